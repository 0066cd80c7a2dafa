/*
 * Holds six URL strings that Gson reads from snake_case keys such as "tutorial_calendar" and
 * "memo_input". The class has only getters, so the values are fixed once construction or
 * deserialization is done.
 */
package jp.daltarix.android.model;

import com.google.gson.annotations.SerializedName;

public class TrackingCalendarUrls {

  @SerializedName("tutorial_calendar")
  private String tutorialCalendar;

  @SerializedName("memo_input")
  private String memoInput;

  @SerializedName("input_comment")
  private String inputComment;

  @SerializedName("input_comment_complete")
  private String inputCommentComplete;

  @SerializedName("over_flow_menu")
  private String overFlowMenu;

  /**
   * Has no SerializedName, so Gson reads it from the "top" key.
   */
  private String top;

  /**
   * The parameter order differs from the field order, because top comes second, so passing values
   * in field order would put them in the wrong fields.
   */
  public TrackingCalendarUrls(String tutorialCalendar, String top, String memoInput, String inputComment, String inputCommentComplete, String overFlowMenu) {
    this.tutorialCalendar = tutorialCalendar;
    this.top = top;
    this.memoInput = memoInput;
    this.inputComment = inputComment;
    this.inputCommentComplete = inputCommentComplete;
    this.overFlowMenu = overFlowMenu;
  }

  public String getInputComment() {
    return inputComment;
  }

  public String getInputCommentComplete() {
    return inputCommentComplete;
  }

  public String getMemoInput() {
    return memoInput;
  }

  public String getOverFlowMenu() {
    return overFlowMenu;
  }

  public String getTop() {
    return top;
  }

  public String getTutorialCalendar() {
    return tutorialCalendar;
  }
}
