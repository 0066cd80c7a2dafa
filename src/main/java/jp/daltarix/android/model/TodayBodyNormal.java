/*
 * Normal (non-maternity) variant of the today's body header. Callers fill prediction strings and
 * data flags through setters. setUp then derives the display fields: whether the date difference
 * can be shown, the title with the member's nickname, the countdown title and label, replacements
 * for unset values and the pregnancy mark. The getters feed the layout
 * home_header_today_body_normal.
 */
package jp.daltarix.android.model;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

import jp.daltarix.android.R;

public class TodayBodyNormal extends TodayBody {

  private Context context;
  private Member member;

  private String menstrualTopDateTitle;   // カラダ（生理）
  private String nextOvulationDate;       // 次の排卵日
  private Boolean isPregnancy;            // 妊娠希望の場合はtrue
  private String nextMenstruationDate;
  private String untilMenstrualExpectedDayTitle;      // 次の生理まで
  private String untilMenstrualExpectedDayLabel;
  private String possibility;
  private String nextMenstruationDateDiff;            // 生理予定日の差分
  private Boolean isToday;                            // 生理予定日がTodayの場合

  private Boolean hasMenstruationData;                // 月経記録がないならfalse
  private Boolean hasFutureMenstruationData;          // 未来の月経予測がないならfalse
  private Boolean hasValidCycle;
  private Boolean canShowDatediff;

  /**
   * Returns an empty string while no context has been stored by setUp, instead of reading
   * resources.
   */
  private String getString(int id) {
    if (context == null) {
      return "";
    }
    return context.getResources().getString(id);
  }

  public Boolean canShowDatediff() {
    return canShowDatediff;
  }

  public String getMenstrualTopDateTitle() {
    return menstrualTopDateTitle;
  }

  public String getNextMenstruationDate() {
    return nextMenstruationDate;
  }

  public String getNextMenstruationDateDiff() {
    return nextMenstruationDateDiff;
  }

  public String getNextOvulationDate() {
    return nextOvulationDate;
  }

  public String getPossibility() {
    return possibility;
  }

  public String getUntilMenstrualExpectedDayLabel() {
    return untilMenstrualExpectedDayLabel;
  }

  public String getUntilMenstrualExpectedDayTitle() {
    return untilMenstrualExpectedDayTitle;
  }

  @Override
  public int getViewType() {
    return R.layout.home_header_today_body_normal;
  }

  public Boolean hasFutureMenstruationData() {
    return hasFutureMenstruationData;
  }

  public Boolean hasMenstruationData() {
    return hasMenstruationData;
  }

  public Boolean hasValidCycle() {
    return hasValidCycle;
  }

  /**
   * False before setUp stores a member; afterwards it is the member's contraception-hope flag.
   */
  public Boolean isCycleManagement() {
    if (member == null) {
      return false;
    }
    return member.isContraceptionHope();
  }

  public Boolean isPregnancy() {
    return isPregnancy;
  }

  public Boolean isToday() {
    return isToday;
  }

  public void setCanShowDatediff(Boolean canShowDatediff) {
    this.canShowDatediff = canShowDatediff;
  }

  public void setHasFutureMenstruationData(Boolean hasFutureMenstruationData) {
    this.hasFutureMenstruationData = hasFutureMenstruationData;
  }

  public void setHasMenstruationData(Boolean hasMenstruationData) {
    this.hasMenstruationData = hasMenstruationData;
  }

  public void setHasValidCycle(Boolean hasValidCycle) {
    this.hasValidCycle = hasValidCycle;
  }

  public void setMenstrualTopDateTitle(String menstrualTopDateTitle) {
    this.menstrualTopDateTitle = menstrualTopDateTitle;
  }

  public void setNextMenstruationDate(String nextMenstruationDate) {
    this.nextMenstruationDate = nextMenstruationDate;
  }

  public void setNextMenstruationDateDiff(String nextMenstruationDateDiff) {
    this.nextMenstruationDateDiff = nextMenstruationDateDiff;
  }

  public void setNextOvulationDate(String nextOvulationDate) {
    this.nextOvulationDate = nextOvulationDate;
  }

  public void setPossibility(String possibility) {
    this.possibility = possibility;
  }

  public void setPregnancy(Boolean pregnancy) {
    isPregnancy = pregnancy;
  }

  public void setToday(Boolean today) {
    isToday = today;
  }

  public void setUntilMenstrualExpectedDayLabel(String untilMenstrualExpectedDayLabel) {
    this.untilMenstrualExpectedDayLabel = untilMenstrualExpectedDayLabel;
  }

  public void setUntilMenstrualExpectedDayTitle(String untilMenstrualExpectedDayTitle) {
    this.untilMenstrualExpectedDayTitle = untilMenstrualExpectedDayTitle;
  }

  @Override
  public void setUp(Context context, Member member) {
    this.context = context;
    this.member = member;

    // The difference is shown only when the cycle is valid and a future prediction exists, e.g.
    // valid true and future false gives false.
    canShowDatediff = hasValidCycle && hasFutureMenstruationData;

    // Two spaces separate the date from the nickname, followed by the fixed honorific label.
    menstrualTopDateTitle = DateFormat.format("MM/dd", Calendar.getInstance())
        + "  " + member.getNickname(context)
        + " さんのカラダ";

    // Without menstruation data, isToday and the countdown title and label keep whatever values
    // were set earlier.
    if (hasMenstruationData) {
      // Only the exact diff text "今日" counts as today: it selects the today title and an empty
      // label, while any other diff selects the regular title plus the day-unit label.
      isToday = "今日".equals(nextMenstruationDateDiff);
      untilMenstrualExpectedDayTitle = isToday
          ? getString(R.string.menstrual_top_title_until_extect_day_today)
          : getString(R.string.menstrual_top_title_until_extect_day);
      untilMenstrualExpectedDayLabel = isToday ? "" : getString(R.string.label_day_en);
    }

    // 未設定の値は記号に置き換える
    if (nextMenstruationDate.equals("?????")) {
      nextMenstruationDate = "--";
    }
    if (nextOvulationDate.equals("?????")) {
      nextOvulationDate = " --- ";
    }
    if (possibility.equals("?????")) {
      possibility = " --- ";
    }
    // 未来の予定はないなら？？にしない
    if (!hasFutureMenstruationData) {
      possibility = " --- ";
    }

    // 妊娠希望マーク
    isPregnancy = member.isPregnancyHope();
  }
}
