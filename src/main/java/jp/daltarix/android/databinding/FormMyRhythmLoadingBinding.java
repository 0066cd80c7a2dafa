/*
 * Wraps a layout whose root LinearLayout has no children that the binding tracks. bind therefore
 * only checks and casts the root, then stores it as both rootView and myRhythmLoadingLayout.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file '{@code form_my_rhythm_loading.xml}'.
 */
public final class FormMyRhythmLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The root view of the layout.
   */
  public final LinearLayout myRhythmLoadingLayout;

  private FormMyRhythmLoadingBinding(LinearLayout rootView,
      LinearLayout myRhythmLoadingLayout) {
    this.rootView = rootView;
    this.myRhythmLoadingLayout = myRhythmLoadingLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormMyRhythmLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormMyRhythmLoadingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_my_rhythm_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormMyRhythmLoadingBinding bind(View rootView) {
    // Without this check, a null root would pass the casts below and yield a binding whose fields
    // are null; throwing here makes it fail at bind time instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws a ClassCastException when the root is some other view type.
    LinearLayout myRhythmLoadingLayout = (LinearLayout) rootView;

    return new FormMyRhythmLoadingBinding((LinearLayout) rootView, myRhythmLoadingLayout);
  }
}
