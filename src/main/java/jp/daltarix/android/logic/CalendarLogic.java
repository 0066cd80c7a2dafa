/*
 * Builds lists of per-day CalendarDto objects for calendar screens. Each day merges its date
 * layout, body memo rows, maternity data, menstrual and ovulation predictions from
 * PhysiologyLogic, and ovulation dates the user has entered. getCalendar builds a month grid on a
 * new background thread and reports through getWebApiCompleteListener, so callbacks run off the
 * caller's thread. getCalendarWeight builds a run of days from a given start date on the caller's
 * thread and returns null on failure. Both builders first lay out the days in forward order, then
 * walk the list backward, feeding each date to one shared PhysiologyLogic instance. Pregnancy
 * counts are measured from 280 days before the expected birth date.
 */
package jp.daltarix.android.logic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dao.MaternityDao;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.util.DateUtil;

import timber.log.Timber;

/**
 * CalendarLogic クラス
 *
 */
public class CalendarLogic {

    /******************************************************************
     * フィールド
     ******************************************************************/
    /**
     * 祝日情報
     */
    public final static String KEY_HOLIDAY = "holidays";

    /**
     * 生理期間入力中として扱う最大経過日数
     */
    private static final int PHYSIOLOGY_EXPECT_PERIOD_DAYS = 5;

    /**
     * Used to open the DAOs, to create the other logic classes and to read string resources.
     */
    private Context context;

    /**
     * 日付フォーマット
     */
    public final static String DATE_PATTERN = "yyyy/MM/dd";

    /**
     * onComplete receives the finished day list. onError receives an empty Bundle when the build
     * throws. Both run on the worker thread that getCalendar starts.
     */
    public interface getWebApiCompleteListener {
        void onComplete(List<CalendarDto> response);
        void onError(Bundle error);
    }

    public CalendarLogic(Context context) {
        this.context = context;
    }

    /******************************************************************
     * メソッド
     ******************************************************************/

    /**
     * カレンダー情報の取得メソッド
     *
     * @param year
     *            指定年
     * @param month
     *            指定月
     * @param week
     *            指定週数
     * @param listener
     *            指定リスナ
     */
    public void getCalendar(int year, int month, int week, getWebApiCompleteListener listener) {
        // The check is made up front because the worker thread calls the listener without checking
        // it.
        if (listener == null) {
            throw new IllegalArgumentException("Callback listener is null.");
        }

        final int finalYear = year;
        final int finalMonth = month;
        final int finalWeek = week;
        final getWebApiCompleteListener finalListener = listener;

        // The thread is started and never joined; results arrive only through the listener.
        Thread thread = new Thread(() -> {
            getCalendarSendListener(finalYear, finalMonth, finalWeek, finalListener);
        });
        thread.start();
    }

