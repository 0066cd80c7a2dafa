/*
 * Binds the fragment_alert_dialog_base layout, which has a FrameLayout root. bind requires a
 * LinearLayout container, a ProgressBar and two TextViews before it builds the binding. Lookups go
 * in the order dialog_container, loading_icon, message, title, and the first one missing is named
 * in a NullPointerException.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAlertDialogBaseBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout dialogContainer;

  public final ProgressBar loadingIcon;

  public final TextView message;

  public final TextView title;

  private FragmentAlertDialogBaseBinding(FrameLayout rootView,
      LinearLayout dialogContainer, ProgressBar loadingIcon,
      TextView message, TextView title) {
    this.rootView = rootView;
    this.dialogContainer = dialogContainer;
    this.loadingIcon = loadingIcon;
    this.message = message;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAlertDialogBaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params only; it must be non-null when attachToParent is true because
   * addView is then called on it.
   */
  public static FragmentAlertDialogBaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alert_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAlertDialogBaseBinding bind(View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.dialog_container;
      LinearLayout dialogContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.loading_icon;
      // loading_icon must be a ProgressBar; a view of another class under this ID throws
      // ClassCastException here rather than the missing-view error.
      ProgressBar loadingIcon = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentAlertDialogBaseBinding((FrameLayout) rootView, dialogContainer,
          loadingIcon, message, title);
    }
    // Example: with dialog_container, loading_icon and message present but title absent, id holds
    // R.id.title and the message ends with package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
