/*
 * Maternity variant of the today's body header. Callers fill the week count, remaining days, due
 * date and log flag through setters, while setUp stores the context and builds the dated title.
 * setUp does not read the member it is given.
 */
package jp.daltarix.android.model;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

import jp.daltarix.android.R;

public class TodayBodyMaternity extends TodayBody {

  private Context context;

  private String passWeek;

  private String restDaysLabel;
  private String restDays;

  private String maternityTopDateTitle;    // MM/dd 今日のカラダ
  private String untilExpectBirthDayTitle;
  private String expectBirth;
  /**
   * Starts true, so the header treats log data as present until setHasMaternityLogData(false) is
   * called.
   */
  private Boolean hasMaternityLogData = true;

  /**
   * Reads a string resource through the context stored by setUp, so it needs setUp to have run
   * first.
   */
  private String getString(int id) {
    return context.getResources().getString(id);
  }

  public String getExpectBirth() {
    return expectBirth;
  }

  public Boolean getHasMaternityLogData() {
    return hasMaternityLogData;
  }

  public String getMaternityTopDateTitle() {
    return maternityTopDateTitle;
  }

  public String getPassWeek() {
    return passWeek;
  }

  public String getRestDays() {
    return restDays;
  }

  public String getRestDaysLabel() {
    return restDaysLabel;
  }

  public String getUntilExpectBirthDayTitle() {
    return untilExpectBirthDayTitle;
  }

  @Override
  public int getViewType() {
    // The layout used to render this header variant.
    return R.layout.home_header_today_body_maternity;
  }


  public void setExpectBirth(String expectBirth) {
    this.expectBirth = expectBirth;
  }

  public void setHasMaternityLogData(Boolean hasMaternityLogData) {
    this.hasMaternityLogData = hasMaternityLogData;
  }

  public void setMaternityTopDateTitle(String maternityTopDateTitle) {
    this.maternityTopDateTitle = maternityTopDateTitle;
  }

  public void setPassWeek(String passWeek) {
    this.passWeek = passWeek;
  }

  public void setRestDays(String restDays) {
    this.restDays = restDays;
  }

  public void setRestDaysLabel(String restDaysLabel) {
    this.restDaysLabel = restDaysLabel;
  }

  public void setUntilExpectBirthDayTitle(String untilExpectBirthDayTitle) {
    this.untilExpectBirthDayTitle = untilExpectBirthDayTitle;
  }

  @Override
  public void setUp(Context context, Member member) {
    this.context = context;

    // The title is today's date as two-digit month and day, followed by a space and the fixed
    // label.
    maternityTopDateTitle = DateFormat.format("MM/dd", Calendar.getInstance())
        + " 今日のカラダ";
  }
}