    /**
     * カレンダーメソッド
     *
     * @param year
     *            指定年
     * @param month
     *            指定月
     * @param week
     *            指定週数
     * @param listener
     *            指定リスナ
     */
    private void getCalendarSendListener(int year, int month, int week, getWebApiCompleteListener listener) {
        List<CalendarDto> calendarDtos = new ArrayList<CalendarDto>();

        // format gives the two-digit day label. fullFormat gives the yyyy/MM/dd key that is
        // matched against database rows, maternity dates and ovulation lists.
        DateFormat format = new SimpleDateFormat("dd", Locale.getDefault());
        DateFormat fullFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
        String fullDate = "";

        BodyMemoDao dao = new BodyMemoDao(context);
        MaternityDao maternityDao = new MaternityDao(context);
        MaternityDto maternityDto = maternityDao.select_from_date();

        try {
            int countDay = 0;

            // 日付を日付型に変更
            Calendar cal = DateUtil.string2Calendar(Integer.toString(year) + "/" + Integer.toString(month) + "/" + "01",
                    "yyyy/MM/dd");

            // 曜日を取得
            int lDays = cal.get(Calendar.DAY_OF_WEEK) - 1;

            // 月の最大日数を取得
            int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

            // 日付を週間ごとの始めまで移動
            cal.add(Calendar.DATE, lDays * -1);
            // The grid starts on the Sunday on or before the 1st. lDays is DAY_OF_WEEK minus 1, so
            // Sunday gives 0; a month that starts on a Wednesday gives 4 - 1 = 3, and the grid
            // starts 3 days earlier. This start date is also the first date of the week*7 body
            // memo rows fetched next.
            fullDate = fullFormat.format(cal.getTime());

            // 週単位で取得
            List<BodyMemoDto> listBodyDto = dao.select_from_date(fullDate, week * 7);

            //今日の日付
            Calendar today = Calendar.getInstance();

            // Produces week*7 cells; for example, week 6 gives 42 days.
            while (countDay < week * 7) {
                CalendarDto dto = new CalendarDto();

                // 日付を取得
                dto.setDate(format.format(cal.getTime()));
                dto.setFullDate(fullFormat.format(cal.getTime()));

                // 先月の分の場合
                if (countDay < lDays) {
                    // With lDays 3 and a 30-day month, cells 0-2 belong to the previous month,
                    // 3-32 to this month and 33 onward to the next month.
                    dto.setPrevDate(true);
                }
                // 翌月の分の場合
                else if (countDay >= lDays + maxDay) {
                    dto.setNextDate(true);
                }

                // 当日か判定する
                if (fullFormat.format(new Date()).equals(fullFormat.format(cal.getTime()))) {
                    // Formatted strings are compared so the time of day is ignored.
                    dto.setToday(true);
                }

                // 未来日データかどうか判定する
                if (cal.after(today))
                    dto.setFuture(true);

                // 日曜日が休日
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    // Sunday and Saturday get separate flags; a day can have at most one of them.
                    dto.setHolidayFlag(true);
                }
                // 土曜日のカレンダー色処理
                else  if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    dto.setSaturdayFlag(true);
                }

                // The body memo list is read by cell index. It must hold at least week*7 entries,
                // one per grid day in order; a shorter list throws here and ends in onError.
                BodyMemoDto bmDto = listBodyDto.get(countDay);

                // 気分判定
                if (bmDto.getSfeeling() != null && !bmDto.getSfeeling().equals("")) {
                    // A value that fails to parse is printed and leaves feel at 0, so only
                    // positive numbers set the flag.
                    int feel = 0;
                    try {
                        feel = Integer.parseInt(bmDto.getSfeeling());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (feel > 0) {
                        dto.setFeelings(true);
                    }
                }

                // iconの判定
                String[] iconBody = bmDto.getSicon();
                // The icon flag needs at least one non-empty icon string; an array of only empty
                // strings does not set it.
                if (iconBody != null && iconBody.length > 0) {
                    for (int i = 0; i < iconBody.length; i++) {
                        if (!iconBody[i].equals("")) {
                            dto.setIcons(true);
                            break;
                        }
                    }
                }

                // Checked on its own, apart from the emptiness test above: any day whose icons
                // include "11" gets this flag.
                if (iconBody != null && Arrays.asList(iconBody).contains("11")) {
                    dto.setSexFlag(true);
                }

                // メモ判定
                if (bmDto.getSmemo() != null && bmDto.getSmemo().length() > 0) {
                    // Any memo of length one or more marks the day.
                    dto.setBodyMemo(true);
                }

                // 妊娠情報の表示設定
                if (maternityDto != null) {
                    // 出産予定日
                    if (maternityDto.getExpectBirth().equals(fullFormat.format(cal.getTime()))) {
                        // The expected birth string must be in the same yyyy/MM/dd form as
                        // fullFormat to match.
                        dto.setExpectedDate(true);
                    }
                    // Gets an empty string for days outside the pregnancy range described in
                    // getMaternityDays.
                    dto.setPregnancyWeek(getMatanityWeek(maternityDto.getExpectBirth(), dto.getFullDate()));
                }

                calendarDtos.add(dto);
                cal.add(Calendar.DATE, 1);
                countDay++;
            }

            // 入力済みの排卵日リストを取得
            ArrayList<String> userOvulationDateList = getInputOvulationDateList(calendarDtos);

            // A single PhysiologyLogic serves every day of the walk below.
            PhysiologyLogic physiologyLogic = new PhysiologyLogic(context);
            // 排卵予測結果を取得
            Map<String, String> resultMap = new OvulationPredictionResultLogic(context).fetchAllByNotDelete();

            // Days are visited from last to first. Whenever setDate returns a negative value for a
            // date, resetDBData runs before that day's lookup.
            for (int i = calendarDtos.size() - 1; i >= 0; i--) {
                if (physiologyLogic.setDate(calendarDtos.get(i).getFullDate()) < 0) {
                    physiologyLogic.resetDBData();
                }

                // The menstrual flags below are tried in order, and only the first match applies.
                // Lapsed days of 0 marks an entered period. Otherwise, a compareDate result of
                // zero or less between the recorded end date and this day marks the entered range.
                // Otherwise, no end date with 1 to PHYSIOLOGY_EXPECT_PERIOD_DAYS lapsed days marks
                // a provisional range.
                PhysiologyDto dtoPhysio = physiologyLogic.getPhysiologyFuture(resultMap);

                // 生理データの確認
                if (dtoPhysio.getNid() >= 0 && dtoPhysio.getLapsedDays() == 0) {
                    // 生理日データの登録
                    calendarDtos.get(i).setInputMenstrual(true);
                } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getSend() != null
                        && DateUtil.compareDate(DateUtil.string2Calendar(dtoPhysio.getSend(), "yyyy/MM/dd"),
                        DateUtil.string2Calendar(calendarDtos.get(i).getFullDate(), "yyyy/MM/dd")) <= 0) {
                    // 生理日範囲データの登録
                    calendarDtos.get(i).setInputMenstrualRange(true);
                } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getSend() == null
                        && dtoPhysio.getLapsedDays() > 0 && dtoPhysio.getLapsedDays() <= PHYSIOLOGY_EXPECT_PERIOD_DAYS) {
                    // 予約データ入力中の仮データの登録
                    calendarDtos.get(i).setMenstrualDateRange(true);
                }

