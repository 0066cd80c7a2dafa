/*
 * Gives typed, non-null access to the views of the fragment_calendar_top layout: three
 * TableLayouts, a CalendarView and the root LinearLayout. Either inflate overload expands the
 * layout and passes the root to bind, which can also be called on a root inflated elsewhere. bind
 * looks up each child by id and throws with the resource name of the first one it cannot find. The
 * root must be a LinearLayout, because bind casts it twice.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.CalendarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCalendarTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout balloonHelp;

  @NonNull
  public final TableLayout balloonHelpMaternity;

  @NonNull
  public final TableLayout balloonHelpPregnancyPossibility;

  /**
   * Not a child view: bind assigns the root itself here, so baseLinear and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout baseLinear;

  @NonNull
  public final CalendarView calendarView;

  private FragmentCalendarTopBinding(@NonNull LinearLayout rootView,
      @NonNull TableLayout balloonHelp, @NonNull TableLayout balloonHelpMaternity,
      @NonNull TableLayout balloonHelpPregnancyPossibility, @NonNull LinearLayout baseLinear,
      @NonNull CalendarView calendarView) {
    this.rootView = rootView;
    this.balloonHelp = balloonHelp;
    this.balloonHelpMaternity = balloonHelpMaternity;
    this.balloonHelpPregnancyPossibility = balloonHelpPregnancyPossibility;
    this.baseLinear = baseLinear;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the layout_ attributes declared on the root element.
   */
  @NonNull
  public static FragmentCalendarTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build layout params for the root, and attaching is left
    // to the step below. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_calendar_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarTopBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after a break it still names the view that was
    // missing. Lookups run in this order, so if both balloon_help and calendar_view are absent,
    // only balloon_help is reported.
    missingId: {
      id = R.id.balloon_help;
      TableLayout balloonHelp = ViewBindings.findChildViewById(rootView, id);
      if (balloonHelp == null) {
        break missingId;
      }

      id = R.id.balloon_help_maternity;
      TableLayout balloonHelpMaternity = ViewBindings.findChildViewById(rootView, id);
      if (balloonHelpMaternity == null) {
        break missingId;
      }

      id = R.id.balloon_help_pregnancy_possibility;
      TableLayout balloonHelpPregnancyPossibility = ViewBindings.findChildViewById(rootView, id);
      if (balloonHelpPregnancyPossibility == null) {
        break missingId;
      }

      LinearLayout baseLinear = (LinearLayout) rootView;

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      return new FragmentCalendarTopBinding((LinearLayout) rootView, balloonHelp,
          balloonHelpMaternity, balloonHelpPregnancyPossibility, baseLinear, calendarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
