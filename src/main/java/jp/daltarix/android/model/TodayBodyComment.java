/*
 * Plain holder of skin, feel and diet values, each paired with a comment string and exposed
 * through getters and setters named after the underscore fields. It has no logic or validation,
 * and every field stays null until set.
 */
package jp.daltarix.android.model;

public class TodayBodyComment {
  private String skin;
  private String skin_comment;
  private String feel;
  private String feel_comment;
  private String diet;
  private String diet_comment;

  public String getSkin() {
    return skin;
  }
  public void setSkin(String skin) {
    this.skin = skin;
  }
  public String getSkin_comment() {
    return skin_comment;
  }
  public void setSkin_comment(String skin_comment) {
    this.skin_comment = skin_comment;
  }
  public String getFeel() {
    return feel;
  }
  public void setFeel(String feel) {
    this.feel = feel;
  }
  public String getFeel_comment() {
    return feel_comment;
  }
  public void setFeel_comment(String feel_comment) {
    this.feel_comment = feel_comment;
  }
  public String getDiet() {
    return diet;
  }
  public void setDiet(String diet) {
    this.diet = diet;
  }
  public String getDiet_comment() {
    return diet_comment;
  }
  public void setDiet_comment(String diet_comment) {
    this.diet_comment = diet_comment;
  }
}
