/*
 * Binds the views of the toolbar_tutorial layout: bind finds a header ImageView and a Toolbar
 * below a FrameLayout root and keeps them with it. The two inflate overloads inflate the layout
 * and hand its root to bind. The first required view not found is reported through a
 * NullPointerException with its resource name.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarTutorialBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView headerLogo;

  public final Toolbar toolbar;

  private ToolbarTutorialBinding(FrameLayout rootView, ImageView headerLogo, Toolbar toolbar) {
    this.rootView = rootView;
    this.headerLogo = headerLogo;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Checks header_logo before toolbar, so with both missing only header_logo is named. A view with
   * the right id but another class throws ClassCastException at the assignment instead of taking
   * the missing path.
   */
  public static ToolbarTutorialBinding bind(View rootView) {
    // id holds the view id looked up last, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.header_logo;
      ImageView headerLogo = ViewBindings.findChildViewById(rootView, id);
      if (headerLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarTutorialBinding((FrameLayout) rootView, headerLogo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarTutorialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarTutorialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root for bind; parent still shapes its
    // LayoutParams. addView runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.toolbar_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
