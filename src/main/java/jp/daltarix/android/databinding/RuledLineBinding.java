/*
 * Wraps the ruled_line layout, whose root view is the only view referenced. inflate builds it
 * without attaching, adds it to the parent when attachToParent is true, and passes the root to
 * bind, which only checks for null.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;

public final class RuledLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RuledLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RuledLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RuledLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and the view is added separately, so the returned root is always
    // the inflated view and never the parent.
    View root = inflater.inflate(R.layout.ruled_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RuledLineBinding bind(@NonNull View rootView) {
    // The annotation is not checked at run time, so this explicit test turns a null argument into
    // a NullPointerException named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RuledLineBinding(rootView);
  }
}