                // A cycle is used only when 22 <= cycle < 72. Outside that range, every
                // prediction, feeling, status and pregnancy flag is skipped, and so is the modulo
                // by a cycle of 0.
                boolean cycleIsNormal = (dtoPhysio.getCycle() >= 22 && dtoPhysio.getCycle() < 72);
                // Java's % keeps the sign of the dividend. With cycle 28, nextDays -56 gives 0 and
                // sets the predicted period day, while -59 gives -3, which falls in -5..-1 and
                // sets the range flag. Both apply only when no future physiology record exists.
                if(cycleIsNormal){
                    //生理周期が計算できる場合のみここに入る。

                    if (dtoPhysio.getNid() >= 0 && dtoPhysio.getNextDays() % dtoPhysio.getCycle() == 0
                            && dtoPhysio.getFuturePhysiology() == null) {
                        // 生理予定日データの登録
                        calendarDtos.get(i).setMenstrualDate(true);
                    } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getNextDays() % dtoPhysio.getCycle() > -6
                            && dtoPhysio.getNextDays() % dtoPhysio.getCycle() < 0
                            && dtoPhysio.getFuturePhysiology() == null) {
                        // 生理予測データの登録
                        calendarDtos.get(i).setMenstrualDateRange(true);
                    }
                    // A value of 0 sets the flag even without a valid nid. Otherwise, negative
                    // exact multiples of the cycle, such as -28 or -56 with cycle 28, repeat the
                    // predicted ovulation day.
                    if (dtoPhysio.getNextOvulationDays() == 0) {
                        // 排卵予測データの登録
                        calendarDtos.get(i).setPredictedOvulationDate(true);
                    } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getNextOvulationDays() < 0
                            && dtoPhysio.getNextOvulationDays() % dtoPhysio.getCycle() == 0
                            && dtoPhysio.getFuturePhysiology() == null) {
                        // 排卵予定日データの登録
                        calendarDtos.get(i).setPredictedOvulationDate(true);
                    }

                    // 気持ち（楽しい）
                    if (dtoPhysio.getHappyFeeling() != null
                            && dtoPhysio.getHappyFeeling().equals(
                            context.getResources().getString(R.string.menstrual_feeling_01))) {
                        // The stored feeling is compared with the resource text, so it has to
                        // match the current string resource exactly.
                        calendarDtos.get(i).setFeelingHappy(true);
                    }
                    // 気持ち（ブルー）
                    if (dtoPhysio.getHappyFeeling() != null
                            && dtoPhysio.getHappyFeeling().equals(
                            context.getResources().getString(R.string.menstrual_feeling_02))) {
                        calendarDtos.get(i).setFeelingBlue(true);
                    }
                    // 状態（ちょっと）
                    if (dtoPhysio.getStatus() != null
                            && dtoPhysio.getStatus().equals(
                            context.getResources().getString(R.string.menstrual_status_02))) {
                        // Status values are matched against resource strings in the same way; each
                        // level sets its own flag.
                        calendarDtos.get(i).setStatusHigh(true);
                    }
                    // 状態（とても）
                    if (dtoPhysio.getStatus() != null
                            && dtoPhysio.getStatus().equals(
                            context.getResources().getString(R.string.menstrual_status_03))) {
                        calendarDtos.get(i).setStatusVeryHigh(true);
                    }
                    // 妊娠判定
                    if (!calendarDtos.get(i).getInputMenstrualRange()) {
                        // Pregnancy probability is recorded only for days outside the entered
                        // menstrual range, and only when it is positive.
                        if (dtoPhysio.getPregnancyProbability() > 0) {
                            calendarDtos.get(i).setStatus(dtoPhysio.getPregnancyProbability());
                        }
                    }
                }

                // 入力済み排卵日の判定
                calendarDtos.get(i).setInputOvulationDate(
                        isInputOvulationDate(calendarDtos.get(i).getFullDate(), userOvulationDateList));
            }

            // The list keeps calendar order; the backward walk only sets flags on it.
            listener.onComplete(calendarDtos);

        } catch (Exception e) {
            Timber.e(e);
            Bundle error = new Bundle();
            // Every exception raised inside the try block ends here with an empty Bundle; no
            // detail is passed to the listener.
            listener.onError(error);
        }
    }

    /**
     * 排卵日リストの生成
     *
     * @param calendarDtos 対象の日
     * @return 排卵日リスト
     */
    private ArrayList<String> getInputOvulationDateList(List<CalendarDto> calendarDtos) {
        // Uses the first and last days as the range bounds, so the list must not be empty. A week
        // or dayCount of 0 throws here and is reported through the caller's error path.
        final String rangeStart = calendarDtos.get(0).getFullDate();
        final String rangeEnd = calendarDtos.get(calendarDtos.size() - 1).getFullDate();
        return new InputOvulationLogic(context).getOvulationDateListByRange(rangeStart, rangeEnd);
    }

    /**
     * 妊娠の月算出を行い、表示するデータを準備するメソッド
     *
     * @param expectBirth 出産予定日
     * @param fullDate 仮想日
     */
    private String getMatanityMonth(String expectBirth, String fullDate) {
        // Counts days from 280 days before the expected birth date. A count in 1..294 gives (days
        // / 7 / 4) + 1; for example, 100 gives 100 / 7 = 14, 14 / 4 = 3, plus 1 is "4". Any other
        // count or a parse failure gives "".
        String matanityMonth = "";
        try {
            Calendar registration = DateUtil.string2Calendar(expectBirth, "yyyy/MM/dd");
            registration.add(Calendar.DATE, -280);

            int days = DateUtil.compareDate(registration, DateUtil.string2Calendar(fullDate, "yyyy/MM/dd"));
            if (0 < days && days <= 294) {
                matanityMonth = Integer.toString((days / 7 / 4) + 1);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return matanityMonth;
    }

    /**
     * 妊娠の週算出を行い、表示するデータを準備するメソッド
     *
     * @param expectBirth 出産予定日
     * @param fullDate 仮想日
     */
    private String getMatanityWeek(String expectBirth, String fullDate) {
        // 妊娠初日からの日付数
        int days = getMaternityDays(expectBirth, fullDate);
        // -1 means outside the pregnancy range, which shows as an empty label.
        if (days == -1) {
            return "";
        }
        // 妊娠状態数を取得
        String matanityWeek = Integer.toString((days / 7)) + "w";
        matanityWeek += Integer.toString((days % 7));
        matanityWeek += "d";

        return matanityWeek;
    }

    /**
     * 入力済みの排卵日であればtrueを返す
     *
     * @param dateStr - 判定する日付
     * @param list - チェック対象のリスト
     * @return true : 入力済み排卵日 false : それ以外
     */
    private boolean isInputOvulationDate(String dateStr, ArrayList<String> list) {
        // With a null list no day is marked. Otherwise the list is searched linearly for an exact
        // yyyy/MM/dd string match.
        if (list == null) {
            return false;
        }
        for (String date : list) {
            if (date.equals(dateStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * カレンダー情報の取得メソッド
     *
     * @param startDate 開始日
     * @param dayCount 指定期間（日数）
     */
    public List<CalendarDto> getCalendarWeight(String startDate, int dayCount) {
        // Runs on the caller's thread. Unlike the month grid, it has no prev/next or today flags,
        // but it adds pregnancy month, diet ranges, lapsed days and cycle.
        List<CalendarDto> calendarDtos = new ArrayList<CalendarDto>();

        DateFormat format = new SimpleDateFormat("dd", Locale.getDefault());
        DateFormat fullFormat = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());

        MaternityDao maternityDao = new MaternityDao(context);
        MaternityDto maternityDto = maternityDao.select_from_date();
        try {

            // 日付を日付型に変更
            Calendar cal = DateUtil.string2Calendar(startDate, "yyyy/MM/dd");

            int countDay = 0;

            // 指定日数分の日付を登録
            while (countDay < dayCount) {
                CalendarDto dto = new CalendarDto();

                // 日付を取得
                dto.setDate(format.format(cal.getTime()));
                dto.setFullDate(fullFormat.format(cal.getTime()));

                // 妊娠情報の表示設定
                if (maternityDto != null) {
                    // 出産予定日
                    if (maternityDto.getExpectBirth().equals(fullFormat.format(cal.getTime()))) {
                        dto.setExpectedDate(true);
                    }
                    dto.setPregnancyWeek(getMatanityWeek(maternityDto.getExpectBirth(), dto.getFullDate()));
                    // Adds the month label the grid does not set, which is empty outside days
                    // 1..294.
                    dto.setPregnancyMonth(getMatanityMonth(maternityDto.getExpectBirth(), dto.getFullDate()));
                }

                calendarDtos.add(dto);
                cal.add(Calendar.DATE, 1);
                countDay++;
            }

            // 入力済みの排卵日リストを取得
            ArrayList<String> userOvulationDateList = getInputOvulationDateList(calendarDtos);

            // As in the grid, one instance is shared across the backward walk, so the order of the
            // setDate calls matters.
            PhysiologyLogic physiologyLogic = new PhysiologyLogic(context);

            // 排卵予測結果を取得
            Map<String, String> request = new OvulationPredictionResultLogic(context).fetchAllByNotDelete();

            // Same backward walk as the grid, with a reset whenever setDate returns a negative
            // value.
            for (int i = calendarDtos.size() - 1; i >= 0; i--) {
                if (physiologyLogic.setDate(calendarDtos.get(i).getFullDate()) < 0) {
                    physiologyLogic.resetDBData();
                }

                // Unlike the grid, an entered period day here also needs the record's start date
                // to equal this day; TextUtils.equals allows either side to be null.
                PhysiologyDto dtoPhysio = physiologyLogic.getPhysiologyFuture(request);

                // 生理データの確認
                if (dtoPhysio.getNid() >= 0 && dtoPhysio.getLapsedDays() == 0
                        && TextUtils.equals(dtoPhysio.getSstart(), calendarDtos.get(i).getFullDate())) {
                    // 生理日データの登録
                    calendarDtos.get(i).setInputMenstrual(true);
                } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getSend() != null
                        && DateUtil.compareDate(DateUtil.string2Calendar(dtoPhysio.getSend(), "yyyy/MM/dd"),
                        DateUtil.string2Calendar(calendarDtos.get(i).getFullDate(), "yyyy/MM/dd")) <= 0) {
                    // 生理日範囲データの登録
                    calendarDtos.get(i).setInputMenstrualRange(true);
                } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getSend() == null
                        && dtoPhysio.getLapsedDays() > 0 && dtoPhysio.getLapsedDays() <= PHYSIOLOGY_EXPECT_PERIOD_DAYS) {
                    // 予約データ入力中の仮データの登録
                    calendarDtos.get(i).setMenstrualDateRange(true);
                }

                // Same 22..71 gate as the grid; it also keeps the modulo operations below from
                // dividing by zero.
                boolean cycleIsNormal = (dtoPhysio.getCycle() >= 22 && dtoPhysio.getCycle() < 72);
                if(cycleIsNormal){
                    //周期が計算出来る場合のみこの分岐に入る

                    if (dtoPhysio.getNid() >= 0 && dtoPhysio.getNextDays() % dtoPhysio.getCycle() == 0
                            && dtoPhysio.getFuturePhysiology() == null) {
                        // 生理予定日データの登録
                        calendarDtos.get(i).setMenstrualDate(true);
                    } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getNextDays() % dtoPhysio.getCycle() > -6
                            && dtoPhysio.getNextDays() % dtoPhysio.getCycle() < 0
                            && dtoPhysio.getFuturePhysiology() == null) {
                        // 生理予測データの登録
                        calendarDtos.get(i).setMenstrualDateRange(true);
                    }

                    if (dtoPhysio.getNextOvulationDays() == 0) {
                        // 排卵予測データの登録
                        calendarDtos.get(i).setPredictedOvulationDate(true);
                    } else if (dtoPhysio.getNid() >= 0 && dtoPhysio.getNextOvulationDays() < 0
                            && dtoPhysio.getNextOvulationDays() % dtoPhysio.getCycle() == 0
                            && dtoPhysio.getFuturePhysiology() == null) {
                        // 排卵予定日データの登録
                        calendarDtos.get(i).setPredictedOvulationDate(true);
                    }

                    // 気持ち（楽しい）
                    if (dtoPhysio.getHappyFeeling() != null
                            && dtoPhysio.getHappyFeeling().equals(
                            context.getResources().getString(R.string.menstrual_feeling_01))) {
                        calendarDtos.get(i).setFeelingHappy(true);
                    }
                    // 気持ち（ブルー）
                    if (dtoPhysio.getHappyFeeling() != null
                            && dtoPhysio.getHappyFeeling().equals(
                            context.getResources().getString(R.string.menstrual_feeling_02))) {
                        calendarDtos.get(i).setFeelingBlue(true);
                    }
                    // 状態（ちょっと）
                    if (dtoPhysio.getStatus() != null
                            && dtoPhysio.getStatus().equals(
                            context.getResources().getString(R.string.menstrual_status_02))) {
                        calendarDtos.get(i).setStatusHigh(true);
                    }
                    // 状態（とても）
                    if (dtoPhysio.getStatus() != null
                            && dtoPhysio.getStatus().equals(
                            context.getResources().getString(R.string.menstrual_status_03))) {
                        calendarDtos.get(i).setStatusVeryHigh(true);
                    }
                    // 食事（よい）
                    if (dtoPhysio.getDiet() != null
                            && dtoPhysio.getDiet().equals(
                            context.getResources().getString(R.string.menstrual_diet_02))) {
                        calendarDtos.get(i).setDietGood(true);

                        if (dtoPhysio.getCycle() != 0) {
                            // The position in the cycle is lapsedDays % cycle + 1; for example,
                            // lapsed 30 with cycle 28 gives day 3. The range stored is the value
                            // getDietGoodRange returns for that position, plus the lapsed value,
                            // minus 1.
                            calendarDtos.get(i).setDietGoodLapsed(
                                    physiologyLogic.getDietGoodLapsed(dtoPhysio.getCycle(), (dtoPhysio.getLapsedDays() % dtoPhysio.getCycle()) + 1));

                            calendarDtos.get(i).setDietGoodRange(
                                    physiologyLogic.getDietGoodRange(dtoPhysio.getCycle(), (dtoPhysio.getLapsedDays() % dtoPhysio.getCycle()) + 1)
                                            + calendarDtos.get(i).getDietGoodLapsed() - 1);
                        } else {
                            calendarDtos.get(i).setDietGoodLapsed(
                                    physiologyLogic.getDietGoodLapsed(dtoPhysio.getCycle(), dtoPhysio.getLapsedDays() + 1));

                            calendarDtos.get(i).setDietGoodRange(
                                    physiologyLogic.getDietGoodRange(dtoPhysio.getCycle(), dtoPhysio.getLapsedDays() + 1)
                                            + calendarDtos.get(i).getDietGoodLapsed() - 1);
                        }
                    }
                    // 食事（悪い）
                    if (dtoPhysio.getDiet() != null
                            && dtoPhysio.getDiet().equals(
                            context.getResources().getString(R.string.menstrual_diet_03))) {
                        calendarDtos.get(i).setDietBad(true);

                        if (dtoPhysio.getCycle() != 0) {
                            // Same position calculation as the good-diet case, but getDietBadRange
                            // also receives this day's date.
                            calendarDtos.get(i).setDietBadLapsed(
                                    physiologyLogic.getDietBadLapsed(dtoPhysio.getCycle(), (dtoPhysio.getLapsedDays() % dtoPhysio.getCycle()) + 1));

                            calendarDtos.get(i).setDietBadRange(physiologyLogic.getDietBadRange(dtoPhysio.getCycle(),
                                    (dtoPhysio.getLapsedDays() % dtoPhysio.getCycle()) + 1,
                                    calendarDtos.get(i).getFullDate())
                                    + calendarDtos.get(i).getDietBadLapsed() - 1);
                        } else {
                            calendarDtos.get(i).setDietBadLapsed(
                                    physiologyLogic.getDietBadLapsed(dtoPhysio.getCycle(), dtoPhysio.getLapsedDays() + 1));

                            calendarDtos.get(i).setDietBadRange(physiologyLogic.getDietBadRange(dtoPhysio.getCycle(),
                                    dtoPhysio.getLapsedDays() + 1, calendarDtos.get(i).getFullDate())
                                    + calendarDtos.get(i).getDietBadLapsed() - 1);
                        }

                    }
                }

                // Lapsed days and cycle are stored for every day, including days whose cycle
                // failed the gate.
                calendarDtos.get(i).setLapsedDate(dtoPhysio.getLapsedDays());
                calendarDtos.get(i).setCycle(dtoPhysio.getCycle());

                // 入力済み排卵日の判定
                calendarDtos.get(i).setInputOvulationDate(
                        isInputOvulationDate(calendarDtos.get(i).getFullDate(), userOvulationDateList));
            }

        } catch (Exception e) {
            Timber.e(e);
            // Any failure discards the partial list and returns null, so callers must check for
            // null.
            return null;
        }

        return calendarDtos;
    }

    /**
     * 妊娠初日からの週数を数値で取得します。
     * 妊娠期間外（妊娠初日以前、または42週0日を超えている場合）は-1が返却されます。
     *
     * @param expectBirth 出産予定日
     * @param fullDate 現在日箇所
     * @return 週数
     */
    public int getMaternityWeekAsInt(String expectBirth, String fullDate){
        // Converts the day count to whole weeks, passing -1 through; for example, 100 days gives
        // week 14.
        int days = getMaternityDays(expectBirth, fullDate);
        if (days == -1) {
            return -1;
        }
        // 妊娠状態数を取得
        return days / 7;
    }

    /**
     * 妊娠初日からの日数を取得します。
     * 妊娠期間外（妊娠初日以前、または42週0日を超えている場合）は-1が返却されます。
     * @param expectBirth 出産予定日
     * @param fullDate 現在日箇所
     * @return 日数
     */
    public int getMaternityDays(String expectBirth, String fullDate){
        int days = 0;
        try {
            Calendar registration = DateUtil.string2Calendar(expectBirth, "yyyy/MM/dd");
            // Counting starts 280 days before the expected birth date.
            registration.add(Calendar.DATE, -280);

            days = DateUtil.compareDate(registration, DateUtil.string2Calendar(fullDate, "yyyy/MM/dd"));
            // Only 1..294 is returned; 294 is 42 weeks 0 days. Day 0 itself, counts after 294,
            // earlier dates and parse failures all return -1.
            if (0 < days && days <= 294) {
               return days;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return -1;
    }

}
