/*
 * Binds the keyboard_height layout, a LinearLayout root that contains the inputKBHeight
 * LinearLayout and the inputKBHeightAll and inputKBHeightFlag EditTexts. All inflate paths go
 * through bind, which resolves the three views by id in a fixed order and returns a binding only
 * if every one is found. The first missing id ends the search and is reported by resource name in
 * a NullPointerException.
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

public final class KeyboardHeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inputKBHeight;

  @NonNull
  public final EditText inputKBHeightAll;

  @NonNull
  public final EditText inputKBHeightFlag;

  private KeyboardHeightBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inputKBHeight, @NonNull EditText inputKBHeightAll,
      @NonNull EditText inputKBHeightFlag) {
    this.rootView = rootView;
    this.inputKBHeight = inputKBHeight;
    this.inputKBHeightAll = inputKBHeightAll;
    this.inputKBHeightFlag = inputKBHeightFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KeyboardHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KeyboardHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because the view is added by
    // addView below; inflating with attach set to true would make inflate return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.keyboard_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KeyboardHeightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.inputKBHeight;
      LinearLayout inputKBHeight = ViewBindings.findChildViewById(rootView, id);
      if (inputKBHeight == null) {
        break missingId;
      }

      id = R.id.inputKBHeightAll;
      EditText inputKBHeightAll = ViewBindings.findChildViewById(rootView, id);
      if (inputKBHeightAll == null) {
        break missingId;
      }

      id = R.id.inputKBHeightFlag;
      EditText inputKBHeightFlag = ViewBindings.findChildViewById(rootView, id);
      if (inputKBHeightFlag == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind is handed a view of
      // another type.
      return new KeyboardHeightBinding((LinearLayout) rootView, inputKBHeight, inputKBHeightAll,
          inputKBHeightFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
