/*
 * Holds the tracking URL strings for the first-run tutorial, from app_installed and tutorial_start
 * through menstruation, hope-flag, maternity, premium and profile steps to tutorial_complete.
 * Every field has an explicit @SerializedName key, so the Java names can be renamed without
 * touching the JSON, unlike the bare fields in the other Tracking*Urls classes. Values are set
 * once, by the constructor or by deserialization, and the getters return them unchanged.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingTurtorialUrls {

    @SerializedName("app_installed")
    private String appInstalled;
    @SerializedName("hope_flag_setting")
    private String hopeFlagSetting;
    /**
     * maternity_setting also appears in TrackingCommonUrls. The two are separate values, read from
     * different parent objects under the tutorial_urls and common_urls keys of TrackingConfig.
     */
    @SerializedName("maternity_setting")
    private String maternitySetting;
    @SerializedName("menstruation_cycle_days_input")
    private String menstruationCycleDaysInput;
    @SerializedName("menstruation_first_input")
    private String menstruationFirstInput;
    @SerializedName("menstruation_second_input")
    private String menstruationSecondInput;
    @SerializedName("profile_input")
    private String profileInput;
    @SerializedName("tutorial_complete")
    private String tutorialComplete;
    @SerializedName("tutorial_feature")
    private String tutorialFeature;
    @SerializedName("tutorial_feature_maternity")
    private String tutorialFeatureMaternity;
    @SerializedName("tutorial_premium_lp")
    private String tutorialPremiumLp;
    @SerializedName("tutorial_start")
    private String tutorialStart;

    /**
     * The twelve parameters do not follow the alphabetical field order: appInstalled is first, the
     * three menstruation inputs are second to fifth, and tutorialComplete is last. Every one is a
     * String, so argument position is the only thing that routes each URL to its field.
     */
    public TrackingTurtorialUrls(String appInstalled, String tutorialStart, String menstruationFirstInput,
                                 String menstruationSecondInput, String menstruationCycleDaysInput,
                                 String hopeFlagSetting, String maternitySetting, String tutorialPremiumLp,
                                 String profileInput, String tutorialFeature, String tutorialFeatureMaternity,
                                 String tutorialComplete) {
        this.appInstalled = appInstalled;
        this.tutorialStart = tutorialStart;
        this.menstruationFirstInput = menstruationFirstInput;
        this.menstruationSecondInput = menstruationSecondInput;
        this.menstruationCycleDaysInput = menstruationCycleDaysInput;
        this.hopeFlagSetting = hopeFlagSetting;
        this.maternitySetting = maternitySetting;
        this.tutorialPremiumLp = tutorialPremiumLp;
        this.profileInput = profileInput;
        this.tutorialFeature = tutorialFeature;
        this.tutorialFeatureMaternity = tutorialFeatureMaternity;
        this.tutorialComplete = tutorialComplete;
    }

    public String getAppInstalled() {
        return appInstalled;
    }

    public String getHopeFlagSetting() {
        return hopeFlagSetting;
    }

    public String getMaternitySetting() {
        return maternitySetting;
    }

    public String getMenstruationCycleDaysInput() {
        return menstruationCycleDaysInput;
    }

    public String getMenstruationFirstInput() {
        return menstruationFirstInput;
    }

    public String getMenstruationSecondInput() {
        return menstruationSecondInput;
    }

    public String getProfileInput() {
        return profileInput;
    }

    public String getTutorialComplete() {
        return tutorialComplete;
    }

    public String getTutorialFeature() {
        return tutorialFeature;
    }

    public String getTutorialFeatureMaternity() {
        return tutorialFeatureMaternity;
    }

    public String getTutorialPremiumLp() {
        return tutorialPremiumLp;
    }

    public String getTutorialStart() {
        return tutorialStart;
    }
}
