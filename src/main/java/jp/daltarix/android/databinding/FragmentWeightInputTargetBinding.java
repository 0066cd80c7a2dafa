/*
 * Binds the fragment_weight_input_target layout, a LinearLayout root with one Button and two
 * LinearLayouts. bind is reached through either inflate overload or called on an existing tree. It
 * looks up the three children in a fixed order, throwing at the first one it cannot find, so a
 * returned instance has no null field.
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

public final class FragmentWeightInputTargetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSubmitTarget;

  /**
   * Shares its resource id with the BMI and main weight-input bindings; here it is looked up
   * second rather than last.
   */
  @NonNull
  public final LinearLayout weightInputKBClose;

  @NonNull
  public final LinearLayout weightInputTarget;

  private FragmentWeightInputTargetBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonSubmitTarget, @NonNull LinearLayout weightInputKBClose,
      @NonNull LinearLayout weightInputTarget) {
    this.rootView = rootView;
    this.buttonSubmitTarget = buttonSubmitTarget;
    this.weightInputKBClose = weightInputKBClose;
    this.weightInputTarget = weightInputTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeightInputTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form, with no attaching and no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeightInputTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; the manual addView below
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_weight_input_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeightInputTargetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // For example, if buttonSubmitTarget and weightInputKBClose are found but weightInputTarget is
    // not, the block exits after the third lookup and the exception names weightInputTarget.
    missingId: {
      id = R.id.buttonSubmitTarget;
      Button buttonSubmitTarget = ViewBindings.findChildViewById(rootView, id);
      if (buttonSubmitTarget == null) {
        break missingId;
      }

      id = R.id.weightInputKBClose;
      LinearLayout weightInputKBClose = ViewBindings.findChildViewById(rootView, id);
      if (weightInputKBClose == null) {
        break missingId;
      }

      id = R.id.weightInputTarget;
      LinearLayout weightInputTarget = ViewBindings.findChildViewById(rootView, id);
      if (weightInputTarget == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is another kind of view.
      return new FragmentWeightInputTargetBinding((LinearLayout) rootView, buttonSubmitTarget,
          weightInputKBClose, weightInputTarget);
    }
    // Only reached through a break; it converts the id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
