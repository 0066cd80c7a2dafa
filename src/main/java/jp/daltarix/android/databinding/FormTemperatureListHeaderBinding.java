/*
 * Wraps the form_temperature_list_header layout, whose root is a FrameLayout and which has no
 * child views bound, so the binding holds only that root; inflate builds the tree and hands it to
 * bind.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;

public final class FormTemperatureListHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  private FormTemperatureListHeaderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FormTemperatureListHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormTemperatureListHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_temperature_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormTemperatureListHeaderBinding bind(View rootView) {
    // With no children to look up, a null root is the only case reported as a
    // NullPointerException; a root that is not a FrameLayout fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FormTemperatureListHeaderBinding((FrameLayout) rootView);
  }
}
