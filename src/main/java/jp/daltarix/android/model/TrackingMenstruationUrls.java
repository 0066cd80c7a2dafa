/*
 * Holds the tracking URL strings for the menstruation screens: tutorial, top, list, input, edit,
 * overflow menu and cycle settings, several paired with a *_complete entry. Each field is set
 * once, by the constructor or by deserialization, and afterwards only read through getters that
 * return the stored string or null.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingMenstruationUrls {

    @SerializedName("cycle_setting")
    private String cycleSetting;
    @SerializedName("cycle_setting_complete")
    private String cycleSettingComplete;
    private String edit;
    @SerializedName("edit_complete")
    private String editComplete;
    private String input;
    @SerializedName("input_complete")
    private String inputComplete;
    @SerializedName("over_flow_menu")
    private String overFlowMenu;
    private String top;
    @SerializedName("tutorial_menstruation")
    private String tutorialMenstruation;
    private String list;

    /**
     * The ten String parameters are positional and differ from the field order. For example, the
     * third argument is list and the last two are the cycle settings, so keep every call site
     * aligned when adding a parameter.
     */
    public TrackingMenstruationUrls(String tutorialMenstruation, String top, String list, String input,
                                    String inputComplete, String edit, String editComplete, String overFlowMenu,
                                    String cycleSetting, String cycleSettingComplete) {
        this.tutorialMenstruation = tutorialMenstruation;
        this.top = top;
        this.list = list;
        this.input = input;
        this.inputComplete = inputComplete;
        this.edit = edit;
        this.editComplete = editComplete;
        this.overFlowMenu = overFlowMenu;
        this.cycleSetting = cycleSetting;
        this.cycleSettingComplete = cycleSettingComplete;
    }

    public String getCycleSetting() {
        return cycleSetting;
    }

    public String getCycleSettingComplete() {
        return cycleSettingComplete;
    }

    public String getEdit() {
        return edit;
    }

    public String getEditComplete() {
        return editComplete;
    }

    public String getInput() {
        return input;
    }

    public String getInputComplete() {
        return inputComplete;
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

    public String getTutorialMenstruation() {
        return tutorialMenstruation;
    }
}
