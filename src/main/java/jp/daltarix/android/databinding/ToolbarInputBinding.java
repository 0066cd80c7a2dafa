/*
 * Binds the views of the toolbar_input layout: bind finds a header TextView and a Toolbar below a
 * FrameLayout root and keeps both with that root. Both inflate overloads build the layout and then
 * pass its root to bind. A missing view ends bind with a NullPointerException that names the first
 * id not found.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarInputBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView headerTitle;

  public final Toolbar toolbar;

  private ToolbarInputBinding(FrameLayout rootView, TextView headerTitle, Toolbar toolbar) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up header_title and then toolbar. If header_title exists but toolbar does not, id is
   * still R.id.toolbar when the block is left, so toolbar alone is named. The FrameLayout cast
   * throws ClassCastException for any other root type.
   */
  public static ToolbarInputBinding bind(View rootView) {
    // id holds the view id looked up last, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarInputBinding((FrameLayout) rootView, headerTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ToolbarInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent, and parent
    // only supplies LayoutParams. Attaching is done by hand below, and with attachToParent true a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.toolbar_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
