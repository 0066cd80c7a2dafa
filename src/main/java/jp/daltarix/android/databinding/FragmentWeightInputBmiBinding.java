/*
 * Binds the fragment_weight_input_bmi layout, a LinearLayout root holding one Button and two
 * LinearLayouts. bind, reached directly or through either inflate overload, finds the three
 * children in order and throws at the first missing one. Every field of a returned instance is
 * therefore set.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

public final class FragmentWeightInputBmiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSubmitBmi;

  @NonNull
  public final LinearLayout weightInputBmi;

  /**
   * Looked up by the same resource id as in FragmentWeightInputBinding and
   * FragmentWeightInputTargetBinding, so that id must exist in all three layouts.
   */
  @NonNull
  public final LinearLayout weightInputKBClose;

  private FragmentWeightInputBmiBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSubmitBmi, @NonNull LinearLayout weightInputBmi,
      @NonNull LinearLayout weightInputKBClose) {
    this.rootView = rootView;
    this.buttonSubmitBmi = buttonSubmitBmi;
    this.weightInputBmi = weightInputBmi;
    this.weightInputKBClose = weightInputKBClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightInputBmiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightInputBmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout parameters here, and attaching is done by hand below;
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_weight_input_bmi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightInputBmiBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // For example, with buttonSubmitBmi present but weightInputBmi missing, the block exits after
    // the second lookup and weightInputKBClose is never searched.
    missingId: {
      id = R.id.buttonSubmitBmi;
      Button buttonSubmitBmi = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitBmi == null) {
        break missingId;
      }

      id = R.id.weightInputBmi;
      LinearLayout weightInputBmi = ViewBindings.findChildViewById(rootView, id);
      if (weightInputBmi == null) {
        break missingId;
      }

      id = R.id.weightInputKBClose;
      LinearLayout weightInputKBClose = ViewBindings.findChildViewById(rootView, id);
      if (weightInputKBClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentWeightInputBmiBinding((LinearLayout) rootView, buttonSubmitBmi,
          weightInputBmi, weightInputKBClose);
    }
    // Reached only by a break; the message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
