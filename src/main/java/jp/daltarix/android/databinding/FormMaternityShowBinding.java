/*
 * Wraps the layout that shows an expected-birth line: inflate creates the view tree, and bind
 * locates its two required children and builds the holder. The root is exposed twice, through
 * getRoot and through menstrualModeMaternity, and both refer to the same object.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * A view binding class for the layout file '{@code form_maternity_show.xml}'.
 */
public final class FormMaternityShowBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The view with the ID 'expectBirth'.
   */
  public final TextView expectBirth;

  /**
   * The view with the ID 'inputMaternityTextLine'.
   */
  public final LinearLayout inputMaternityTextLine;

  /**
   * The root view of the layout.
   */
  public final LinearLayout menstrualModeMaternity;

  /**
   * bind passes the root for both rootView and menstrualModeMaternity, so changing the source of
   * one without the other would make getRoot and that field disagree.
   */
  private FormMaternityShowBinding(LinearLayout rootView, TextView expectBirth,
      LinearLayout inputMaternityTextLine, LinearLayout menstrualModeMaternity) {
    this.rootView = rootView;
    this.expectBirth = expectBirth;
    this.inputMaternityTextLine = inputMaternityTextLine;
    this.menstrualModeMaternity = menstrualModeMaternity;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FormMaternityShowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormMaternityShowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so that bind runs on the inflated root rather than on the
    // parent, which is what the inflater would return when attaching.
    View root = inflater.inflate(R.layout.form_maternity_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks expectBirth first, then inputMaternityTextLine; if both are absent, the message names
   * expectBirth only.
   */
  public static FormMaternityShowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.expectBirth;
      TextView expectBirth = ViewBindings.findChildViewById(rootView, id);
      if (expectBirth == null) {
        break missingId;
      }

      id = R.id.inputMaternityTextLine;
      LinearLayout inputMaternityTextLine = ViewBindings.findChildViewById(rootView, id);
      if (inputMaternityTextLine == null) {
        break missingId;
      }

      return new FormMaternityShowBinding((LinearLayout) rootView, expectBirth,
          inputMaternityTextLine, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
