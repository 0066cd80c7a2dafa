/*
 * Holds typed references to the views of the notification settings layout, so callers reach them
 * through fields instead of repeated id lookups. A caller either inflates the layout through one
 * of the two inflate methods or passes an already inflated root to bind. Both paths end in bind,
 * which searches the root for 33 required children in a fixed order and passes them to the private
 * constructor. If any child is missing, bind throws instead of returning a partly filled object,
 * so every field of a returned instance is set. No field is reassigned after construction.
 */
package jp.daltarix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.daltarix.android.R;

/**
 * Instances can only be made through bind, because the constructor is private; this ties the
 * not-null promise on every field to the checks in bind.
 */
public final class FragmentNotificationSettingBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot; bind casts the view it receives to
   * LinearLayout only after all child lookups pass, so a root of another type fails with
   * ClassCastException at that late point.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both TextView fields, like every public field here, are assigned once from the lookups in bind
   * and refer to views inside the tree under rootView.
   */
  @NonNull
  public final TextView currentAlarmTime;

  @NonNull
  public final TextView currentNewMessageTime;

  /**
   * Typed as ToggleButton although its name lacks the toggle prefix; the type is fixed by the cast
   * at its lookup in bind.
   */
  @NonNull
  public final ToggleButton newMessage;

  /**
   * Fields from here through temperatureAlarmTimeContainer are LinearLayout containers, each
   * filled by its own id lookup in bind.
   */
  @NonNull
  public final LinearLayout newMessageTimeContainer;

  @NonNull
  public final LinearLayout pushArticleContainer;

  @NonNull
  public final LinearLayout pushBasalBodyTemperatureContainer;

  @NonNull
  public final LinearLayout pushCommunityContainer;

  @NonNull
  public final LinearLayout pushHoroscopeContainer;

  @NonNull
  public final LinearLayout pushMenstruationForecastContainer;

  @NonNull
  public final LinearLayout pushMonthlyReportContainer;

  @NonNull
  public final LinearLayout pushNewsContainer;

  @NonNull
  public final LinearLayout pushOvulationForecastContainer;

  @NonNull
  public final LinearLayout pushPredictionContainer;

  @NonNull
  public final LinearLayout pushPregnancyWeekContainer;

  @NonNull
  public final LinearLayout pushRemindBodyTemperatureContainer;

  @NonNull
  public final LinearLayout pushRemindBodyWeightContainer;

  @NonNull
  public final LinearLayout pushRemindMenstrualDayContainer;

  @NonNull
  public final LinearLayout pushTodayBodyContainer;

  @NonNull
  public final LinearLayout temperatureAlarmTimeContainer;

  /**
   * The toggle fields keep the same order here, in the constructor parameters and in bind, which
   * is what keeps the positional constructor call lined up.
   */
  @NonNull
  public final ToggleButton toggleArticle;

  @NonNull
  public final ToggleButton toggleCommunity;

  @NonNull
  public final ToggleButton toggleHoroscope;

  @NonNull
  public final ToggleButton toggleNews;

  @NonNull
  public final ToggleButton togglePregnancyWeekBody;

  @NonNull
  public final ToggleButton togglePushBasalBodyTemperature;

  @NonNull
  public final ToggleButton togglePushMenstruationForecast;

  @NonNull
  public final ToggleButton togglePushMonthlyReport;

  @NonNull
  public final ToggleButton togglePushOvulationForecast;

  @NonNull
  public final ToggleButton togglePushPrediction;

  @NonNull
  public final ToggleButton togglePushTodayBody;

  @NonNull
  public final ToggleButton toggleRemindBodyTemperature;

  @NonNull
  public final ToggleButton toggleRemindBodyWeight;

  @NonNull
  public final ToggleButton toggleRemindMenstrualDay;

  /**
   * Takes 34 views by position and stores them unchanged; many parameters share a type, so
   * swapping two LinearLayout or ToggleButton arguments in the call from bind would still compile
   * but bind the wrong view to a field.
   */
  private FragmentNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentAlarmTime, @NonNull TextView currentNewMessageTime,
      @NonNull ToggleButton newMessage, @NonNull LinearLayout newMessageTimeContainer,
      @NonNull LinearLayout pushArticleContainer,
      @NonNull LinearLayout pushBasalBodyTemperatureContainer,
      @NonNull LinearLayout pushCommunityContainer, @NonNull LinearLayout pushHoroscopeContainer,
      @NonNull LinearLayout pushMenstruationForecastContainer,
      @NonNull LinearLayout pushMonthlyReportContainer, @NonNull LinearLayout pushNewsContainer,
      @NonNull LinearLayout pushOvulationForecastContainer,
      @NonNull LinearLayout pushPredictionContainer, @NonNull LinearLayout pushPregnancyWeekContainer,
      @NonNull LinearLayout pushRemindBodyTemperatureContainer,
      @NonNull LinearLayout pushRemindBodyWeightContainer,
      @NonNull LinearLayout pushRemindMenstrualDayContainer,
      @NonNull LinearLayout pushTodayBodyContainer,
      @NonNull LinearLayout temperatureAlarmTimeContainer, @NonNull ToggleButton toggleArticle,
      @NonNull ToggleButton toggleCommunity, @NonNull ToggleButton toggleHoroscope,
      @NonNull ToggleButton toggleNews, @NonNull ToggleButton togglePregnancyWeekBody,
      @NonNull ToggleButton togglePushBasalBodyTemperature,
      @NonNull ToggleButton togglePushMenstruationForecast,
      @NonNull ToggleButton togglePushMonthlyReport,
      @NonNull ToggleButton togglePushOvulationForecast,
      @NonNull ToggleButton togglePushPrediction, @NonNull ToggleButton togglePushTodayBody,
      @NonNull ToggleButton toggleRemindBodyTemperature,
      @NonNull ToggleButton toggleRemindBodyWeight,
      @NonNull ToggleButton toggleRemindMenstrualDay) {
    // Plain assignments with no null checks; the @NonNull promise rests on bind having rejected
    // every null before this constructor runs.
    this.rootView = rootView;
    this.currentAlarmTime = currentAlarmTime;
    this.currentNewMessageTime = currentNewMessageTime;
    this.newMessage = newMessage;
    this.newMessageTimeContainer = newMessageTimeContainer;
    this.pushArticleContainer = pushArticleContainer;
    this.pushBasalBodyTemperatureContainer = pushBasalBodyTemperatureContainer;
    this.pushCommunityContainer = pushCommunityContainer;
    this.pushHoroscopeContainer = pushHoroscopeContainer;
    this.pushMenstruationForecastContainer = pushMenstruationForecastContainer;
    this.pushMonthlyReportContainer = pushMonthlyReportContainer;
    this.pushNewsContainer = pushNewsContainer;
    this.pushOvulationForecastContainer = pushOvulationForecastContainer;
    this.pushPredictionContainer = pushPredictionContainer;
    this.pushPregnancyWeekContainer = pushPregnancyWeekContainer;
    this.pushRemindBodyTemperatureContainer = pushRemindBodyTemperatureContainer;
    this.pushRemindBodyWeightContainer = pushRemindBodyWeightContainer;
    this.pushRemindMenstrualDayContainer = pushRemindMenstrualDayContainer;
    this.pushTodayBodyContainer = pushTodayBodyContainer;
    this.temperatureAlarmTimeContainer = temperatureAlarmTimeContainer;
    this.toggleArticle = toggleArticle;
    this.toggleCommunity = toggleCommunity;
    this.toggleHoroscope = toggleHoroscope;
    this.toggleNews = toggleNews;
    this.togglePregnancyWeekBody = togglePregnancyWeekBody;
    this.togglePushBasalBodyTemperature = togglePushBasalBodyTemperature;
    this.togglePushMenstruationForecast = togglePushMenstruationForecast;
    this.togglePushMonthlyReport = togglePushMonthlyReport;
    this.togglePushOvulationForecast = togglePushOvulationForecast;
    this.togglePushPrediction = togglePushPrediction;
    this.togglePushTodayBody = togglePushTodayBody;
    this.toggleRemindBodyTemperature = toggleRemindBodyTemperature;
    this.toggleRemindBodyWeight = toggleRemindBodyWeight;
    this.toggleRemindMenstrualDay = toggleRemindMenstrualDay;
  }

  /**
   * Narrows the interface's return type to LinearLayout and returns the same root object that was
   * passed to bind, so repeated calls never inflate again.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not resolved against any container and the view
   * is left detached, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true a non-null parent is needed, because the view is added with
   * parent.addView; with false, parent only supplies layout params and may be null.
   */
  @NonNull
  public static FragmentNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is always false, so it returns the layout's own root
    // rather than parent, and bind below receives that root.
    View root = inflater.inflate(R.layout.fragment_notification_setting, parent, false);
    // Attaching happens by hand before bind, so if bind throws, the new view has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths funnel through bind, so freshly inflated layouts get the same
    // required-view checks as roots passed in directly.
    return bind(root);
  }

  /**
   * Needs a root whose tree already holds the layout's children; it never inflates. The labeled
   * block lets one throw site report whichever lookup failed, and the return inside the block is
   * reached only when all 33 lookups succeed.
   */
  @NonNull
  public static FragmentNotificationSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is set before each lookup, so on a break it still names the view that was not found;
      // the error path after the block reads it.
      id = R.id.current_alarm_time;
      // findChildViewById is generic, so the cast to the declared local type happens at this
      // assignment; a view with this id but another class throws ClassCastException here instead
      // of breaking out.
      TextView currentAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (currentAlarmTime == null) {
        break missingId;
      }

      // Example: if current_alarm_time is found but current_new_message_time is absent, id holds
      // R.id.current_new_message_time at the break, no later lookup runs, and the message ends
      // with a name of the form package:id/current_new_message_time.
      id = R.id.current_new_message_time;
      TextView currentNewMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (currentNewMessageTime == null) {
        break missingId;
      }

      id = R.id.new_message;
      // If two views in the layout shared this id, the search would return the first match it
      // meets, so only that one would be bound.
      ToggleButton newMessage = ViewBindings.findChildViewById(rootView, id);
      if (newMessage == null) {
        break missingId;
      }

      id = R.id.new_message_time_container;
      LinearLayout newMessageTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTimeContainer == null) {
        break missingId;
      }

      id = R.id.push_article_container;
      LinearLayout pushArticleContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushArticleContainer == null) {
        break missingId;
      }

      id = R.id.push_basal_body_temperature_container;
      LinearLayout pushBasalBodyTemperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushBasalBodyTemperatureContainer == null) {
        break missingId;
      }

      id = R.id.push_community_container;
      LinearLayout pushCommunityContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushCommunityContainer == null) {
        break missingId;
      }

      id = R.id.push_horoscope_container;
      LinearLayout pushHoroscopeContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushHoroscopeContainer == null) {
        break missingId;
      }

      id = R.id.push_menstruation_forecast_container;
      LinearLayout pushMenstruationForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushMenstruationForecastContainer == null) {
        break missingId;
      }

      id = R.id.push_monthly_report_container;
      LinearLayout pushMonthlyReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushMonthlyReportContainer == null) {
        break missingId;
      }

      id = R.id.push_news_container;
      LinearLayout pushNewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushNewsContainer == null) {
        break missingId;
      }

      id = R.id.push_ovulation_forecast_container;
      LinearLayout pushOvulationForecastContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushOvulationForecastContainer == null) {
        break missingId;
      }

      id = R.id.push_prediction_container;
      LinearLayout pushPredictionContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushPredictionContainer == null) {
        break missingId;
      }

      id = R.id.push_pregnancy_week_container;
      LinearLayout pushPregnancyWeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushPregnancyWeekContainer == null) {
        break missingId;
      }

      id = R.id.push_remind_body_temperature_container;
      LinearLayout pushRemindBodyTemperatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushRemindBodyTemperatureContainer == null) {
        break missingId;
      }

      id = R.id.push_remind_body_weight_container;
      LinearLayout pushRemindBodyWeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushRemindBodyWeightContainer == null) {
        break missingId;
      }

      id = R.id.push_remind_menstrual_day_container;
      LinearLayout pushRemindMenstrualDayContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushRemindMenstrualDayContainer == null) {
        break missingId;
      }

      id = R.id.push_today_body_container;
      LinearLayout pushTodayBodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (pushTodayBodyContainer == null) {
        break missingId;
      }

      id = R.id.temperature_alarm_time_container;
      LinearLayout temperatureAlarmTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (temperatureAlarmTimeContainer == null) {
        break missingId;
      }

      id = R.id.toggle_article;
      ToggleButton toggleArticle = ViewBindings.findChildViewById(rootView, id);
      if (toggleArticle == null) {
        break missingId;
      }

      id = R.id.toggle_community;
      ToggleButton toggleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (toggleCommunity == null) {
        break missingId;
      }

      id = R.id.toggle_horoscope;
      ToggleButton toggleHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (toggleHoroscope == null) {
        break missingId;
      }

      id = R.id.toggle_news;
      ToggleButton toggleNews = ViewBindings.findChildViewById(rootView, id);
      if (toggleNews == null) {
        break missingId;
      }

      id = R.id.toggle_pregnancy_week_body;
      ToggleButton togglePregnancyWeekBody = ViewBindings.findChildViewById(rootView, id);
      if (togglePregnancyWeekBody == null) {
        break missingId;
      }

      id = R.id.toggle_push_basal_body_temperature;
      ToggleButton togglePushBasalBodyTemperature = ViewBindings.findChildViewById(rootView, id);
      if (togglePushBasalBodyTemperature == null) {
        break missingId;
      }

      id = R.id.toggle_push_menstruation_forecast;
      ToggleButton togglePushMenstruationForecast = ViewBindings.findChildViewById(rootView, id);
      if (togglePushMenstruationForecast == null) {
        break missingId;
      }

      id = R.id.toggle_push_monthly_report;
      ToggleButton togglePushMonthlyReport = ViewBindings.findChildViewById(rootView, id);
      if (togglePushMonthlyReport == null) {
        break missingId;
      }

      id = R.id.toggle_push_ovulation_forecast;
      ToggleButton togglePushOvulationForecast = ViewBindings.findChildViewById(rootView, id);
      if (togglePushOvulationForecast == null) {
        break missingId;
      }

      id = R.id.toggle_push_prediction;
      ToggleButton togglePushPrediction = ViewBindings.findChildViewById(rootView, id);
      if (togglePushPrediction == null) {
        break missingId;
      }

      id = R.id.toggle_push_today_body;
      ToggleButton togglePushTodayBody = ViewBindings.findChildViewById(rootView, id);
      if (togglePushTodayBody == null) {
        break missingId;
      }

      id = R.id.toggle_remind_body_temperature;
      ToggleButton toggleRemindBodyTemperature = ViewBindings.findChildViewById(rootView, id);
      if (toggleRemindBodyTemperature == null) {
        break missingId;
      }

      id = R.id.toggle_remind_body_weight;
      ToggleButton toggleRemindBodyWeight = ViewBindings.findChildViewById(rootView, id);
      if (toggleRemindBodyWeight == null) {
        break missingId;
      }

      // Last lookup; passing this check means every local in the block is non-null.
      id = R.id.toggle_remind_menstrual_day;
      ToggleButton toggleRemindMenstrualDay = ViewBindings.findChildViewById(rootView, id);
      if (toggleRemindMenstrualDay == null) {
        break missingId;
      }

      // The locals go in exactly the constructor's parameter order, and the root cast to
      // LinearLayout happens only here.
      return new FragmentNotificationSettingBinding((LinearLayout) rootView, currentAlarmTime,
          currentNewMessageTime, newMessage, newMessageTimeContainer, pushArticleContainer,
          pushBasalBodyTemperatureContainer, pushCommunityContainer, pushHoroscopeContainer,
          pushMenstruationForecastContainer, pushMonthlyReportContainer, pushNewsContainer,
          pushOvulationForecastContainer, pushPredictionContainer, pushPregnancyWeekContainer,
          pushRemindBodyTemperatureContainer, pushRemindBodyWeightContainer,
          pushRemindMenstrualDayContainer, pushTodayBodyContainer, temperatureAlarmTimeContainer,
          toggleArticle, toggleCommunity, toggleHoroscope, toggleNews, togglePregnancyWeekBody,
          togglePushBasalBodyTemperature, togglePushMenstruationForecast, togglePushMonthlyReport,
          togglePushOvulationForecast, togglePushPrediction, togglePushTodayBody,
          toggleRemindBodyTemperature, toggleRemindBodyWeight, toggleRemindMenstrualDay);
    }
    // Reached only through a break, so id holds the failed lookup's resource id; getResourceName
    // turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying that name, so callers learn
    // which id the layout lacks instead of getting a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
