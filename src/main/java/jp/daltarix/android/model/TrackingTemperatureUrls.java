/*
 * Holds the tracking URL strings for the temperature screens. These include a separate landscape
 * variant of the top screen and two output-complete entries, one for data and one for the graph.
 * Gson matches input, output, top and list by field name and the rest by @SerializedName. Getters
 * return the stored value, or null when it was never set.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingTemperatureUrls {

    private String input;
    @SerializedName("input_complete")
    private String inputComplete;
    private String output;
    @SerializedName("output_complete_data")
    private String outputCompleteData;
    @SerializedName("output_complete_graph")
    private String outputCompleteGraph;
    private String top;
    @SerializedName("top_landscape")
    private String topLandscape;
    @SerializedName("tutorial_temperature")
    private String tutorialTemperature;
    @SerializedName("over_flow_menu")
    private String overFlowMenu;
    private String list;

    /**
     * The ten arguments are positional and all Strings: top, topLandscape and list come second to
     * fourth, and overFlowMenu comes last. A swap therefore compiles but files a URL under the
     * wrong screen.
     */
    public TrackingTemperatureUrls(String tutorialTemperature, String top, String topLandscape, String list,
                                   String input, String inputComplete, String output, String outputCompleteData,
                                   String outputCompleteGraph, String overFlowMenu) {
        this.tutorialTemperature = tutorialTemperature;
        this.top = top;
        this.topLandscape = topLandscape;
        this.list = list;
        this.input = input;
        this.inputComplete = inputComplete;
        this.output = output;
        this.outputCompleteData = outputCompleteData;
        this.outputCompleteGraph = outputCompleteGraph;
        this.overFlowMenu = overFlowMenu;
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

    public String getOutput() {
        return output;
    }

    public String getOutputCompleteData() {
        return outputCompleteData;
    }

    public String getOutputCompleteGraph() {
        return outputCompleteGraph;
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

    public String getTutorialTemperature() {
        return tutorialTemperature;
    }
}
