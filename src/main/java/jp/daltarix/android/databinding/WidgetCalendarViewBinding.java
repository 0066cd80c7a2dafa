/*
 * Binds the widget_calendar_view layout by inflating it straight into a caller's parent, so the
 * parent becomes the binding's root. bind takes any View and requires seven descendants: a
 * flipper, a FrameLayout, two monthly calendar views, two ImageButtons and a TextView. Each is
 * looked up in field-name order and kept in a final field. The first id not found aborts bind with
 * a NullPointerException naming it, so a returned binding always has all seven views.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import jp.daltarix.android.R;
import jp.daltarix.android.widget.CanvasMonthlyCalendarView;
import jp.daltarix.android.widget.ExceptionFixedViewFlipper;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetCalendarViewBinding implements ViewBinding {
  private final View rootView;

  public final ExceptionFixedViewFlipper calendarFlipper;

  public final FrameLayout coachMarkTargetView;

  public final CanvasMonthlyCalendarView monthlyView1;

  public final CanvasMonthlyCalendarView monthlyView2;

  public final ImageButton nextMonthButton;

  public final ImageButton prevMonthButton;

  public final TextView thisMonth;

  private WidgetCalendarViewBinding(View rootView,
      ExceptionFixedViewFlipper calendarFlipper,
      FrameLayout coachMarkTargetView, CanvasMonthlyCalendarView monthlyView1,
      CanvasMonthlyCalendarView monthlyView2, ImageButton nextMonthButton,
      ImageButton prevMonthButton, TextView thisMonth) {
    this.rootView = rootView;
    this.calendarFlipper = calendarFlipper;
    this.coachMarkTargetView = coachMarkTargetView;
    this.monthlyView1 = monthlyView1;
    this.monthlyView2 = monthlyView2;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
    this.thisMonth = thisMonth;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the two-argument inflate adds the layout's views directly into parent, and
   * bind(parent) then searches parent's children, so getRoot() returns parent itself. A null
   * parent throws NullPointerException with message parent before anything is inflated.
   */
  public static WidgetCalendarViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.widget_calendar_view, parent);
    return bind(parent);
  }

  /**
   * The (View) cast accepts any root, but findChildViewById returns null for a root that is not a
   * ViewGroup, so such a root fails at calendar_flipper, the first id checked.
   */
  public static WidgetCalendarViewBinding bind(View rootView) {
    // id holds the view id looked up last, reported when that view is missing.
    int id;
    missingId: {
      id = R.id.calendar_flipper;
      // The result type is inferred from the assignment; a view with this id but another class
      // throws ClassCastException here rather than reaching the missing-view message.
      ExceptionFixedViewFlipper calendarFlipper = ViewBindings.findChildViewById(rootView, id);
      if (calendarFlipper == null) {
        break missingId;
      }

      id = R.id.coach_mark_target_view;
      FrameLayout coachMarkTargetView = ViewBindings.findChildViewById(rootView, id);
      if (coachMarkTargetView == null) {
        break missingId;
      }

      id = R.id.monthly_view_1;
      CanvasMonthlyCalendarView monthlyView1 = ViewBindings.findChildViewById(rootView, id);
      if (monthlyView1 == null) {
        break missingId;
      }

      // monthly_view_1 and monthly_view_2 are separate required ids of the same class; with only
      // the second absent, the message names monthly_view_2.
      id = R.id.monthly_view_2;
      CanvasMonthlyCalendarView monthlyView2 = ViewBindings.findChildViewById(rootView, id);
      if (monthlyView2 == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageButton nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.prev_month_button;
      ImageButton prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      id = R.id.this_month;
      TextView thisMonth = ViewBindings.findChildViewById(rootView, id);
      if (thisMonth == null) {
        break missingId;
      }

      return new WidgetCalendarViewBinding((View) rootView, calendarFlipper, coachMarkTargetView,
          monthlyView1, monthlyView2, nextMonthButton, prevMonthButton, thisMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
