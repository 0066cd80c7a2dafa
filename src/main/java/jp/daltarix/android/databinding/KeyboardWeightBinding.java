/*
 * Exposes the views of the keyboard_weight layout: a LinearLayout root, the nested inputKBWeight
 * LinearLayout, and the inputKBWeightAll and inputKBWeightFlag EditTexts. Inflation and binding
 * form one path, since inflate always finishes by calling bind. bind checks the ids in the order
 * inputKBWeight, inputKBWeightAll, inputKBWeightFlag, and the first one not found is reported
 * through a NullPointerException.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class KeyboardWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputKBWeight;

  @NonNull
  public final EditText inputKBWeightAll;

  @NonNull
  public final EditText inputKBWeightFlag;

  private KeyboardWeightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputKBWeight, @NonNull EditText inputKBWeightAll,
      @NonNull EditText inputKBWeightFlag) {
    this.rootView = rootView;
    this.inputKBWeight = inputKBWeight;
    this.inputKBWeightAll = inputKBWeightAll;
    this.inputKBWeightFlag = inputKBWeightFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardWeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardWeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is left to addView so that
    // root is the inflated layout and can be passed to bind.
    View root = inflater.inflate(R.layout.keyboard_weight, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardWeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the children of rootView for the id; a null result sends
      // control past the return to the error path.
      id = R.id.inputKBWeight;
      LinearLayout inputKBWeight = ViewBindings.findChildViewById(rootView, id);
      if (inputKBWeight == null) {
        break missingId;
      }

      id = R.id.inputKBWeightAll;
      EditText inputKBWeightAll = ViewBindings.findChildViewById(rootView, id);
      if (inputKBWeightAll == null) {
        break missingId;
      }

      id = R.id.inputKBWeightFlag;
      EditText inputKBWeightFlag = ViewBindings.findChildViewById(rootView, id);
      if (inputKBWeightFlag == null) {
        break missingId;
      }

      return new KeyboardWeightBinding((LinearLayout) rootView, inputKBWeight, inputKBWeightAll,
          inputKBWeightFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
