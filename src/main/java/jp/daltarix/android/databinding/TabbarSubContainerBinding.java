/*
 * Wraps the tabbar_sub_container layout, whose root is a LinearLayout and which references no
 * child views. inflate builds it detached, adds it to the parent when asked and passes the root to
 * bind, which checks for null and casts.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;

public final class TabbarSubContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TabbarSubContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarSubContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbarSubContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.tabbar_sub_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbarSubContainerBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so null is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new TabbarSubContainerBinding((LinearLayout) rootView);
  }
}
