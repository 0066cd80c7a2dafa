/*
 * Gives typed access to a list row made of a LinearLayout and five text views for a cycle and for
 * start and end dates with their weekdays. inflate builds the list_item_menstrual_date layout
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind finds each child by ID and builds the holder only when all five are present.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.LetterSpacingTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemMenstrualDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycle;

  @NonNull
  public final LetterSpacingTextView endDate;

  @NonNull
  public final LetterSpacingTextView endDateWeek;

  @NonNull
  public final LetterSpacingTextView startDate;

  @NonNull
  public final LetterSpacingTextView startDateWeek;

  private ListItemMenstrualDateBinding(@NonNull LinearLayout rootView, @NonNull TextView cycle,
      @NonNull LetterSpacingTextView endDate, @NonNull LetterSpacingTextView endDateWeek,
      @NonNull LetterSpacingTextView startDate, @NonNull LetterSpacingTextView startDateWeek) {
    this.rootView = rootView;
    this.cycle = cycle;
    this.endDate = endDate;
    this.endDateWeek = endDateWeek;
    this.startDate = startDate;
    this.startDateWeek = startDateWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMenstrualDateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to resolve the root's layout parameters against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMenstrualDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards. If attachToParent is
    // true while parent is null, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_menstrual_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMenstrualDateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The shared id variable carries the failing ID out of the labelled block. Lookups run in the
    // order below, so when several views are absent, the first in that order is the one reported.
    missingId: {
      id = R.id.cycle;
      TextView cycle = ViewBindings.findChildViewById(rootView, id);
      if (cycle == null) {
        break missingId;
      }

      id = R.id.end_date;
      LetterSpacingTextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.end_date_week;
      LetterSpacingTextView endDateWeek = ViewBindings.findChildViewById(rootView, id);
      if (endDateWeek == null) {
        break missingId;
      }

      id = R.id.start_date;
      LetterSpacingTextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_week;
      LetterSpacingTextView startDateWeek = ViewBindings.findChildViewById(rootView, id);
      if (startDateWeek == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing a root of another type throws
      // ClassCastException.
      return new ListItemMenstrualDateBinding((LinearLayout) rootView, cycle, endDate, endDateWeek,
          startDate, startDateWeek);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
