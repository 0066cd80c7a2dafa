/*
 * Binds the send-complete layout, which has a ConstraintLayout root, exposing a close ImageView,
 * two TextViews and a Space. baseConstraint and rootView both refer to that root. inflate inflates
 * the layout without attaching, adds it to parent on request and then calls bind on the result.
 * bind casts the root before any lookups, then checks four children by ID in order, throwing with
 * the first missing one's resource name.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.daltarix.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentSendCompleteBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the one root view.
   */
  public final ConstraintLayout baseConstraint;

  public final ImageView buttonClose;

  public final TextView endTitle;

  public final TextView endValue;

  public final Space spacer;

  private FragmentSendCompleteBinding(ConstraintLayout rootView, ConstraintLayout baseConstraint,
      ImageView buttonClose, TextView endTitle, TextView endValue, Space spacer) {
    this.rootView = rootView;
    this.baseConstraint = baseConstraint;
    this.buttonClose = buttonClose;
    this.endTitle = endTitle;
    this.endValue = endValue;
    this.spacer = spacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSendCompleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSendCompleteBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached, so attaching is controlled solely by the flag checked next.
    View root = inflater.inflate(R.layout.fragment_send_complete, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the lookups, the cast here runs first, so a root that is not a ConstraintLayout fails
   * with a ClassCastException before any child is checked.
   */
  public static FragmentSendCompleteBinding bind(View rootView) {
    // The root view itself serves as baseConstraint.
    ConstraintLayout baseConstraint = (ConstraintLayout) rootView;

    // The first missing view breaks out so its ID can be reported.
    int id;
    missingId: {
      // id tracks the ID currently being looked up, so the exception after the block can name it.
      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.endTitle;
      TextView endTitle = ViewBindings.findChildViewById(rootView, id);
      if (endTitle == null) {
        break missingId;
      }

      id = R.id.endValue;
      TextView endValue = ViewBindings.findChildViewById(rootView, id);
      if (endValue == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // rootView is cast a second time here; this yields the same object already stored in
      // baseConstraint.
      return new FragmentSendCompleteBinding((ConstraintLayout) rootView, baseConstraint,
          buttonClose, endTitle, endValue, spacer);
    }
    // Reached only after a break, with id holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
