/*
 * Gives typed access to one sub tab entry built from the tabbar_sub_item layout: a
 * CheckableLinearLayout root with a caption and two icons for the off and on states. inflate
 * builds it detached, attaches it only on request and then calls bind. bind finds the three
 * children by ID and reuses the root as tabItem, so the binding holds the root view twice under
 * two names.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.CheckableImageView;
import jp.daltarix.android.widget.CheckableLinearLayout;
import jp.daltarix.android.widget.CheckableTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbarSubItemBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final CheckableTextView caption;

  @NonNull
  public final CheckableImageView iconOff;

  @NonNull
  public final CheckableImageView iconOn;

  /**
   * Holds the root view itself, the same instance that getRoot returns.
   */
  @NonNull
  public final CheckableLinearLayout tabItem;

  private TabbarSubItemBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckableTextView caption, @NonNull CheckableImageView iconOff,
      @NonNull CheckableImageView iconOn, @NonNull CheckableLinearLayout tabItem) {
    this.rootView = rootView;
    this.caption = caption;
    this.iconOff = iconOff;
    this.iconOn = iconOn;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbarSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbarSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only gives the inflater the parent's layout parameters, because attachToRoot
    // is false. The view is added to the parent below when attachToParent is true.
    View root = inflater.inflate(R.layout.tabbar_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbarSubItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // On a failed lookup the loop breaks out with id set to that child's ID. Because caption is
    // tried first, a layout missing several views reports caption before the icons.
    missingId: {
      id = R.id.caption;
      CheckableTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.icon_off;
      CheckableImageView iconOff = ViewBindings.findChildViewById(rootView, id);
      if (iconOff == null) {
        break missingId;
      }

      id = R.id.icon_on;
      CheckableImageView iconOn = ViewBindings.findChildViewById(rootView, id);
      if (iconOn == null) {
        break missingId;
      }

      // Taken from the root by casting rather than by ID lookup, so a root of another class throws
      // ClassCastException.
      CheckableLinearLayout tabItem = (CheckableLinearLayout) rootView;

      return new TabbarSubItemBinding((CheckableLinearLayout) rootView, caption, iconOff, iconOn,
          tabItem);
    }
    // Turns the numeric ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
