/*
 * Declares the data binding type for the home_header_today_body_maternity layout. It holds eight
 * typed views, a TodayBodyMaternity variable, and static factories that inflate the layout or bind
 * an existing view. setTodayBody is abstract; the concrete binding implements it and refreshes
 * text and visibility on the next rebind.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;
import jp.daltarix.android.model.TodayBodyMaternity;

public abstract class HomeHeaderTodayBodyMaternityBinding extends ViewDataBinding {
  public final LinearLayout menstrualDayDates;

  public final TextView ovulationExpectedDay;

  public final TextView passweek;

  public final TextView passweekTitle;

  public final TextView today;

  public final TextView untilMenstrualExpectedDay;

  public final TextView untilMenstrualExpectedDayLabel;

  public final TextView untilMenstrualExpectedDayTitle;

  /**
   * Holds the TodayBodyMaternity last passed to setTodayBody; getTodayBody returns it, and it is
   * null until one is set.
   */
  protected TodayBodyMaternity mTodayBody;

  /**
   * The subclass passes views that are already resolved, and this constructor only stores them.
   * The argument order must match the parameter list, because most parameters share the TextView
   * type and a swap would still compile.
   */
  protected HomeHeaderTodayBodyMaternityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout menstrualDayDates, TextView ovulationExpectedDay,
      TextView passweek, TextView passweekTitle, TextView today, TextView untilMenstrualExpectedDay,
      TextView untilMenstrualExpectedDayLabel, TextView untilMenstrualExpectedDayTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menstrualDayDates = menstrualDayDates;
    this.ovulationExpectedDay = ovulationExpectedDay;
    this.passweek = passweek;
    this.passweekTitle = passweekTitle;
    this.today = today;
    this.untilMenstrualExpectedDay = untilMenstrualExpectedDay;
    this.untilMenstrualExpectedDayLabel = untilMenstrualExpectedDayLabel;
    this.untilMenstrualExpectedDayTitle = untilMenstrualExpectedDayTitle;
  }

  public abstract void setTodayBody(TodayBodyMaternity todayBody);

  public TodayBodyMaternity getTodayBody() {
    return mTodayBody;
  }

  /**
   * Delegates to the (inflater, component) overload with a null component, so the returned root
   * has no parent.
   */
  public static HomeHeaderTodayBodyMaternityBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static HomeHeaderTodayBodyMaternityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static HomeHeaderTodayBodyMaternityBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The library inflates the layout by id and returns its binding, which the return type narrows
    // to this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_header_today_body_maternity, root, attachToRoot, component);
  }

  @Deprecated
  public static HomeHeaderTodayBodyMaternityBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_header_today_body_maternity, null, false, component);
  }

  public static HomeHeaderTodayBodyMaternityBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static HomeHeaderTodayBodyMaternityBinding bind(View view, Object component) {
    // Resolves the binding for a view already inflated from this layout and casts it to this type.
    return (HomeHeaderTodayBodyMaternityBinding)ViewDataBinding.bind(component, view, R.layout.home_header_today_body_maternity);
  }
}
