/*
 * Binds the passcode menu layout, whose root is a LinearLayout, to typed fields for an inner
 * LinearLayout and the ToggleButton switch1. inflate always inflates without attaching and then
 * adds the root to the parent only when asked. bind looks up both children by ID, throws naming
 * the first one missing, and casts the root to LinearLayout.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPasscodeMenuBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root view to that type.
   */
  private final LinearLayout rootView;

  public final LinearLayout linearlayout;

  public final ToggleButton switch1;

  private FragmentPasscodeMenuBinding(LinearLayout rootView, LinearLayout linearlayout,
      ToggleButton switch1) {
    this.rootView = rootView;
    this.linearlayout = linearlayout;
    this.switch1 = switch1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching.
   */
  public static FragmentPasscodeMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentPasscodeMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is always false here so that attaching is controlled only by the addView call
    // below.
    View root = inflater.inflate(R.layout.fragment_passcode_menu, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPasscodeMenuBinding bind(View rootView) {
    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      id = R.id.linearlayout;
      LinearLayout linearlayout = ViewBindings.findChildViewById(rootView, id);
      if (linearlayout == null) {
        break missingId;
      }

      id = R.id.switch1;
      ToggleButton switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      // The cast happens only after both lookups succeed, so a root that is not a LinearLayout
      // fails with a ClassCastException only when both children are present.
      return new FragmentPasscodeMenuBinding((LinearLayout) rootView, linearlayout, switch1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
