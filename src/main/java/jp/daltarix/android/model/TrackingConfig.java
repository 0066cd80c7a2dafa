/*
 * Groups the six per-area URL sets (tutorial, calendar, common, menstruation, temperature and
 * weight) under one object. Each set is read from its own *_urls JSON key and returned as is by
 * its getter.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingConfig {

    @SerializedName("tutorial_urls")
    private TrackingTurtorialUrls tutorialUrls;
    @SerializedName("calendar_urls")
    private TrackingCalendarUrls calendarUrls;
    @SerializedName("common_urls")
    private TrackingCommonUrls commonUrls;
    @SerializedName("menstruation_urls")
    private TrackingMenstruationUrls menstruationUrls;
    @SerializedName("temperature_urls")
    private TrackingTemperatureUrls temperatureUrls;
    @SerializedName("weight_urls")
    private TrackingWeightUrls weightUrls;

    /**
     * The constructor takes common before calendar, unlike the field order. It stores each
     * reference directly, with no null checks.
     */
    public TrackingConfig(TrackingTurtorialUrls tutorialUrls, TrackingCommonUrls commonUrls,
                          TrackingCalendarUrls calendarUrls, TrackingMenstruationUrls menstruationUrls,
                          TrackingTemperatureUrls temperatureUrls, TrackingWeightUrls weightUrls) {
        this.tutorialUrls = tutorialUrls;
        this.commonUrls = commonUrls;
        this.calendarUrls = calendarUrls;
        this.menstruationUrls = menstruationUrls;
        this.temperatureUrls = temperatureUrls;
        this.weightUrls = weightUrls;
    }

    public TrackingCalendarUrls getCalendarUrls() {
        return calendarUrls;
    }

    public TrackingCommonUrls getCommonUrls() {
        return commonUrls;
    }

    public TrackingMenstruationUrls getMenstruationUrls() {
        return menstruationUrls;
    }

    public TrackingTemperatureUrls getTemperatureUrls() {
        return temperatureUrls;
    }

    public TrackingTurtorialUrls getTutorialUrls() {
        return tutorialUrls;
    }

    public TrackingWeightUrls getWeightUrls() {
        return weightUrls;
    }
}
