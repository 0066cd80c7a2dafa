/*
 * Holds the tracking URL strings for the weight screens: top and its landscape variant, list,
 * input, and the target and BMI sub-settings. Input and each sub-setting are paired with a
 * *_complete entry. Gson matches input, top and list by field name and the rest by their
 * @SerializedName keys. The getters return the stored value unchanged, with no validation or
 * defaults.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingWeightUrls {

    private String input;
    @SerializedName("input_bmi_setting")
    private String inputBmiSetting;
    @SerializedName("input_bmi_setting_complete")
    private String inputBmiSettingComplete;
    @SerializedName("input_complete")
    private String inputComplete;
    @SerializedName("input_target")
    private String inputTarget;
    @SerializedName("input_target_complete")
    private String inputTargetComplete;
    @SerializedName("over_flow_menu")
    private String overFlowMenu;
    private String top;
    @SerializedName("top_landscape")
    private String topLandscape;
    @SerializedName("tutorial_weight")
    private String tutorialWeight;
    private String list;

    /**
     * Eleven positional String parameters: tutorialWeight, top, topLandscape and list, then input
     * and inputComplete, then the target pair, the BMI pair, and overFlowMenu last. Shifting one
     * argument moves every later URL to the wrong screen.
     */
    public TrackingWeightUrls(String tutorialWeight, String top, String topLandscape, String list,
                              String input, String inputComplete, String inputTarget, String inputTargetComplete,
                              String inputBmiSetting, String inputBmiSettingComplete, String overFlowMenu) {
        this.tutorialWeight = tutorialWeight;
        this.top = top;
        this.topLandscape = topLandscape;
        this.list = list;
        this.input = input;
        this.inputComplete = inputComplete;
        this.inputTarget = inputTarget;
        this.inputTargetComplete = inputTargetComplete;
        this.inputBmiSetting = inputBmiSetting;
        this.inputBmiSettingComplete = inputBmiSettingComplete;
        this.overFlowMenu = overFlowMenu;
    }

    public String getInput() {
        return input;
    }

    public String getInputBmiSetting() {
        return inputBmiSetting;
    }

    public String getInputBmiSettingComplete() {
        return inputBmiSettingComplete;
    }

    public String getInputComplete() {
        return inputComplete;
    }

    public String getInputTarget() {
        return inputTarget;
    }

    public String getInputTargetComplete() {
        return inputTargetComplete;
    }

    public String getList() {
        return list;
    }

    public String getOverFlowMenu() {
        return overFlowMenu;
    }

    public String getTop() {
        return top;
    }

    public String getTopLandscape() {
        return topLandscape;
    }

    public String getTutorialWeight() {
        return tutorialWeight;
    }
}
