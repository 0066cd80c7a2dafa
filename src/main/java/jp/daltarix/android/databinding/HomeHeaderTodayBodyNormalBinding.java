/*
 * Declares the data binding type for the home_header_today_body_normal layout. It holds nineteen
 * typed view fields, including three HomeTodaysBodyItemView items and a RobotoBoldTextView, plus a
 * TodayBodyNormal variable. Static factories inflate the layout or bind an existing view through
 * the data binding library. setTodayBody is abstract, so a concrete binding implements it.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.daltarix.android.R;
import jp.daltarix.android.model.TodayBodyNormal;
import jp.daltarix.android.widget.HomeTodaysBodyItemView;
import jp.daltarix.android.widget.RobotoBoldTextView;

/**
 * Every view field is final and set once in the constructor, so the references stay fixed for the
 * binding's lifetime, though the views' contents can still change.
 */
public abstract class HomeHeaderTodayBodyNormalBinding extends ViewDataBinding {
  public final Button btnSelectPlan;

  public final LinearLayout cycleContainer;

  public final TextView cycleInput;

  public final TextView cycleText;

  public final TextView cycleTextPregnancy;

  public final TextView cycleTextPregnancy2;

  public final HomeTodaysBodyItemView diet;

  public final HomeTodaysBodyItemView feeling;

  public final ImageView icMoon;

  public final RobotoBoldTextView noDataTitle;

  public final ImageView nodataArrow;

  public final RelativeLayout overlayMenstruationData;

  public final RelativeLayout overlayValidCycle;

  public final TextView ovulationExpectedDay;

  public final TextView pregnancy;

  public final HomeTodaysBodyItemView skin;

  public final TextView today;

  public final TextView untilMenstrualExpectedDay;

  public final TextView untilMenstrualExpectedDayLabel;

  /**
   * Protected so the concrete binding can store the variable; getTodayBody returns whatever it
   * holds, which is null until it is assigned.
   */
  protected TodayBodyNormal mTodayBody;

  /**
   * The subclass passes views that are already resolved from the layout. The argument order must
   * match this parameter list, because adjacent parameters share types and a swap would still
   * compile.
   */
  protected HomeHeaderTodayBodyNormalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSelectPlan, LinearLayout cycleContainer, TextView cycleInput,
      TextView cycleText, TextView cycleTextPregnancy, TextView cycleTextPregnancy2,
      HomeTodaysBodyItemView diet, HomeTodaysBodyItemView feeling, ImageView icMoon,
      RobotoBoldTextView noDataTitle, ImageView nodataArrow, RelativeLayout overlayMenstruationData,
      RelativeLayout overlayValidCycle, TextView ovulationExpectedDay, TextView pregnancy,
      HomeTodaysBodyItemView skin, TextView today, TextView untilMenstrualExpectedDay,
      TextView untilMenstrualExpectedDayLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelectPlan = btnSelectPlan;
    this.cycleContainer = cycleContainer;
    this.cycleInput = cycleInput;
    this.cycleText = cycleText;
    this.cycleTextPregnancy = cycleTextPregnancy;
    this.cycleTextPregnancy2 = cycleTextPregnancy2;
    this.diet = diet;
    this.feeling = feeling;
    this.icMoon = icMoon;
    this.noDataTitle = noDataTitle;
    this.nodataArrow = nodataArrow;
    this.overlayMenstruationData = overlayMenstruationData;
    this.overlayValidCycle = overlayValidCycle;
    this.ovulationExpectedDay = ovulationExpectedDay;
    this.pregnancy = pregnancy;
    this.skin = skin;
    this.today = today;
    this.untilMenstrualExpectedDay = untilMenstrualExpectedDay;
    this.untilMenstrualExpectedDayLabel = untilMenstrualExpectedDayLabel;
  }

  /**
   * Abstract, so the concrete binding decides how a new TodayBodyNormal reaches the views.
   */
  public abstract void setTodayBody(TodayBodyNormal todayBody);

  public TodayBodyNormal getTodayBody() {
    return mTodayBody;
  }

  /**
   * Delegates to the (inflater, component) overload with a null component, so the returned root
   * has no parent.
   */
  public static HomeHeaderTodayBodyNormalBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * With a non-null root, the layout takes that parent's layout parameters, and attachToRoot
   * decides whether it is also added as a child.
   */
  public static HomeHeaderTodayBodyNormalBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static HomeHeaderTodayBodyNormalBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates by layout id through the library and narrows the returned binding to this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_header_today_body_normal, root, attachToRoot, component);
  }

  @Deprecated
  public static HomeHeaderTodayBodyNormalBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.home_header_today_body_normal, null, false, component);
  }

  public static HomeHeaderTodayBodyNormalBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static HomeHeaderTodayBodyNormalBinding bind(View view,
      Object component) {
    // Resolves the binding for a view already inflated from this layout and casts it to this type.
    return (HomeHeaderTodayBodyNormalBinding)ViewDataBinding.bind(component, view, R.layout.home_header_today_body_normal);
  }
}
