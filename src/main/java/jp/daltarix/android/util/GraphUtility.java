/*
 * Paints the app's basal-temperature and weight graphs into Bitmaps. Small per-day pieces cover
 * the temperature dot and segments, body-memo and menstrual icons, ring markers and rotated text.
 * Larger pieces cover whole scrolling strips for the top screens and full exported graph and table
 * images. drawGraphToFile loads records through BasalTemperatureLogic and hands the same list
 * first to the graph painter and then to the table painter; each ends in writeImageFile, which
 * stores a timestamped PNG in the shared Pictures collection. Temperatures map linearly with 36.5
 * at the middle of the plot and two degrees over its full height, while weights and fat
 * percentages map from min..max onto a fixed band with the maximum at the top. The only instance
 * state is the x and y column size read by drawBasalTemperatureNew, which that method overwrites
 * with 20 by 720 in file mode.
 */
package jp.daltarix.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.logic.CalendarLogic;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.logic.WeightTargetLogic;

import lombok.SneakyThrows;

import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import timber.log.Timber;

/**
 * Apart from x and y, each method works only on its arguments, on the Context and Resources it is
 * given, and on Logic objects it builds from that Context on each call.
 */
public class GraphUtility {

    /**
     * Name of the nested object inside the holidays JSON argument. Both export painters read it
     * once, then look up each record's yyyy/MM/dd date rewritten as yyyy-MM-dd. A non-empty string
     * value there recolours that date with the Sunday colour.
     */
    public static final String KEY_HOLIDAY = "holidays";

    /**
     * Width of the column bitmap made by drawBasalTemperatureNew. File mode overwrites it with 20,
     * matching GRAPH_DEFAULT_WIDTH, and the new value stays for every later call on this instance.
     */
    protected int x;
    /**
     * Height of that column bitmap. File mode overwrites it with 720, so the plotted band runs
     * 0..720 and lands at y 80..800 once the export graph draws it under FILE_GRAPH_TOP_MARGIN.
     */
    protected int y;
    protected String str;
    /**
     * Fixed pixel height of the exported graph image. The plot starts at y 80, month labels sit on
     * 824, day numbers on 844, physiology icons at 849, lapsed days on 889, memo icons from 894 to
     * 1019, and the legend band covers 1039..1079.
     */
    private final int GRAPH_HEIGHT = 1099;
    /**
     * Pixel width of one day column in the exported graph. The bitmap is (records - 9) * 20 + 120
     * wide, leaving 100 px at the left for scale labels and 20 px spare at the right; for example,
     * 41 records give 32 columns and 760 px.
     */
    private final int GRAPH_DEFAULT_WIDTH = 20;
    /**
     * Length of the marker lines in the memo band. They are drawn upward from y 1019 to 894, so
     * they cover the 125-px body-memo bitmaps that drawBodyMemo makes in file mode.
     */
    private final int GRAPH_DEFAULT_HEIGHT_ICON = 125;
    /**
     * Used as the x base for right-aligned one-digit numbers, 94 + (i + 1) * 20. That is three
     * pixels left of the 97 base used for two-digit ones. Column i spans 100 + 20i to 120 + 20i,
     * so the text's right edge sits 6 px or 3 px inside it.
     */
    private final int GRAPH_DEFAULT_HEIGHT_DATE = 94;
    private final int FILE_GRAPH_TOP_MARGIN = 80;    //グラフ上部確保エリア
    /**
     * Together these bound the striped plot columns, which run from GRAPH_HEIGHT - 80 = 1019 up to
     * y 80.
     */
    private final int FILE_GRAPH_BOTTOM_MARGIN = 80;    //グラフ下部確保エリア

    /**
     * Sets the column size that drawBasalTemperatureNew uses when bCheck is true; no other method
     * reads x or y.
     */
    public GraphUtility(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Draws the MM/dd label for column iCount of the one-year weight view, where each column spans
     * two weeks. It builds a reference date calBase from today on a two-week grid. The
     * DateUtil.compareDate gap between the label date and calBase becomes whole 14-day steps,
     * wrapped into -7..7 by Java's remainder, and only a few step values produce a label. Column 0
     * also draws labels whose anchor lies to its left, moving both the date and x back by whole
     * columns, so text reaching into the strip still shows. Parse failures are logged and draw
     * nothing.
     */
    private void drawDayWithOneYearGraph(String day, int iWidth, int iCount, Canvas canvas, Paint paint, Resources r) {
        Calendar calBase = Calendar.getInstance();
        Calendar calStart = null;
        Date date = new Date();
        int textSize = r.getDimensionPixelSize(R.dimen.top_graph_day_font);
        // The baseline sits one font size plus 18 dp below the top, the same row the daily modes
        // use for day numbers.
        int textY = textSize + CommonUtil.getPixelFromDp(18, r);
        DateFormat dateformatSelectMMdd = new SimpleDateFormat("MM/dd", Locale.getDefault());

        try {
            calStart = DateUtil.string2Calendar(day, "yyyy/MM/dd");
            calBase.setTime(date);
            // Shifts today back by the label date's weekday index minus one (Calendar counts
            // Sunday as 1), then forward six days. calBase therefore depends on both today and the
            // label's weekday.
            calBase.add(Calendar.DAY_OF_MONTH, (calStart.get(Calendar.DAY_OF_WEEK) * -1) + 1);
            calBase.add(Calendar.DAY_OF_MONTH, 6);
            // Moves calBase one week on when its week-of-year is even. This ties the two-week grid
            // to week-number parity before the 14-day step back below.
            if (calBase.get(Calendar.WEEK_OF_YEAR) % 2 == 0) {
                calBase.add(Calendar.DAY_OF_MONTH, 7);
            }
            calBase.add(Calendar.DAY_OF_MONTH, -14);

            // Integer division by 14 gives whole two-week steps, and % 8 wraps them to -7..7,
            // keeping the sign of the gap. For example, a gap of 45 gives 45 / 14 = 3, then 3 % 8
            // = 3; a gap of -100 gives -7, then -7 % 8 = -7.
            int week = (DateUtil.compareDate(calStart, calBase) / 14) % 8;
            // The label starts at the column centre minus half the text size. For example, width
            // 40, column 2 and text size 20 give 80 + 20 - 10 = 90.
            float drawX = (iWidth * iCount) + (iWidth / 2) - (textSize / 2);
            if (iCount == 0) {
                // Column 0 with step 1..7 moves the date back (week - 8) * 14 days and draws it
                // (week - 8) columns to the left. Step 3 means 70 days and 5 columns back, so only
                // text reaching into the strip shows.
                if (week > 0) {
                    calStart.add(Calendar.DAY_OF_MONTH, (week - 8) * 14);
                    String text = dateformatSelectMMdd.format(calStart.getTime());
                    canvas.drawText(text, ((week - 8) * iWidth) + drawX, textY, paint);
                } else if (week == 0 && DateUtil.compareDate(calStart, calBase) > 0) {
                    String text = dateformatSelectMMdd.format(calStart.getTime());
                    canvas.drawText(text, drawX, textY, paint);
                } else if (week == -7) {
                    String text = dateformatSelectMMdd.format(calStart.getTime());
                    canvas.drawText(text, drawX, textY, paint);
                } else if (week == 0) {
                    calStart.add(Calendar.DAY_OF_MONTH, -14);
                    String text = dateformatSelectMMdd.format(calStart.getTime());
                    canvas.drawText(text, (-1 * iWidth) + drawX, textY, paint);
                } else {
                    calStart.add(Calendar.DAY_OF_MONTH, (week - 1) * 14);
                    String text = dateformatSelectMMdd.format(calStart.getTime());
                    canvas.drawText(text, ((week - 1) * iWidth) + drawX, textY, paint);
                }
            } else {
                // Later columns draw only a label anchored on themselves, that is step 0 with a
                // positive gap or step -7. Positive steps draw nothing here.
                if (week >= 0) {
                    if (week == 0 && DateUtil.compareDate(calStart, calBase) > 0) {
                        String text = dateformatSelectMMdd.format(calStart.getTime());
                        canvas.drawText(text, drawX, textY, paint);
                    }
                } else {
                    if (week == -7) {
                        String text = dateformatSelectMMdd.format(calStart.getTime());
                        canvas.drawText(text, drawX, textY, paint);
                    }
                }
            }
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    /**
     * Paints the bar row between 40 and 56 dp for one daily weight column: diet-good and diet-bad
     * bars with captions, the menstruation bar with caption and icon, and the baby icon. Each
     * CalendarDto takes an equal slot of the column, so slot i starts at iWidth * iCount + iWidth
     * / size * i. A bar is drawn on its starting day; column 0 also redraws bars that began before
     * the strip by moving their left edge back by the days already lapsed. The caller passes its
     * isNormal flag as bToday; when true, only the expected-date baby icon is drawn.
     */
    private void drawDietBar(int iWidth, int iCount, List<CalendarDto> listCalendarDto, boolean bToday, Paint paint, Canvas canvas, Resources r, Context context) {
        final int textSize = r.getDimensionPixelSize(R.dimen.temperature_graph_month_font);

        for (int i = 0; i < listCalendarDto.size(); i++) {
            // A diet-good bar begins on the entry whose lapsed count is 1. Its right edge lies
            // getDietGoodRange columns past this column's left edge.
            if (!bToday && listCalendarDto.get(i).getDietGood() && listCalendarDto.get(i).getDietGoodLapsed() == 1) {
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_diet_bar));
                canvas.drawRoundRect(new RectF((int) ((iWidth * iCount) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(40, r), (iWidth * iCount) + (iWidth * listCalendarDto.get(i).getDietGoodRange()), CommonUtil.getPixelFromDp(56, r)), CommonUtil.getPixelFromDpFloat(2, r), CommonUtil.getPixelFromDpFloat(2, r), paint);

                paint.setColor(ContextCompat.getColor(context, R.color.white));
                paint.setTextSize(textSize);
                // The caption is drawn only when the bar, range * iWidth px long, is wider than
                // the measured caption. For example, a 3-day range with 40-px columns gives 120
                // px.
                if (listCalendarDto.get(i).getDietGoodRange() * iWidth > paint.measureText(r.getString(R.string.menstrual_diet_02))) {
                    canvas.drawText(r.getString(R.string.menstrual_diet_02), (int) ((iWidth * iCount) + (((double) iWidth / listCalendarDto.size()) * i) + CommonUtil.getPixelFromDpFloat(2, r)), textSize / 2 + CommonUtil.getPixelFromDp(48, r), paint);
                }
            } else if (!bToday && listCalendarDto.get(i).getDietGood() && iCount == 0) {
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_diet_bar));
                canvas.drawRoundRect(new RectF((int) ((iWidth * iCount) - (iWidth * (listCalendarDto.get(i).getDietGoodLapsed() - 1)) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(40, r), (iWidth * iCount) + (iWidth * (listCalendarDto.get(i).getDietGoodRange() - listCalendarDto.get(i).getDietGoodLapsed() + 1)), CommonUtil.getPixelFromDp(56, r)), CommonUtil.getPixelFromDpFloat(2, r), CommonUtil.getPixelFromDpFloat(2, r), paint);

                paint.setColor(ContextCompat.getColor(context, R.color.white));
                paint.setTextSize(textSize);
                if (listCalendarDto.get(i).getDietGoodRange() * iWidth > paint.measureText(r.getString(R.string.menstrual_diet_02))) {
                    canvas.drawText(r.getString(R.string.menstrual_diet_02), (int) ((iWidth * iCount) - (iWidth * (listCalendarDto.get(i).getDietGoodLapsed() - 1)) + ((double) iWidth / listCalendarDto.size()) * i + CommonUtil.getPixelFromDpFloat(2, r)), textSize / 2 + CommonUtil.getPixelFromDp(48, r), paint);
                }
            }

            // The diet-bad bar follows the same start and carry-over rules with its own colour and
            // caption. Its right edge also adds the slot offset, and its carried-over left edge
            // moves back by the full lapsed count.
            if (!bToday && listCalendarDto.get(i).getDietBad() && listCalendarDto.get(i).getDietBadLapsed() == 1) {
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_not_diet_bar));
                canvas.drawRoundRect(new RectF((int) ((iWidth * iCount) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(40, r), (int) ((iWidth * iCount) + (iWidth * listCalendarDto.get(i).getDietBadRange()) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(56, r)), CommonUtil.getPixelFromDpFloat(2, r), CommonUtil.getPixelFromDpFloat(2, r), paint);

                paint.setColor(ContextCompat.getColor(context, R.color.white));
                paint.setTextSize(textSize);
                if (listCalendarDto.get(i).getDietBadRange() * iWidth > paint.measureText(r.getString(R.string.menstrual_diet_03))) {
                    canvas.drawText(r.getString(R.string.menstrual_diet_03), (int) ((iWidth * iCount) + (((double) iWidth / listCalendarDto.size()) * i) + CommonUtil.getPixelFromDpFloat(2, r)), textSize / 2 + CommonUtil.getPixelFromDp(48, r), paint);
                }
            } else if (!bToday && listCalendarDto.get(i).getDietBad() && iCount == 0) {
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_not_diet_bar));
                canvas.drawRoundRect(new RectF((int) ((iWidth * iCount) - (iWidth * listCalendarDto.get(i).getDietBadLapsed()) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(40, r), (int) ((iWidth * iCount) + (iWidth * (listCalendarDto.get(i).getDietBadRange() - listCalendarDto.get(i).getDietBadLapsed() + 1)) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(56, r)), CommonUtil.getPixelFromDpFloat(3, r), CommonUtil.getPixelFromDpFloat(3, r), paint);

                paint.setColor(ContextCompat.getColor(context, R.color.white));
                paint.setTextSize(textSize);
                if (listCalendarDto.get(i).getDietBadRange() * iWidth > paint.measureText(r.getString(R.string.menstrual_diet_03))) {
                    canvas.drawText(r.getString(R.string.menstrual_diet_03), (int) ((iWidth * iCount) - (iWidth * (listCalendarDto.get(i).getDietBadLapsed() - 1)) + (((double) iWidth / listCalendarDto.size()) * i) + CommonUtil.getPixelFromDpFloat(2, r)), textSize / 2 + CommonUtil.getPixelFromDp(48, r), paint);
                }
            }

            // A menstruation bar starts on an entry flagged as menstruation input or menstrual
            // date whose lapsed count is a whole multiple of the cycle. The cycle != 0 test comes
            // first, so the remainder never divides by zero.
            if (!bToday && (listCalendarDto.get(i).getInputMenstrual() || listCalendarDto.get(i).getMenstrualDate())
                    && listCalendarDto.get(i).getCycle() != 0 && listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle() == 0) {
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_maternity_bar_border));
                paint.setStrokeWidth(CommonUtil.getPixelFromDpFloat(1, r));
                // The bar spans at most six days, fewer when the cycle is shorter.
                int maxRange = ((listCalendarDto.get(i).getCycle() < 6) ? listCalendarDto.get(i).getCycle() : 6);
                //現在のライン描画
                RectF rectF = new RectF((int) ((iWidth * (iCount + 1)) + (((double) iWidth / listCalendarDto.size()) * i)), CommonUtil.getPixelFromDp(40, r), (iWidth * iCount) + (iWidth * (maxRange - (listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()))), CommonUtil.getPixelFromDp(56, r));
                // Because the remainder is 0 here, the rectangle runs from the next column's left
                // edge to maxRange columns past this column's left edge. A 28-day cycle gives
                // maxRange 6 and a 5-column bar. The outline is stroked first, then the fill is
                // drawn 1 dp inside it.
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(rectF, CommonUtil.getPixelFromDpFloat(3, r), CommonUtil.getPixelFromDpFloat(3, r), paint);
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_maternity_bar));
                rectF = new RectF((int) ((iWidth * (iCount + 1)) + (((double) iWidth / listCalendarDto.size()) * i)) + CommonUtil.getPixelFromDp(1, r), CommonUtil.getPixelFromDp(40, r) + CommonUtil.getPixelFromDp(1, r), (iWidth * iCount) + (iWidth * (maxRange - (listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()))) - CommonUtil.getPixelFromDp(1, r), CommonUtil.getPixelFromDp(56, r) - CommonUtil.getPixelFromDp(1, r));
                // Switching back to FILL matters because the diet bars of later slots in this loop
                // do not set a style of their own.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(rectF, CommonUtil.getPixelFromDpFloat(3, r), CommonUtil.getPixelFromDpFloat(3, r), paint);
                //月経テキスト表示
                paint.setColor(ContextCompat.getColor(context, R.color.menstruation));
                paint.setTextSize(textSize);
                // The caption is shown only if five columns are wider than the measured caption
                // text.
                if ((iWidth * 5) > paint.measureText(r.getString(R.string.calendat_top_legend_menstruation2))) {
                    canvas.drawText(r.getString(R.string.calendat_top_legend_menstruation2), (int) ((iWidth * (iCount + 1)) + CommonUtil.getPixelFromDpFloat(2, r)), textSize / 2 + CommonUtil.getPixelFromDp(48, r), paint);
                }
                //月経アイコン表示
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s), (iWidth * iCount) + (iWidth / 2) - BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s).getWidth() / 2, CommonUtil.getPixelFromDp(48, r) - BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s).getWidth() / 2, null);
            } else if (!bToday && iCount == 0 && listCalendarDto.get(i).getCycle() != 0 && listCalendarDto.get(i).getLapsedDate() > 0 && listCalendarDto.get(i).getLapsedDate() < listCalendarDto.get(i).getCycle()) {
                int maxRange = ((listCalendarDto.get(i).getCycle() < 6) ? listCalendarDto.get(i).getCycle() : 6);
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_maternity_bar_border));
                paint.setStrokeWidth(CommonUtil.getPixelFromDpFloat(1, r));
                //境界線表示
                RectF rectF = new RectF((iWidth * iCount) - (iWidth * ((listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()) - 1)), CommonUtil.getPixelFromDp(40, r), (iWidth * iCount) + (iWidth * (maxRange - (listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()))), CommonUtil.getPixelFromDp(56, r));
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRoundRect(rectF, CommonUtil.getPixelFromDpFloat(3, r), CommonUtil.getPixelFromDpFloat(3, r), paint);
                //現在のライン描画
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_maternity_bar));
                rectF = new RectF((iWidth * iCount) - (iWidth * ((listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()) - 1)) + CommonUtil.getPixelFromDp(1, r), CommonUtil.getPixelFromDp(40, r) + CommonUtil.getPixelFromDp(1, r), (iWidth * iCount) + (iWidth * (maxRange - (listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()))) - CommonUtil.getPixelFromDp(1, r), CommonUtil.getPixelFromDp(56, r) - CommonUtil.getPixelFromDp(1, r));
                canvas.drawRoundRect(rectF, CommonUtil.getPixelFromDpFloat(3, r), CommonUtil.getPixelFromDpFloat(3, r), paint);
                //月経テキスト表示
                paint.setColor(ContextCompat.getColor(context, R.color.menstruation));
                paint.setTextSize(textSize);
                if ((iWidth * 5) > paint.measureText(r.getString(R.string.calendat_top_legend_menstruation2))) {
                    canvas.drawText(r.getString(R.string.calendat_top_legend_menstruation2), (iWidth * iCount) - (iWidth * ((listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle()) - 1)), textSize / 2 + CommonUtil.getPixelFromDp(48, r), paint);
                }
                //アイコン表示
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s), (iWidth * iCount) - (iWidth * (listCalendarDto.get(i).getLapsedDate() % listCalendarDto.get(i).getCycle())) + (iWidth / 2) - BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s).getWidth() / 2, CommonUtil.getPixelFromDp(48, r) - BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s).getWidth() / 2, null);
            }

            // The baby icon appears only when bToday (the caller's isNormal) is set and the entry
            // is the expected date. It is centred in the column and hangs from 40 dp.
            if (bToday && listCalendarDto.get(i).getExpectedDate()) {
                //ベビーアイコン表示
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_baby_legend), (iWidth * iCount) + (iWidth / 2) - BitmapFactory.decodeResource(r, R.drawable.ic_baby_legend).getWidth() / 2, CommonUtil.getPixelFromDp(40, r), null);
            }
        }
    }

    /**
     * Draws value centred on posX with baseline posY, using the paint's current size and colour.
     * Returns the x just past its right end plus 4 dp, so a caller can append text there. For
     * example, posX 100 and a text width of 20 draw at 90 and return 110 + 4 dp.
     */
    private int drawInteger(int value, int posX, int posY, Canvas canvas, Paint paint, Resources r) {
        float drawX = 0;
        String text = Integer.toString(value);
        drawX = paint.measureText(text);

        canvas.drawText(Integer.toString(value), posX - (drawX / 2), posY, paint);
        drawX = (posX - (drawX / 2)) + drawX + CommonUtil.getPixelFromDp(4, r);
        return (int) drawX;
    }

    /**
     * Draws the selected-day marker: a vertical 3 dp line at x iWidth from the top to iHeight,
     * plus a circle of radius textSize centred 19 dp plus half the day font size down, behind that
     * day's number. bToday picks the translucent colour. The paint keeps this colour and stroke
     * width for the caller.
     */
    private void drawSelectedBar(int iWidth, int iHeight, int textSize, Paint paint, Resources r, Canvas canvas, boolean bToday, Context context) {
        if (bToday) {
            paint.setColor(ContextCompat.getColor(context, R.color.selected_day_alpha));
        } else {
            paint.setColor(ContextCompat.getColor(context, R.color.selected_day));
        }
        paint.setStrokeWidth(CommonUtil.getPixelFromDp(3, r));
        canvas.drawLine(iWidth, 0, iWidth, iHeight, paint);
        int textSizePadding = r.getDimensionPixelSize(R.dimen.top_graph_day_font);
        canvas.drawCircle(iWidth, CommonUtil.getPixelFromDp(19, r) + (textSizePadding / 2), textSize, paint);
    }

    /**
     * Builds the exported table image: a fixed-size white bitmap with a title, five month columns
     * of 31 rows, and one row per record with date, weekday and temperature. Rows are placed by
     * day-of-month, and the column advances only when a record is dated the 1st. A descending list
     * is reversed in place, which the caller's list also sees, and its first 11 entries are then
     * skipped. The finished bitmap goes to writeImageFile with the prefix "data".
     */
    private void drawTemperatureDataToFile(List<BasalTemperatureDto> temperatureDto, Context context, JSONObject holidaysData) {
        JSONObject holidays = null;
        Boolean success = true;
        int cellWidth = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_width);
        int cellHeight = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_height);
        int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_left_margin);
        int monthWidth = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_width);
        int dayHeight = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_height);
        int topMargin = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_top_margin);
        int cellTitlePadding = context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_title_height);

        // The size comes from dimension resources and does not grow with the record count.
        Bitmap bitmap = Bitmap.createBitmap(cellWidth, cellHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Calendar cal = Calendar.getInstance();

        try {
            success = true;
            // A missing or malformed holidays entry leaves success false, and every holiday lookup
            // below is then skipped.
            holidays = holidaysData.getJSONObject(KEY_HOLIDAY);
        } catch (Exception e) {
            Timber.e(e);
            success = false;
        }

        DateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat dateFormatYMFont = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        DateFormat dateFormatDDFont = new SimpleDateFormat("dd", Locale.getDefault());
        DateFormat dateFormatEEFont = new SimpleDateFormat("(EEE)", Locale.getDefault());

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        paint.setAntiAlias(true);
        // New bitmaps start fully transparent, so the whole canvas is painted white first.
        canvas.drawPaint(paint);

        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_title));
        paint.setColor(ContextCompat.getColor(context, R.color.text_color));
        paint.setTextAlign(Paint.Align.LEFT);
        String text = context.getString(R.string.temperature_output_data_title);
        canvas.drawText(text, leftMargin, 50, paint);

        // Measured while the paint still holds the title text size. The subtitle starts that many
        // pixels to the right of leftMargin.
        int nTitleWidth = (int) paint.measureText(context.getString(R.string.temperature_output_graph_title));
        // The range subtitle names the first record and the one ten from the end. For an ascending
        // list, these are the first and last rows the loop below draws.
        if (temperatureDto.size() > 11) {
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_subtitle));
            paint.setColor(ContextCompat.getColor(context, R.color.text_color));
            paint.setTextAlign(Paint.Align.LEFT);
            String sDate = String.format("(%s～%s)", temperatureDto.get(0).getCreated(), temperatureDto.get(temperatureDto.size() - 10).getCreated());
            canvas.drawText(sDate, leftMargin + nTitleWidth, 50, paint);
        }

        paint.setColor(ContextCompat.getColor(context, R.color.file_graph_fill));

        // Five month columns: a title cell, a dashed separator and 31 day rows in alternating colors.
        int nLeft = 0;
        int nRight = 0;
        int nTop = 0;
        int nBottom = 0;
        for (int i = 0; i < 5; i++) {
            paint.setColor(ContextCompat.getColor(context, R.color.file_graph_fill));
            nLeft = leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * i);
            nRight = leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * (i + 1));
            nTop = topMargin;
            nBottom = topMargin + cellTitlePadding;
            canvas.drawRect(nLeft, nTop, nRight, nBottom, paint);
            // There is no separator after the fifth column.
            if (i != 4) {
                paint.setColor(ContextCompat.getColor(context, R.color.file_graph_line1));
                PathEffect pathEffect = new DashPathEffect(new float[]{1, 1}, 0);
                paint.setPathEffect(pathEffect);
                paint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line));
                canvas.drawLine(leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * i) + monthWidth + (context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) / 2), nTop, leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * i) + monthWidth + (context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) / 2), nBottom + (dayHeight * 31), paint);
                // Cleared so the dotted effect does not carry into the cell rectangles.
                paint.setPathEffect(null);
            }
            for (int j = 0; j < 31; j++) {
                // Rows for days 1, 3, 5 and so on are white and the others tinted, starting right
                // under the title cell.
                if (j % 2 == 0) {
                    paint.setColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    paint.setColor(ContextCompat.getColor(context, R.color.file_graph_fill));
                }
                nLeft = leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * i);
                nRight = leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * i) + monthWidth;
                nTop = cellTitlePadding + topMargin + (dayHeight * j);
                nBottom = cellTitlePadding + topMargin + (dayHeight * j) + dayHeight;
                canvas.drawRect(nLeft, nTop, nRight, nBottom, paint);
            }
        }
        int monthCounts = 0;
        int monthPosition = 0;
        // Order is judged from the first two records only. A list shorter than two, or one with
        // bad dates, throws here; the exception is logged and the list is treated as ascending.
        try {
            String day1 = temperatureDto.get(0).getCreated();
            Date dateFirst = fullFormat.parse(day1);
            day1 = temperatureDto.get(1).getCreated();
            Date dateBefore = fullFormat.parse(day1);
            if (dateFirst.after(dateBefore)) {
                Collections.reverse(temperatureDto);
                // After reversal the first 11 records are skipped. With 41 records the loop draws
                // entries 11..40, while an ascending list of 41 draws entries 0..31.
                monthCounts = 11;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        Date date = null;
        String day = "";
        // Draws up to size - 9 rows starting at monthCounts, stopping at the end of the list.
        for (int j = monthCounts; j < Math.min(temperatureDto.size(), temperatureDto.size() + monthCounts - 9); j++) {
            // If this parse fails, date and cal keep their values from the previous row.
            try {
                day = temperatureDto.get(j).getCreated();
                date = fullFormat.parse(day);
                cal.setTime(fullFormat.parse(day));
            } catch (Exception e) {
                Timber.e(e);
            }
            // The first drawn row writes its month header into column 0. Each later row dated the
            // 1st moves monthPosition to the next column and writes that month's header there.
            if (j == monthCounts) {
                paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_month_font));
                paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                paint.setTextAlign(Paint.Align.LEFT);
                day = dateFormatYMFont.format(date);
                // The header is centred in its column. The baseline expression reduces to
                // topMargin plus the font's ascent-to-descent height.
                canvas.drawText(day, (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * monthPosition)) + ((monthWidth - paint.measureText(dateFormatYMFont.format(date))) / 2), topMargin + cellTitlePadding - (cellTitlePadding - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent)), paint);
            } else if (dateFormatDDFont.format(date).equals("01")) {
                paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_month_font));
                paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                paint.setTextAlign(Paint.Align.LEFT);
                day = dateFormatYMFont.format(date);
                monthPosition += 1;
                canvas.drawText(day, (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * monthPosition)) + ((monthWidth - paint.measureText(dateFormatYMFont.format(date))) / 2), topMargin + cellTitlePadding - (cellTitlePadding - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent)), paint);
            }

            // The weekday colour is chosen first; a holiday then overrides it with the Sunday
            // colour.
            int nWeek = cal.get(Calendar.DAY_OF_WEEK);
            if (nWeek == Calendar.SUNDAY) {
                paint.setColor(ContextCompat.getColor(context, R.color.sunday_text_color));
            } else if (nWeek == Calendar.SATURDAY) {
                paint.setColor(ContextCompat.getColor(context, R.color.saturday_text_color));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.text_color));
            }

            try {
                // JSONObject.getString throws when the date key is absent. The catch logs it, and
                // the weekday colour stays.
                if ((success && (holidays.getString(temperatureDto.get(j).getCreated().replace("/", "-")) != null) && holidays.getString(temperatureDto.get(j).getCreated().replace("/", "-")).length() > 0)) {
                    paint.setColor(ContextCompat.getColor(context, R.color.sunday_text_color));
                }
            } catch (Exception e) {
                Timber.e(e);
            }

            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_font));
            int widthDD = (int) paint.measureText(dateFormatDDFont.format(date));
            // The row baseline comes from the day number: title + top + day * dayHeight, minus the
            // row's spare height. For example, day 3 with dayHeight 30 and a 20-px font sits at
            // title + top + 80.
            int nHeight = cellTitlePadding + topMargin + (Integer.parseInt(dateFormatDDFont.format(date)) * dayHeight) - (dayHeight - (paint.getFontMetricsInt().descent - paint.getFontMetricsInt().ascent));
            // The date starts 20 px into the current column. The weekday follows in the smaller
            // font, right after the measured date width.
            canvas.drawText(dateFormatDDFont.format(date), (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * monthPosition)) + 20, nHeight, paint);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_subfont));
            canvas.drawText(dateFormatEEFont.format(date), (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * monthPosition)) + 20 + widthDD, nHeight, paint);
            paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_subfont));
            paint.setColor(ContextCompat.getColor(context, R.color.text_color));
            // Text is right-aligned from here on. The unit symbol ends 20 px before the next
            // column's left edge, and the value, or the null placeholder, ends just left of the
            // symbol in the larger data font.
            paint.setTextAlign(Paint.Align.RIGHT);
            int widthTempLabel = (int) paint.measureText(context.getResources().getString(R.string.temperature_symbol));

            if (temperatureDto.get(j).getStemperature() == null) {
                canvas.drawText(context.getResources().getString(R.string.temperature_symbol), (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * (monthPosition + 1))) - 20, nHeight, paint);
                paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_font));
                canvas.drawText(context.getResources().getString(R.string.temperature_data_null), (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * (monthPosition + 1))) - 20 - widthTempLabel, nHeight, paint);
            } else {
                canvas.drawText(context.getResources().getString(R.string.temperature_symbol), (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * (monthPosition + 1))) - 20, nHeight, paint);
                paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_data_font));
                canvas.drawText(temperatureDto.get(j).getStemperature(), (leftMargin + ((context.getResources().getDimensionPixelSize(R.dimen.temperature_output_data_line) + monthWidth) * (monthPosition + 1))) - 20 - widthTempLabel, nHeight, paint);
            }
        }
        writeImageFile(context, bitmap, "data");
    }

    /**
     * Builds the exported graph image: a white canvas 1099 px high with one 20-px column per
     * record except the last nine. It draws the title and date range, striped columns, temperature
     * scale, memo row captions, a legend band, and per column the markers, date texts, lapsed day
     * and the bitmaps attached to each record. Each column's drawing sits in its own try block, so
     * a failure skips only the rest of that column. The sizes of the file-mode bitmaps from
     * drawBasalTemperatureNew, drawBodyMemo and drawMenstrual (20x720, 20x125, 20x20) match the
     * rows used here. The result goes to writeImageFile with the prefix "graph".
     */
    private void drawTemperatureGraphToFile(List<BasalTemperatureDto> temperatureDto, Context context, JSONObject holidaysData) {
        JSONObject holidays = null;
        Boolean success = true;
        // An empty list gives a width of -60, and createBitmap throws IllegalArgumentException
        // before anything is drawn.
        Bitmap bitmap = Bitmap.createBitmap((temperatureDto.size() - 9) * GRAPH_DEFAULT_WIDTH + 100 + 20, GRAPH_HEIGHT, Bitmap.Config.ARGB_4444);
        try {
            success = true;
            // If the holidays object cannot be read, success turns false, and the per-column
            // holiday test is skipped.
            holidays = holidaysData.getJSONObject(KEY_HOLIDAY);
        } catch (Exception e) {
            success = false;
            Timber.e(e);
        }
        Canvas canvas = new Canvas(bitmap);
        Calendar cal = Calendar.getInstance();
        DateFormat dateFormatYear = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat dateFormatyyyy = new SimpleDateFormat("yyyy", Locale.getDefault());
        DateFormat dateFormatMM = new SimpleDateFormat("MM", Locale.getDefault());

        Paint paint = new Paint();
        paint.setColor(Color.rgb(255, 255, 255));
        paint.setAntiAlias(true);
        canvas.drawPaint(paint);

        paint.setTextSize(32);
        paint.setColor(ContextCompat.getColor(context, R.color.text_color));
        paint.setTextAlign(Paint.Align.LEFT);
        String text = context.getString(R.string.temperature_output_graph_title);
        // The title is drawn at x 20 on baseline 50 in 32-px text; its width then places the
        // subtitle.
        canvas.drawText(text, 20, 50, paint);

        int nTitleWidth = (int) paint.measureText(context.getString(R.string.temperature_output_graph_title));
        // The subtitle gives the first record's date and the one ten from the end. That is the
        // last column drawn, because the columns use indices 0..size - 10.
        if (temperatureDto.size() > 9) {
            paint.setTextSize(24);
            paint.setColor(ContextCompat.getColor(context, R.color.text_color));
            paint.setTextAlign(Paint.Align.LEFT);
            String sDate = String.format("(%s～%s)", temperatureDto.get(0).getCreated(), temperatureDto.get(temperatureDto.size() - 10).getCreated());
            canvas.drawText(sDate, 20 + nTitleWidth, 50, paint);
        }

        paint.setColor(ContextCompat.getColor(context, R.color.file_graph_fill));
        // The left scale area covers x 20..100, from y 80 to 1019, behind the scale labels.
        canvas.drawRect(20, GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN, 100, FILE_GRAPH_TOP_MARGIN, paint);

        // Columns alternate white and tinted, starting with white at column 0, each 20 px wide
        // from x 100.
        for (int i = 0; i < temperatureDto.size() - 9; i++) {
            if (i % 2 == 1) {
                paint.setColor(ContextCompat.getColor(context, R.color.file_graph_fill));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.white));
            }
            canvas.drawRect(100 + (i * GRAPH_DEFAULT_WIDTH), GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN, 100 + ((i + 1) * GRAPH_DEFAULT_WIDTH), FILE_GRAPH_TOP_MARGIN, paint);
        }

        // Nine lines run upward from y 768 every 80 px (768, 688, … 128). File-mode temperature
        // pieces are drawn at y 80 with a 640-px plot, so 36.5 lands on 448, the solid centre line
        // (i = 4), and each step is 0.25 degrees. The lines therefore run from 35.5 at 768 to 37.5
        // at 128. Odd lines are dashed, and even ones are solid and labelled.
        int nNumScaleLines = 9;
        for (int i = 0; i < nNumScaleLines; i++) {
            if (i == 4) {
                paint.setColor(ContextCompat.getColor(context, R.color.file_graph_line_center));
                paint.setPathEffect(null);
            } else if (i % 2 == 1) {
                paint.setColor(ContextCompat.getColor(context, R.color.file_graph_line1));
                PathEffect pathEffect = new DashPathEffect(new float[]{4, 4}, 0);
                paint.setPathEffect(pathEffect);
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.file_graph_line1));
                paint.setPathEffect(null);
            }
            canvas.drawLine(100, 768 - (i * 80), 100 + ((temperatureDto.size() - 9) * GRAPH_DEFAULT_WIDTH), 768 - (i * 80), paint);

            if (i % 2 == 0) {
                text = null;
                paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                paint.setTextSize(24);
                paint.setTextAlign(Paint.Align.RIGHT);
                // Labels are right-aligned to x 100 in the Roboto asset font, with their baseline
                // 10 px below the line.
                paint.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "font/Roboto-Regular.ttf"));
                switch (i) {
                    case 0:
                        text = context.getResources().getString(R.string.temperature_graph_scale_title1);
                        break;
                    case 2:
                        text = context.getResources().getString(R.string.temperature_graph_scale_title2);
                        break;
                    case 4:
                        text = context.getResources().getString(R.string.temperature_graph_scale_title3);
                        break;
                    case 6:
                        text = context.getResources().getString(R.string.temperature_graph_scale_title4);
                        break;
                    case 8:
                        text = context.getResources().getString(R.string.temperature_graph_scale_title5);
                        break;
                }
                if (text != null) {
                    canvas.drawText(text, 100, (768 - (i * 80)) + 12 - 2, paint);
                }
            }
        }
        // Switches back to the default typeface for the unit caption, placed 36 px under the plot
        // top.
        paint.setTypeface(null);
        paint.setTextSize(16);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(ContextCompat.getColor(context, R.color.sub_text_color));
        canvas.drawText(context.getString(R.string.temperature_graph_symbol), 100, FILE_GRAPH_TOP_MARGIN + 36, paint);

        paint.setTextSize(20);
        paint.setColor(ContextCompat.getColor(context, R.color.text_color));
        paint.setTextAlign(Paint.Align.RIGHT);

        // Six captions are right-aligned at x 100, on baselines from 1019 upward in 25-px steps to
        // 894. They line up with the 25-px icon rows of drawBodyMemo's file mode.
        for (int i = 0; i < 6; i++) {
            text = null;
            switch (i) {
                case 0:
                    text = context.getResources().getString(R.string.temperature_graph_memo);
                    break;
                case 1:
                    text = context.getResources().getString(R.string.temperature_graph_icon4);
                    break;
                case 2:
                    text = context.getResources().getString(R.string.temperature_graph_icon3);
                    break;
                case 3:
                    text = context.getResources().getString(R.string.temperature_graph_icon2);
                    break;
                case 4:
                    text = context.getResources().getString(R.string.temperature_graph_icon1);
                    break;
                case 5:
                    text = context.getResources().getString(R.string.temperature_graph_span);
                    break;
            }
            if (text != null) {
                canvas.drawText(text, 100, (GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN) - (i * 25), paint);
            }
        }

        paint.setColor(ContextCompat.getColor(context, R.color.file_graph_fill));
        // The legend band spans the image width at y 1039..1079. The legend title is right-aligned
        // at x 100, followed by two icon-and-text pairs at x 130 and 310.
        canvas.drawRect(20, GRAPH_HEIGHT - 60, 100 + ((temperatureDto.size() - 9) * GRAPH_DEFAULT_WIDTH), GRAPH_HEIGHT - 20, paint);

        paint.setColor(ContextCompat.getColor(context, R.color.text_color));
        text = context.getResources().getString(R.string.temperature_output_graph_legend_title);
        canvas.drawText(text, 100, GRAPH_HEIGHT - 30, paint);

        try {
            // An asset that cannot be opened is logged and its icon left out; the legend text is
            // still drawn.
            InputStream istr = context.getResources().getAssets().open("icon/ic_file_menstruation.png");
            Bitmap bmp = BitmapFactory.decodeStream(istr);
            canvas.drawBitmap(bmp, 130, GRAPH_HEIGHT - 45, null);
        } catch (Exception e) {
            Timber.e(e);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        text = context.getResources().getString(R.string.temperature_graph_legend_text1);
        canvas.drawText(text, 150, GRAPH_HEIGHT - 30, paint);

        try {
            InputStream istrO = context.getResources().getAssets().open("icon/ic_file_ovulation.png");
            Bitmap bmpO = BitmapFactory.decodeStream(istrO);
            canvas.drawBitmap(bmpO, 310, GRAPH_HEIGHT - 45, null);
        } catch (Exception e) {
            Timber.e(e);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        text = context.getResources().getString(R.string.temperature_graph_legend_text2);
        canvas.drawText(text, 330, GRAPH_HEIGHT - 30, paint);

        // Stays true until the first month label is drawn. That label and any later January label
        // show the year and month; other labels show only the month.
        boolean monthsFlag = true;

        for (int i = 0; i < temperatureDto.size() - 9; i++) {
            paint.setTextSize(14);

            try {
                // A record whose date cannot be parsed skips its whole column through the outer
                // catch.
                cal.setTime(dateFormatYear.parse(temperatureDto.get(i).getCreated()));

                //月経マーカ
                if (temperatureDto.get(i).getPhysiologyFlag()) {
                    // Each marker is two vertical 2-px lines at the column centre: one through the
                    // plot area (80..800) and one through the memo band (1019 up to 894).
                    // Ovulation is drawn after menstruation, so it covers menstruation on the same
                    // day.
                    paint.setColor(ContextCompat.getColor(context, R.color.file_menstruation_alpha));
                    paint.setStrokeWidth(2.0f);
                    canvas.drawLine(100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), FILE_GRAPH_TOP_MARGIN, 100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), FILE_GRAPH_TOP_MARGIN + 720, paint);
                    canvas.drawLine(100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN, 100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), (GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN) - GRAPH_DEFAULT_HEIGHT_ICON, paint);
                }

                //排卵マーカー
                if (temperatureDto.get(i).getPredictionOvulationFlag()) {
                    paint.setColor(ContextCompat.getColor(context, R.color.file_ovulation_alpha));
                    paint.setStrokeWidth(2.0f);
                    canvas.drawLine(100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), FILE_GRAPH_TOP_MARGIN, 100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), FILE_GRAPH_TOP_MARGIN + 720, paint);
                    canvas.drawLine(100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN, 100 + (i * GRAPH_DEFAULT_WIDTH) + (GRAPH_DEFAULT_WIDTH / 2), (GRAPH_HEIGHT - FILE_GRAPH_BOTTOM_MARGIN) - GRAPH_DEFAULT_HEIGHT_ICON, paint);
                }

                int nWeek = cal.get(Calendar.DAY_OF_WEEK);

                paint.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "font/Roboto-Regular.ttf"));

                if (nWeek == Calendar.SUNDAY) {
                    paint.setColor(ContextCompat.getColor(context, R.color.sunday_text_color));
                } else if (nWeek == Calendar.SATURDAY) {
                    paint.setColor(ContextCompat.getColor(context, R.color.saturday_text_color));
                } else {
                    paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                }

                try {
                    // A holiday recolours the date; a missing key throws inside getString and is
                    // only logged.
                    if ((success && holidays != null && holidays.getString(temperatureDto.get(i).getCreated().replace("/", "-")).length() > 0)) {
                        paint.setColor(ContextCompat.getColor(context, R.color.sunday_text_color));
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
                paint.setTextAlign(Paint.Align.RIGHT);

                // The day number is cut from the last two characters of the yyyy/MM/dd string.
                String date = temperatureDto.get(i).getCreated().substring((temperatureDto.get(i).getCreated().length() - 2), temperatureDto.get(i).getCreated().length());
                int nDay = Integer.parseInt(date);
                // Day numbers sit on baseline 844, right-aligned 6 px inside the column for one
                // digit and 3 px for two. For example, day 7 in column 0 ends at x 114, and day 17
                // ends at 117.
                if (nDay < 10) {
                    canvas.drawText(Integer.toString(nDay), GRAPH_DEFAULT_HEIGHT_DATE + ((i + 1) * GRAPH_DEFAULT_WIDTH), 844, paint);
                } else {
                    canvas.drawText(Integer.toString(nDay), 97 + ((i + 1) * GRAPH_DEFAULT_WIDTH), 844, paint);
                }
                paint.setTypeface(null);

                paint.setTextAlign(Paint.Align.LEFT);

                // Month labels go on the 1st of each month. Column 0 also gets one when its day is
                // below 25, so the opening month is named unless it is nearly over. Labels start
                // at the column's left edge on baseline 824.
                if (nDay == 1 ||
                        (i == 0 && nDay < 25)) {
                    try {
                        String dd = dateFormatMM.format(dateFormatYear.parse(temperatureDto.get(i).getCreated()));
                        if (!dd.equals("01") && !monthsFlag) {
                            paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                            paint.setTextSize(20);
                            // Month digits at size 20 are followed by 月 at size 14, placed after
                            // the measured width of the digits.
                            canvas.drawText(Integer.toString(Integer.parseInt(dateFormatMM.format(dateFormatYear.parse(temperatureDto.get(i).getCreated())))), 100 + (i * GRAPH_DEFAULT_WIDTH), 824, paint);

                            int nWR = (int) paint.measureText(Integer.toString(Integer.parseInt(dateFormatMM.format(dateFormatYear.parse(temperatureDto.get(i).getCreated())))));

                            paint.setTextSize(14);
                            canvas.drawText("月", (100 + (i * GRAPH_DEFAULT_WIDTH)) + nWR, 824, paint);
                        } else {
                            monthsFlag = false;

                            paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                            paint.setTextSize(20);
                            // Year digits, 年, month digits and 月 are laid out left to right. Each
                            // piece is placed at the running width nWR, which grows by each
                            // measured piece.
                            String sDate = dateFormatyyyy.format(dateFormatYear.parse(temperatureDto.get(i).getCreated()));

                            canvas.drawText(sDate, 100 + (i * GRAPH_DEFAULT_WIDTH), 824, paint);
                            int nWR = (int) paint.measureText(dateFormatyyyy.format(dateFormatYear.parse(temperatureDto.get(i).getCreated())));

                            paint.setTextSize(14);
                            canvas.drawText("年", (100 + (i * GRAPH_DEFAULT_WIDTH)) + nWR, 824, paint);
                            nWR += (int) paint.measureText("年");

                            paint.setTextSize(20);
                            canvas.drawText(Integer.toString(Integer.parseInt(dateFormatMM.format(dateFormatYear.parse(temperatureDto.get(i).getCreated())))), (100 + (i * GRAPH_DEFAULT_WIDTH)) + nWR, 824, paint);
                            nWR += (int) paint.measureText(Integer.toString(Integer.parseInt(dateFormatMM.format(dateFormatYear.parse(temperatureDto.get(i).getCreated())))));

                            paint.setTextSize(14);
                            canvas.drawText("月", (100 + (i * GRAPH_DEFAULT_WIDTH)) + nWR, 824, paint);
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                paint.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "font/Roboto-Regular.ttf"));
                paint.setTextAlign(Paint.Align.RIGHT);
                paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                paint.setTextSize(14);
                // Lapsed days are printed only for values 1..70, right-aligned like the day
                // numbers on baseline 889.
                if (temperatureDto.get(i).getLapsedDays() > 0 && temperatureDto.get(i).getLapsedDays() < 71) {
                    if (temperatureDto.get(i).getLapsedDays() >= 10) {
                        canvas.drawText(Integer.toString(temperatureDto.get(i).getLapsedDays()), 97 + ((i + 1) * GRAPH_DEFAULT_WIDTH), 889, paint);
                    } else {
                        canvas.drawText(Integer.toString(temperatureDto.get(i).getLapsedDays()), GRAPH_DEFAULT_HEIGHT_DATE + ((i + 1) * GRAPH_DEFAULT_WIDTH), 889, paint);
                    }
                }
                paint.setTypeface(null);

                // The temperature piece is drawn at the plot top, y 80, only when the record has a
                // value. Memo icons go at 894 and the physiology icon at 849.
                if (temperatureDto.get(i).getStemperature() != null) {
                    canvas.drawBitmap(temperatureDto.get(i).getGraphDay(), 100 + (i * GRAPH_DEFAULT_WIDTH), FILE_GRAPH_TOP_MARGIN, null);
                }

                if (temperatureDto.get(i).getIcon() != null) {
                    canvas.drawBitmap(temperatureDto.get(i).getIcon(), 100 + (i * GRAPH_DEFAULT_WIDTH), 894, null);
                }

                if (temperatureDto.get(i).getPhysiologyIcon() != null) {
                    canvas.drawBitmap(temperatureDto.get(i).getPhysiologyIcon(), 100 + (i * GRAPH_DEFAULT_WIDTH), 849, null);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }

        writeImageFile(context, bitmap, "graph");
    }

    /**
     * Draws a month number centred on x iWidth in the month font. When bMM is true or the month is
     * 01, it also draws the year in the year font, starting at the end x that drawInteger returns.
     * Callers pass a negative x to place a label for a month that began before the strip. Parse
     * failures are logged.
     */
    private void drawYearMonth(String day, int iWidth, Paint paint, Canvas canvas, Resources r, boolean bMM) {
        DateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat dateformatYMDisplayYear = new SimpleDateFormat("yyyy", Locale.getDefault());
        DateFormat dateformatDDFont = new SimpleDateFormat("MM", Locale.getDefault());

        try {
            int lowerMonth = Integer.parseInt(dateformatDDFont.format(fullFormat.parse(day)));
            int textSize = r.getDimensionPixelSize(R.dimen.top_graph_month_font);
            // The month baseline is the font size plus 8 dp; the year uses its own font size plus
            // 11 dp.
            int textY = textSize + CommonUtil.getPixelFromDp(8, r);
            paint.setTextSize(textSize);
            int monthWR = drawInteger(lowerMonth, iWidth, textY, canvas, paint, r);

            if (bMM || dateformatDDFont.format(fullFormat.parse(day)).equals("01")) {
                int textSizeYear = r.getDimensionPixelSize(R.dimen.top_graph_year_font);
                textY = textSizeYear + CommonUtil.getPixelFromDp(11, r);
                paint.setTextSize(textSizeYear);
                String text = dateformatYMDisplayYear.format(fullFormat.parse(day));
                canvas.drawText(text, monthWR, textY, paint);
            }
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    /**
     * Draws the year text for column iCount of the one-year weight view. It uses the same two-week
     * grid and step cases as drawDayWithOneYearGraph, but places text at the column's left edge
     * without centring. It acts only for dates within the first 111 days of their year. The text
     * is always the year of the given day string.
     */
    private void drawYearWithOneYearGraph(String day, int iWidth, int iCount, Canvas canvas, Paint paint, Resources r) {
        Calendar calBase = Calendar.getInstance();
        Calendar calStart = null;
        Date date = new Date();
        int textSize = r.getDimensionPixelSize(R.dimen.top_graph_month_font);
        int textY = textSize + CommonUtil.getPixelFromDp(8, r);
        DateFormat dateformatLower = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat dateformatDDFont = new SimpleDateFormat("yyyy", Locale.getDefault());
        paint.setTextSize(textSize);
        try {

            calStart = DateUtil.string2Calendar(day, "yyyy/MM/dd");
            calBase.setTime(date);
            calBase.add(Calendar.DAY_OF_MONTH, (calStart.get(Calendar.DAY_OF_WEEK) * -1) + 1);
            calBase.add(Calendar.DAY_OF_MONTH, 6);
            if (calBase.get(Calendar.WEEK_OF_YEAR) % 2 == 0) {
                calBase.add(Calendar.DAY_OF_MONTH, 7);
            }
            calBase.add(Calendar.DAY_OF_MONTH, -14);

            int week = (DateUtil.compareDate(calStart, calBase) / 14) % 8;
            // The day-of-year limit of 112 equals eight 14-day steps, the same cycle length as the
            // % 8 wrap above.
            if (DateUtil.string2Calendar(day, "yyyy/MM/dd").get(Calendar.DAY_OF_YEAR) < 112) {
                if (iCount == 0) {
                    if (week > 0) {
                        calStart.add(Calendar.DAY_OF_MONTH, (week - 8) * 14);
                        String text = dateformatDDFont.format(dateformatLower.parse(day));
                        canvas.drawText(text, (week - 8) * iWidth, textY, paint);
                    } else if (week == 0 && DateUtil.compareDate(calStart, calBase) > 0) {
                        String text = dateformatDDFont.format(dateformatLower.parse(day));
                        canvas.drawText(text, iWidth * iCount, textY, paint);
                    } else if (week == -7) {
                        String text = dateformatDDFont.format(dateformatLower.parse(day));
                        canvas.drawText(text, iWidth * iCount, textY, paint);
                    } else if (week == 0) {
                        calStart.add(Calendar.DAY_OF_MONTH, -14);
                        String text = dateformatDDFont.format(dateformatLower.parse(day));
                        canvas.drawText(text, -1 * iWidth, textY, paint);
                    } else {
                        calStart.add(Calendar.DAY_OF_MONTH, (week - 1) * 14);
                        String text = dateformatDDFont.format(dateformatLower.parse(day));
                        canvas.drawText(text, (week - 1) * iWidth, textY, paint);
                    }
                } else {
                    if (week >= 0) {
                        if (week == 0 && DateUtil.compareDate(calStart, calBase) > 0) {
                            String text = dateformatDDFont.format(dateformatLower.parse(day));
                            canvas.drawText(text, iWidth * iCount, textY, paint);
                        }
                    } else {
                        if (week == -7) {
                            String text = dateformatDDFont.format(dateformatLower.parse(day));
                            canvas.drawText(text, iWidth * iCount, textY, paint);
                        }
                    }
                }
            }
        } catch (ParseException e) {
            Timber.e(e);
        }
    }

    /**
     * Gives the y, measured from the bottom of a view of height iHeight, for a temperature string
     * minus scrollX. It uses the display-mode mapping of drawBasalTemperatureNew at system
     * density: plot height iHeight - 48 dp, start 42 dp, and a 12 dp text offset added back. For
     * example, at density 1, iHeight 600, 36.5 and scrollX 0 give 600 - (42 + 276) + 12 = 294.
     * Null or unparseable input returns 0.
     */
    public static double getSelectedTemperatureHeight(int iHeight, String stemperature, int scrollX) {
        double tmp1 = 0;
        if (stemperature == null) {
            return tmp1;
        }

        float nGraphTempHeight = iHeight - CommonUtil.getPixelFromDp(48, Resources.getSystem());
        float startY = CommonUtil.getPixelFromDp(42, Resources.getSystem());
        float textSize = CommonUtil.getPixelFromDpFloat(12, Resources.getSystem());

        try {
            float stemp = Float.valueOf(stemperature);
            tmp1 = iHeight - ((startY + (nGraphTempHeight / 2)) - ((float) (stemp - 36.5) / 2.0) * nGraphTempHeight + scrollX) + textSize;
        } catch (Exception e) {
            Timber.e(e);
            return tmp1;
        }
        return tmp1;
    }

    /**
     * Gives the y, measured from the bottom, for a weight string on the nRangeStart..nRangeEnd
     * scale, minus scrollX. The area is iHeight minus the no-data height, iMonthTop and 85 dp; the
     * scale top is 85 dp plus an eighth of that area. For example, at density 1, iHeight 1000,
     * no-data 100 and iMonthTop 50 give area 765 and scale top 180. Range 50..60 with weight 55
     * then gives 180 + 382.5 = 562.5, returned as 437.5 - scrollX. Null returns 0. A non-numeric
     * string throws NumberFormatException, and callers need nRangeEnd != nRangeStart.
     */
    public static double getSelectedWeightHeight(int iHeight, String sdata, double nRangeStart, double nRangeEnd, Resources r, int scrollX, int iMonthTop) {
        double tmp1 = 0;
        if (sdata == null) {
            return tmp1;
        }

        float nWeightTempHeight = 0;
        int nWeightMonthTop = CommonUtil.getPixelFromDp(85, r);
        int nWeightAreaHeight = iHeight - r.getDimensionPixelSize(R.dimen.weight_graph_no_data_height) - iMonthTop - nWeightMonthTop;
        int nWeightScaleHeight = (int) (nWeightMonthTop + (nWeightAreaHeight / 8f));

        nWeightTempHeight = nWeightScaleHeight + ((nWeightAreaHeight + nWeightScaleHeight - nWeightScaleHeight) / ((float) (nRangeEnd - nRangeStart))) * (((float) (nRangeEnd - nRangeStart)) - (Float.parseFloat(sdata) - (float) nRangeStart));

        tmp1 = (iHeight - nWeightTempHeight) - scrollX;
        return tmp1;
    }

    /**
     * Draws one column of the temperature line: a dot at the column centre for sFirst, and half
     * segments toward sSecond and sThird, whose centres lie one column width to the left and
     * right. The canvas clips each segment at the column edge, so neighbouring columns join into
     * one line. With bCheck false (file mode), x and y become 20 and 720, with a 640-px plot from
     * 48 and no text offset. Otherwise it uses the current size, height minus 48 dp, a 42 dp start
     * and a 16 dp offset. For example, 37.0 in file mode gives 48 + 320 - 160 = 208.
     */
    public Bitmap drawBasalTemperatureNew(String sFirst, String sSecond, String sThird, Resources r, Boolean bCheck,
                                          Context context) {
        Bitmap bitmap = null;

        if (!bCheck) {
            x = 20;
        }
        if (!bCheck) {
            y = 720;
        }
        bitmap = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_4444);

        // A null first value returns the blank bitmap, so a day without a reading still fills its
        // column.
        if (sFirst == null) {
            return bitmap;
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.key_color));

        float nGraphTempHeight = 0;
        float startY = 48;
        float textSize = 0;
        float circleSize = 4;

        if (bCheck) {
            paint.setStrokeWidth(r.getDimension(R.dimen.graph_line));
            nGraphTempHeight = y - CommonUtil.getPixelFromDp(48, Resources.getSystem());
            startY = CommonUtil.getPixelFromDp(42, Resources.getSystem());
            textSize = CommonUtil.getPixelFromDpFloat(16, r);
            circleSize = r.getDimension(R.dimen.graph_dot);
        } else {
            // File mode uses fixed pixel sizes, a 4-px line and a 4-px dot, so the exported image
            // does not depend on screen density.
            paint.setStrokeWidth(4);
            nGraphTempHeight = y - 80;
            circleSize = 4;
        }

        try {

            float stemp = (float) (Float.valueOf(sFirst) - 36.5);
            double y2 = ((startY + (nGraphTempHeight / 2)) - (stemp / 2.0) * nGraphTempHeight - textSize);
            // x / 2 uses integer division, so a 20-px column centres at 10.
            canvas.drawCircle(x / 2, (float) y2, circleSize, paint);

            // An empty neighbour string skips that segment. A null one throws; the exception is
            // logged, and the dot already drawn stays.
            if (sSecond.length() > 0) {
                double y1 = ((startY + (nGraphTempHeight / 2)) - ((Float.valueOf(sSecond) - 36.5) / 2.0) * nGraphTempHeight - textSize);

                canvas.drawLine(x / 2 - x, (float) y1, x / 2, (float) y2, paint);
            }

            if (sThird.length() > 0) {
                double y3 = ((startY + (nGraphTempHeight / 2)) - ((Float.valueOf(sThird) - 36.5) / 2.0) * nGraphTempHeight - textSize);
                canvas.drawLine(x / 2, (float) y2, x / 2 + x, (float) y3, paint);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return bitmap;
    }

    /**
     * Draws a column of body-memo icons for the codes in bodyMemo, plus a comment icon when
     * isComment is set. With both sizes given, it uses drawable resources centred horizontally at
     * 1, 13, 25, 37 and 49 dp. If either size is 0, it makes a 20 x 125 bitmap and draws asset
     * icons at x 2, each centred in a 25-px row starting at 6, 31, 56, 81 and 106. Only the codes
     * "11", "14", "15" and "16" draw anything, each in its own row, so a duplicate only redraws
     * the same icon.
     */
    public Bitmap drawBodyMemo(String[] bodyMemo, int iWidth, int iHeight, Resources r, boolean isComment) {

        Boolean bCheck = true;
        // A zero in either size switches to file mode even if the other size is set; only the zero
        // one is replaced by its file default.
        if (iWidth == 0) {
            iWidth = 20;
            bCheck = false;
        }

        if (iHeight == 0) {
            iHeight = 125;
            bCheck = false;
        }

        Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        InputStream inputStream;
        Bitmap mBitmap;

        try {
            if (bodyMemo != null) {
                for (String memo : bodyMemo) {
                    if (bCheck) {
                        if (memo.equals("11")) {
                            canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_event_sex_s), (iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_event_sex_s).getWidth()) / 2, CommonUtil.getPixelFromDp(1, r), null);
                        }
                        if (memo.equals("14")) {
                            canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_event_bleeding_s), (iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_event_bleeding_s).getWidth()) / 2, CommonUtil.getPixelFromDp(13, r), null);
                        }
                        if (memo.equals("15")) {
                            canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_event_discharge_s), (iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_event_discharge_s).getWidth()) / 2, CommonUtil.getPixelFromDp(25, r), null);
                        }
                        if (memo.equals("16")) {
                            canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_event_medicine_s), (iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_event_medicine_s).getWidth()) / 2, CommonUtil.getPixelFromDp(37, r), null);
                        }

                    } else {
                        if (memo.equals("11")) {

                            inputStream = r.getAssets().open("icon/ic_file_event_sex.png");
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            // Each icon is centred vertically in its 25-px row; for example, an
                            // 18-px icon in the first row is drawn at 6 + 3 = 9.
                            canvas.drawBitmap(mBitmap, 2, 6 + (25 - mBitmap.getHeight()) / 2, null);
                        }
                        if (memo.equals("14")) {
                            inputStream = r.getAssets().open("icon/ic_file_event_bleeding.png");
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            canvas.drawBitmap(mBitmap, 2, 31 + (25 - mBitmap.getHeight()) / 2, null);
                        }
                        if (memo.equals("15")) {
                            inputStream = r.getAssets().open("icon/ic_file_event_discharge.png");
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            canvas.drawBitmap(mBitmap, 2, 56 + (25 - mBitmap.getHeight()) / 2, null);
                        }
                        if (memo.equals("16")) {
                            inputStream = r.getAssets().open("icon/ic_file_event_medicine.png");
                            mBitmap = BitmapFactory.decodeStream(inputStream);
                            canvas.drawBitmap(mBitmap, 2, 81 + (25 - mBitmap.getHeight()) / 2, null);
                        }
                    }
                }
            }
            if (isComment) {
                if (bCheck) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_comment_s), (iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_comment_s).getWidth()) / 2, CommonUtil.getPixelFromDp(49, r), null);
                } else {
                    inputStream = r.getAssets().open("icon/ic_file_comment.png");
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    canvas.drawBitmap(mBitmap, 2, 106 + (25 - mBitmap.getHeight()) / 2, null);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an asset that cannot be opened, stops the remaining icons, but
            // the bitmap drawn so far is still returned.
            Timber.e(e);
        }
        return bitmap;
    }

    /**
     * Entry point for the export. It sets the end day to dateDraw + iDays - 1, asks
     * BasalTemperatureLogic for records with iDays + 11 as the count, and draws the graph image,
     * the table image, or both from the same list. For example, iDays 30 asks for 41 records, and
     * 41 records give the graph 32 columns. The graph is drawn first because the table painter may
     * reverse the list in place.
     */
    public void drawGraphToFile(Date dateDraw, int iDays, boolean bGraph, boolean bTableData, Context context, JSONObject holidays) {
        BasalTemperatureLogic temperatureLogic = new BasalTemperatureLogic(context);
        Calendar calDraw = Calendar.getInstance();
        calDraw.setTime(dateDraw);
        calDraw.add(Calendar.DAY_OF_MONTH, iDays - 1);
        List<BasalTemperatureDto> listTemperature = null;

        if (bGraph) {
            // The two fetches differ only in the last argument, which is true when the graph image
            // is requested.
            listTemperature = temperatureLogic.getListByCreatedRange(calDraw.getTime(), iDays + 11, true, true);
        } else {
            listTemperature = temperatureLogic.getListByCreatedRange(calDraw.getTime(), iDays + 11, true, false);
        }
        if (bGraph) {
            drawTemperatureGraphToFile(listTemperature, context, holidays);
        }
        if (bTableData) {
            drawTemperatureDataToFile(listTemperature, context, holidays);
        }
    }

    /**
     * Returns the same bitmap unchanged for 0 degrees. Otherwise it returns a new filtered bitmap
     * rotated by the matrix; createBitmap sizes it to the rotated bounds, so 90 degrees swaps
     * width and height.
     */
    public Bitmap drawImageRotate(Bitmap bitmap, int degrees) {
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * Draws a column's menstruation and ovulation icons. With both sizes given, it draws drawable
     * icons centred at the top; if either size is 0, it makes a 20 x 20 bitmap and draws asset
     * icons at (2, 2). All icons share one spot, so later ones cover earlier ones. The order is:
     * menstruation icon for bTemperature, ovulation icon for bMaternityPredict, ovulation-result
     * icon only when bOvulation is set without bMaternityPredict, then the menstruation icon again
     * for bTemperaturePredict. In file mode each asset failure is logged and skips only that icon.
     */
    public Bitmap drawMenstrual(boolean bTemperature, boolean bOvulation, boolean bTemperaturePredict, boolean bMaternityPredict, int iWidth, int iHeight, Resources r) {
        Boolean bCheck = true;
        if (iWidth == 0) {
            iWidth = 20;
            bCheck = false;
        }

        if (iHeight == 0) {
            iHeight = 20;
            bCheck = false;
        }
        Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        InputStream inputStream;
        Bitmap mBitmap;

        if (bTemperature) {
            if (bCheck) {
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s), ((iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s).getWidth()) / 2), 0, null);
            } else {
                try {
                    inputStream = r.getAssets().open("icon/ic_file_menstruation.png");
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    canvas.drawBitmap(mBitmap, 2, 2, null);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
        if (bMaternityPredict) {
            if (bCheck) {
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_ovulation_s), ((iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_ovulation_s).getWidth()) / 2), 0, null);
            } else {
                try {
                    inputStream = r.getAssets().open("icon/ic_file_ovulation.png");
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    canvas.drawBitmap(mBitmap, 2, 2, null);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
        if (!bMaternityPredict && bOvulation) {
            if (bCheck) {
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_ovulation_result_s), ((iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_ovulation_result_s).getWidth()) / 2), 0, null);
            } else {
                try {
                    inputStream = r.getAssets().open("icon/ic_file_prediction_ovulation.png");
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    canvas.drawBitmap(mBitmap, 2, 2, null);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }

        if (bTemperaturePredict) {
            if (bCheck) {
                canvas.drawBitmap(BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s), ((iWidth - BitmapFactory.decodeResource(r, R.drawable.ic_menstruation_s).getWidth()) / 2), 0, null);
            } else {
                try {
                    inputStream = r.getAssets().open("icon/ic_file_menstruation.png");
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    canvas.drawBitmap(mBitmap, 2, 2, null);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }
        return bitmap;
    }

    /**
     * Draws a ring marker. A filled circle in nColor with radius nWidth / 2 is covered by a white
     * disc of radius nWidth / 4, both centred. For example, 40 x 40 gives a 10-px coloured ring
     * around a white centre 20 px across; nHeight only sets the vertical centre.
     */
    public Bitmap drawSelected(int nWidth, int nHeight, int nColor) {
        Bitmap bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(nColor);
        canvas.drawCircle(nWidth / 2, nHeight / 2, nWidth / 2, paint);
        paint.setColor(Color.rgb(255, 255, 255));
        canvas.drawCircle(nWidth / 2, nHeight / 2, nWidth / 4, paint);
        return bitmap;
    }

    /**
     * Renders one line of text into its own bitmap, sizing it from the font when a size is 0.
     * Height is ceil(bottom) - ceil(top) of the font metrics, and width is the ceiling of the
     * measured text width. For example, top -26.4 and bottom 6.8 give 7 - (-26) = 33 px. A
     * non-zero degrees value returns a rotated copy, as drawImageRotate does.
     */
    public Bitmap drawTextNew(int iWidth, int iHeight, String textData, int textsize, int color, float degrees, Paint.Align align, Typeface tf) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(textsize);
        paint.setTypeface(tf);

        if (iHeight == 0) {
            iHeight = (int) (Math.ceil(paint.getFontMetrics().bottom) - Math.ceil(paint.getFontMetrics().top));
        }

        if (iWidth == 0) {
            iWidth = (int) Math.ceil(paint.measureText(textData));
        }

        Bitmap bitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        if (align != null) {
            paint.setTextAlign(align);
        }

        if (align != null && align == Paint.Align.RIGHT) {
            // The baseline sits one descent above the bottom so descenders fit. RIGHT alignment
            // anchors the text at x iWidth, and any other alignment anchors it at 0.
            canvas.drawText(textData, iWidth, (iHeight - paint.getFontMetrics().descent), paint);
        } else {
            canvas.drawText(textData, 0, (iHeight - paint.getFontMetrics().descent), paint);
        }

        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Draws the background strip of the top temperature graph. It paints iCount alternating
     * columns from 34 dp down, the selected-day bar, then the scale lines. bExceptData switches to
     * the translucent colour pair and the translucent selected bar. Lines run to iWidth * (iCount
     * + 1), past the bitmap edge, where the canvas clips them.
     */
    public Bitmap drawTopGraphLayout(int iWidth, int iHeight, int iCount, Resources r, boolean bExceptData, Context context) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap((iWidth * iCount), iHeight, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        for (int i = 0; i < iCount; i++) {

            if (i % 2 == 0) {
                if (bExceptData) {
                    paint.setColor(ContextCompat.getColor(context, R.color.ultra_light_gray_alpha));
                } else {
                    paint.setColor(ContextCompat.getColor(context, R.color.graph_background1));
                }
                canvas.drawRect(iWidth * i, CommonUtil.getPixelFromDp(34, r), iWidth * (i + 1), iHeight, paint);
            } else {
                if (bExceptData) {
                    paint.setColor(ContextCompat.getColor(context, R.color.white_alpha));
                } else {
                    paint.setColor(ContextCompat.getColor(context, R.color.graph_background2));
                }
                canvas.drawRect(iWidth * i, CommonUtil.getPixelFromDp(34, r), iWidth * (i + 1), iHeight, paint);
            }

            // iCount - 8 is the eighth column from the right; with 30 columns that is column 22,
            // whose centre is passed as the bar's x.
            if (i == iCount - 8) {
                drawSelectedBar((iWidth * i) + (iWidth / 2), iHeight, r.getDimensionPixelSize(R.dimen.top_graph_day_font), paint, r, canvas, bExceptData, context);
            }
        }

        // Scale lines.
        int nWidth = r.getDimensionPixelSize(R.dimen.temperature_graph_title_bodymemo_width);
        float nHeightLevel = iHeight - CommonUtil.getPixelFromDpFloat(152, r);
        paint.setColor(ContextCompat.getColor(context, R.color.gray_text_color));
        paint.setStrokeWidth(CommonUtil.getPixelFromDp(1, r));
        // One solid divider line at 111 dp, starting after the body-memo title width.
        canvas.drawLine(nWidth, CommonUtil.getPixelFromDp(111, r), iWidth * (iCount + 1), CommonUtil.getPixelFromDp(111, r), paint);

        PathEffect pathEffect = new DashPathEffect(new float[]{4, 4}, 0);
        paint.setPathEffect(pathEffect);
        int nLines = 5;
        // Five dashed lines at 51, 63, 75, 87 and 99 dp, spaced 12 dp apart.
        for (int i = 0; i < nLines; i++) {
            int y = CommonUtil.getPixelFromDp(51, r) + CommonUtil.getPixelFromDp(12, r) * i;
            canvas.drawLine(nWidth, y, iWidth * (iCount + 1), y, paint);
        }

        // Nine dashed lines divide the plot in eighths of iHeight - 152 dp, starting 16 dp above
        // the bottom and going up. For example, at density 1 with iHeight 600 the spacing is 56,
        // and the lines run from 584 up to 136.
        for (int i = 0; i < nLines + 4; i++) {
            float y = iHeight - nHeightLevel * 1.0f * i / 8 - CommonUtil.getPixelFromDpFloat(16, r);
            canvas.drawLine(nWidth, y, iWidth * (iCount + 1), y, paint);
        }
        return bitmap;
    }

    /**
     * Draws the weight graph's scale layer, nWeightScalewidth wide. It paints striped columns
     * counted right to left from the scale title width off the right edge, with the selected bar
     * on the rightmost of them, and continues the stripes under the right scale area. It then
     * draws a solid baseline, nine dashed scale lines and, when isNormal is false, one target
     * line. If a weight target is set, its line and label appear (with any fat target as text) and
     * the method returns. Otherwise a fat percentage target draws its own line on the fat range.
     * Targets are read from WeightTargetLogic on each call.
     */
    public Bitmap drawTopGraphLayoutWeight(int iWidth, int iHeight, double nMin, double nMax, double fatPercentageMin, double fatPercentageMax, int iCount, int nWeightScalewidth, Resources r, Context context, Boolean isNormal, View layout, int nWeightMonthTop) {
        int nWeightTop = (int) (CommonUtil.getPixelFromDp(32, r));
        // The striped area ends at iHeight minus nWeightMonthTop minus 24 dp, where the solid
        // baseline is drawn.
        int nWeightAreaHeight = (int) (iHeight - nWeightMonthTop - CommonUtil.getPixelFromDp(24, r));

        Bitmap bitmap = Bitmap.createBitmap((int) nWeightScalewidth, iHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        WeightTargetLogic targetLogic = new WeightTargetLogic(context);
        WeightTargetDto targetDto = targetLogic.getWeightTargetList();

        // Draws enough columns to cover the chart plus the scale title width S: iCount + ceil(S /
        // iWidth) + 1. With 30 columns of 40 px and S of 60, that is 30 + 2 + 1 = 33.
        for (int i = 0; i < iCount + Math.ceil(r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) / (float) iWidth) + 1; i++) {

            if (i % 2 == 0) {
                paint.setColor(ContextCompat.getColor(context, R.color.graph_background1));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.graph_background2));
            }

            canvas.drawRect((nWeightScalewidth - (iWidth * (i + 1))) - r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width), nWeightTop, (nWeightScalewidth - (iWidth * (i))) - r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width), nWeightAreaHeight, paint);
            // The first column drawn is the one ending at the scale title, and its centre carries
            // the selected-day bar.
            if (i == 0) {
                drawSelectedBar(((nWeightScalewidth - (iWidth * (i + 1))) - r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) + (iWidth / 2)), nWeightAreaHeight, r.getDimensionPixelSize(R.dimen.top_graph_day_font), paint, r, canvas, false, context);
            }
        }

        // Fills the area to the right of that point with the colours swapped, so the stripe
        // pattern continues without two equal neighbours.
        for (int i = 0; i < Math.ceil(r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width) / (float) iWidth) + 1; i++) {

            if (i % 2 == 0) {
                paint.setColor(ContextCompat.getColor(context, R.color.graph_background2));
            } else {
                paint.setColor(ContextCompat.getColor(context, R.color.graph_background1));
            }

            canvas.drawRect((iWidth * i) + nWeightScalewidth - r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width), nWeightTop, (iWidth * (i + 1)) + nWeightScalewidth - r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width), nWeightAreaHeight, paint);
        }

        paint.setColor(ContextCompat.getColor(context, R.color.gray_text_color));
        PathEffect pathEffect = null;
        paint.setPathEffect(pathEffect);
        paint.setStrokeWidth(CommonUtil.getPixelFromDp(1, r));

        canvas.drawLine(0, nWeightAreaHeight, nWeightScalewidth, nWeightAreaHeight, paint);

        int nWeightScaleWidth = r.getDimensionPixelSize(R.dimen.weight_graph_title_scale_width);
        int nWeightScaleHeight = nWeightTop + CommonUtil.getPixelFromDp(54, r);
        // The scale step is a fifth of the height below nWeightScaleHeight. The nine dashed lines
        // use half steps, starting 12 dp below nWeightScaleHeight.
        float scalelevel = (float) (iHeight - nWeightScaleHeight) / 5f;

        pathEffect = new DashPathEffect(new float[]{4, 5}, 0);
        paint.setPathEffect(pathEffect);

        for (int i = 0; i < 9; i++) {
            float y = nWeightScaleHeight + i * (scalelevel / 2f) + CommonUtil.getPixelFromDp(12, r);
            canvas.drawLine(nWeightScaleWidth, y, nWeightScalewidth - nWeightScaleWidth, y, paint);
        }

        int nWeightMonthHeight = CommonUtil.getPixelFromDp(12, r) + nWeightScaleHeight;
        // Targets map between nWeightMonthHeight for nMax (top) and nWeightFatTop, four scale
        // steps lower, for nMin.
        int nWeightFatTop = nWeightMonthHeight + (int) (scalelevel * 4);

        float fWeightTitleTextSize = r.getDimensionPixelSize(R.dimen.top_graph_target_font);
        paint.setTextSize(fWeightTitleTextSize);

        String sWeightTitle = null;
        if (!isNormal && targetDto != null && targetDto.getSweightTarget() != null && targetDto.getSweightTarget().length() > 0) {
            sWeightTitle = r.getString(R.string.weight_top_normal_title_standard);
            sWeightTitle = sWeightTitle + targetDto.getSweightTarget();
            sWeightTitle = sWeightTitle + r.getString(R.string.weight_symbol);

            if (targetDto.getSfatpercentageTarget() != null && targetDto.getSfatpercentageTarget().length() > 0) {
                sWeightTitle = sWeightTitle + " ";
                sWeightTitle = sWeightTitle + targetDto.getSfatpercentageTarget();
                sWeightTitle = sWeightTitle + r.getString(R.string.fatpercent_symbol);
            }

            float nWWidth = paint.measureText(sWeightTitle);

            paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_standard_color));
            paint.setStrokeWidth(CommonUtil.getPixelFromDpFloat(2, r));
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            pathEffect = new DashPathEffect(new float[]{CommonUtil.getPixelFromDpFloat(4, r), 6}, 0);
            paint.setPathEffect(pathEffect);

            // The mapping is linear. For example, range 50..60, target 55, month height 100 and
            // fat top 500 give 100 + 400 * 0.5 = 300.
            float y = nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * (1f - (float) ((Float.parseFloat(targetDto.getSweightTarget()) - nMin) / (nMax - nMin))));
            // The line is split around the centred label: one part runs from the left scale width
            // to the label's left edge, the other from its right edge to the right scale width.
            canvas.drawLine(nWeightScaleWidth, y, (nWeightScalewidth / 2) - (nWWidth / 2), y, paint);
            canvas.drawLine((nWeightScalewidth / 2) + (nWWidth / 2), y, nWeightScalewidth - nWeightScaleWidth, y, paint);

            paint.setPathEffect(null);
            canvas.drawText(sWeightTitle, (nWeightScalewidth / 2) - (nWWidth / 2), y + (fWeightTitleTextSize / 2), paint);

            paint.setTypeface(null);
            // With a weight target set, the method returns here, so no separate fat target line is
            // drawn.
            return bitmap;
        }

        if (!isNormal && targetDto != null && targetDto.getSfatpercentageTarget() != null && targetDto.getSfatpercentageTarget().length() > 0) {
            sWeightTitle = r.getString(R.string.weight_top_normal_title_standard);
            sWeightTitle = sWeightTitle + targetDto.getSfatpercentageTarget();
            sWeightTitle = sWeightTitle + r.getString(R.string.fatpercent_symbol);

            float nWWidth = paint.measureText(sWeightTitle);

            paint.setColor(ContextCompat.getColor(context, R.color.weight_graph_standard_color));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStrokeWidth(CommonUtil.getPixelFromDpFloat(2, r));

            pathEffect = new DashPathEffect(new float[]{CommonUtil.getPixelFromDpFloat(2, r), CommonUtil.getPixelFromDpFloat(2, r)}, 0);
            paint.setPathEffect(pathEffect);

            float y = nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * (1f - (float) ((Float.parseFloat(targetDto.getSfatpercentageTarget()) - fatPercentageMin) / (fatPercentageMax - fatPercentageMin))));
            canvas.drawLine(nWeightScaleWidth, y, (nWeightScalewidth / 2) - (nWWidth / 2), y, paint);
            canvas.drawLine((nWeightScalewidth / 2) + (nWWidth / 2), y, nWeightScalewidth - nWeightScaleWidth, y, paint);

            paint.setPathEffect(null);

            canvas.drawText(sWeightTitle, (nWeightScalewidth / 2) - (nWWidth / 2), y + (fWeightTitleTextSize / 2), paint);

            paint.setTypeface(null);
        }
        return bitmap;
    }

    /**
     * Draws the top temperature strip from the first iCount records. Each column gets menstruation
     * and ovulation highlights from 35 dp down, its temperature piece, physiology icon and memo
     * icon, and a day number coloured for today, Sunday or Saturday, plus month labels where
     * needed. The list needs at least iCount records, each with a graph bitmap. After drawing,
     * each record's graph, physiology and memo bitmaps are set to null, so a later pass over the
     * same records finds them empty.
     */
    public Bitmap drawTopGraphTemperature(int iWidth, int iHeight, int iCount, Resources r, List<BasalTemperatureDto> listTemperatureDto, Context context) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap((iWidth * iCount), iHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        DateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat dateformatDDFont = new SimpleDateFormat("dd", Locale.getDefault());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 0, 0));

        for (int i = 0; i < iCount; i++) {
            //月経マーカ
            if (listTemperatureDto.get(i).getPhysiologyFlag()) {
                paint.setColor(ContextCompat.getColor(context, R.color.menstruation_alpha));
                paint.setStrokeWidth(CommonUtil.getPixelFromDp(1, r));
                canvas.drawRect((iWidth * i), CommonUtil.getPixelFromDp(35, r), (iWidth * (i + 1)), iHeight, paint);
            }
            //排卵マーカー
            if (listTemperatureDto.get(i).getInputOvulationFlag() || listTemperatureDto.get(i).getPredictionOvulationFlag()) {
                // Ovulation, recorded or predicted, is painted after menstruation and covers it in
                // the same column.
                paint.setColor(ContextCompat.getColor(context, R.color.ovulation));
                paint.setStrokeWidth(CommonUtil.getPixelFromDp(1, r));
                canvas.drawRect((iWidth * i), CommonUtil.getPixelFromDp(35, r), (iWidth * (i + 1)), iHeight, paint);
            }
            paint.setColor(Color.rgb(0, 0, 0));

            //グラフ表示
            canvas.drawBitmap(listTemperatureDto.get(i).getGraphDay(), (iWidth * i), r.getDimensionPixelSize(R.dimen.temperature_graph_bodymemo_height) + CommonUtil.getPixelFromDp(49, r), null);
            //月経
            if (listTemperatureDto.get(i).getPhysiologyIcon() != null) {
                canvas.drawBitmap(listTemperatureDto.get(i).getPhysiologyIcon(), (iWidth * i), CommonUtil.getPixelFromDp(41, r), null);
            }
            listTemperatureDto.get(i).setGraphDay(null);
            listTemperatureDto.get(i).setPhysiologyIcon(null);
            //アイコン表示
            if (listTemperatureDto.get(i).getIcon() != null) {
                canvas.drawBitmap(listTemperatureDto.get(i).getIcon(), (iWidth * i), CommonUtil.getPixelFromDp(53, r), null);
                listTemperatureDto.get(i).setIcon(null);
            }

            try {
                Calendar cal = DateUtil.string2Calendar(listTemperatureDto.get(i).getCreated(), "yyyy/MM/dd");
                // Today is found by comparing the record's string with today's date formatted the
                // same way, so both must use yyyy/MM/dd.
                if (listTemperatureDto.get(i).getCreated().equals(fullFormat.format(new Date()))) {
                    paint.setColor(ContextCompat.getColor(context, R.color.today_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Bold.ttf"));
                } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    paint.setColor(ContextCompat.getColor(context, R.color.sunday_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
                } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    paint.setColor(ContextCompat.getColor(context, R.color.saturday_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
                } else {
                    paint.setColor(ContextCompat.getColor(context, R.color.text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            float fyDate = r.getDimensionPixelSize(R.dimen.top_graph_day_font);
            try {
                paint.setTextSize(fyDate);
                // The day number is centred in the column on baseline 26 dp.
                drawInteger(Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listTemperatureDto.get(i).getCreated()))), (iWidth * i) + (iWidth / 2), CommonUtil.getPixelFromDp(26, r), canvas, paint, r);
            } catch (Exception e) {
                Timber.e(e);
            }
            paint.setTypeface(null);

            paint.setColor(ContextCompat.getColor(context, R.color.text_color));
            int textSize = (int) r.getDimensionPixelSize(R.dimen.temperature_graph_month_font);
            paint.setTextSize(textSize);
            try {
                // A month label is centred on each 1st of the month. Column 0 also gets one at x
                // -(day - 1) * iWidth, where the 1st would fall. For example, day 5 with 40-px
                // columns gives -160, so only text reaching into the strip shows.
                if (dateformatDDFont.format(fullFormat.parse(listTemperatureDto.get(i).getCreated())).equals("01")) {
                    drawYearMonth(listTemperatureDto.get(i).getCreated(), (iWidth * i) + (iWidth / 2), paint, canvas, r, true);
                } else if (i == 0) {
                    drawYearMonth(listTemperatureDto.get(i).getCreated(), (((Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listTemperatureDto.get(i).getCreated()))) - 1)) * iWidth) * -1, paint, canvas, r, true);
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            float fyDate2 = r.getDimensionPixelSize(R.dimen.top_graph_day_font);
            paint.setTextSize(fyDate2);
            paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
            paint.setTypeface(null);
        }
        return bitmap;
    }

    /**
     * Draws the top weight strip for one display mode: modes 1 and 2 show one day per column, 3
     * and 4 one week, and 5 two weeks. Each column gets its date label, a month or year label, and
     * fat percentage and weight dots joined to the previous point. In daily modes it adds the diet
     * and menstruation bars and, when isNormal is set, the pregnancy standard weight band. Lines
     * also reach the nearest records before the first and after the last column, fetched from
     * WeightLogic. Values map between nWeightMonthHeight for the maximum and nWeightFatTop for the
     * minimum.
     */
    public Bitmap drawTopGraphWeightMain(Context context, int iWidth, int iHeight, int iCount, double nMin, double nMax, double fatPercentageMin, double fatPercentageMax, Resources r, List<WeightDto> listWeightDto, int mode, boolean isNormal, int nLastIndex, Context mContext) {
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap((iWidth * iCount), iHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        DateFormat fullFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        DateFormat dateformatDDFont = new SimpleDateFormat("dd", Locale.getDefault());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        int nWeightMonthTop = CommonUtil.getPixelFromDp(86, r);
        int nWeightMonthHeight = (int) (nWeightMonthTop + CommonUtil.getPixelFromDp(12, r));
        // For example, at density 1 with iHeight 500: month top 86, month height 98, and fat top
        // 98 + 414 * 4 / 5 = 98 + 331 = 429.
        int nWeightFatTop = nWeightMonthHeight + (iHeight - nWeightMonthTop) * 4 / 5;

        WeightLogic weightLogic = new WeightLogic(context);
        CalendarLogic calendarLogic = new CalendarLogic(context);
        MaternityLogic maternityLogic = new MaternityLogic(context);

        float fLastWeight = -1f;
        // The -1 values keep the first dot from drawing an incoming line when no earlier record
        // exists, and a count of -2 never equals i - 1.
        int nLastWeightcount = -2;
        float fLastFat = -1f;
        int nLastFatcount = -2;
        WeightDto nextWeightDto = weightLogic.getWeightOldAsc(listWeightDto.get(0).getCreated(), mode);
        // Days covered by one graph column in each mode.
        int nLimitdays = 1;
        if (mode == 1 || mode == 2) {
            nLimitdays = 1;
        } else if (mode == 3 || mode == 4) {
            nLimitdays = 7;
        } else if (mode == 5) {
            nLimitdays = 14;
        }

        if (nextWeightDto != null && nextWeightDto.getSweight().length() > 0) {
            // The position is normalised to 0 at nMax and 1 at nMin. The older record's column is
            // the floor of the DateUtil.compareDate gap divided by the days per column, or 0 when
            // parsing fails.
            fLastWeight = (1f - (float) ((Float.parseFloat(nextWeightDto.getSweight()) - nMin) / (nMax - nMin)));
            try {
                Calendar firstCalendar = DateUtil.string2Calendar(listWeightDto.get(0).getCreated(), "yyyy/MM/dd");
                Calendar lastCalendar = DateUtil.string2Calendar(nextWeightDto.getCreated(), "yyyy/MM/dd");
                int diff = DateUtil.compareDate(firstCalendar, lastCalendar);
                nLastWeightcount = (int) Math.floor(((double) diff / nLimitdays));
            } catch (Exception e) {
                nLastWeightcount = 0;
            }
        }

        WeightDto nextFatDto = weightLogic.getFatpercentOldAsc(listWeightDto.get(0).getCreated(), mode);
        if (nextFatDto != null && nextFatDto.getSfatpercentage().length() > 0) {
            fLastFat = (1f - (float) ((Float.parseFloat(nextFatDto.getSfatpercentage()) - fatPercentageMin) / (fatPercentageMax - fatPercentageMin)));
            // Set to 0 first, so a failed date parse below leaves the older fat point at column 0.
            nLastFatcount = 0;

            try {
                Calendar firstCalendar = DateUtil.string2Calendar(listWeightDto.get(0).getCreated(), "yyyy/MM/dd");
                Calendar lastCalendar = DateUtil.string2Calendar(nextFatDto.getCreated(), "yyyy/MM/dd");
                int diff = DateUtil.compareDate(firstCalendar, lastCalendar);
                nLastFatcount = (int) Math.floor(((double) diff / nLimitdays));
            } catch (Exception e) {
            }
        }

        for (int i = 0; i < iCount; i++) {

            List<CalendarDto> listCalendarDto = null;
            if (mode == 1 || mode == 2) {
                // Daily modes fetch the calendar entries for this day; they drive the diet,
                // menstruation and standard-weight drawing below.
                listCalendarDto = calendarLogic.getCalendarWeight(listWeightDto.get(i).getCreated(), nLimitdays);
            }
            float fyDate = r.getDimensionPixelSize(R.dimen.top_graph_day_font);
            paint.setTextSize(fyDate);
            paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));

            try {
                Calendar cal = DateUtil.string2Calendar(listWeightDto.get(i).getCreated(), "yyyy/MM/dd");
                if (listWeightDto.get(i).getCreated().equals(fullFormat.format(new Date()))) {
                    paint.setColor(ContextCompat.getColor(mContext, R.color.today_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Bold.ttf"));
                } else if ((mode == 3 || mode == 4)
                        && DateUtil.compareDate(DateUtil.string2Calendar(fullFormat.format(new Date()), "yyyy/MM/dd"), cal) > -7
                        && DateUtil.compareDate(DateUtil.string2Calendar(fullFormat.format(new Date()), "yyyy/MM/dd"), cal) < 0) {
                    // Weekly modes also use the bold today style for a column whose
                    // DateUtil.compareDate(today, column date) lies between -6 and -1.
                    paint.setColor(ContextCompat.getColor(mContext, R.color.today_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Bold.ttf"));
                } else if ((mode == 1 || mode == 2)
                        && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    paint.setColor(ContextCompat.getColor(mContext, R.color.sunday_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
                } else if ((mode == 1 || mode == 2)
                        && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                    paint.setColor(ContextCompat.getColor(mContext, R.color.saturday_text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
                } else {
                    paint.setColor(ContextCompat.getColor(mContext, R.color.text_color));
                    paint.setTypeface(Typeface.createFromAsset(r.getAssets(), "font/Roboto-Regular.ttf"));
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            try {
                paint.setTextSize(fyDate);
                // Modes 1 to 4 centre the day number on baseline 18 dp plus the font size; mode 5
                // uses the two-week grid label instead.
                if (mode != 5) {
                    drawInteger(Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated()))), iWidth * i + (iWidth / 2), CommonUtil.getPixelFromDp(18, r) + (int) fyDate, canvas, paint, r);
                } else {
                    drawDayWithOneYearGraph(listWeightDto.get(i).getCreated(), iWidth, i, canvas, paint, r);
                }
                paint.setTypeface(null);
                paint.setColor(ContextCompat.getColor(mContext, R.color.text_color));
                int textSize = (int) r.getDimensionPixelSize(R.dimen.temperature_graph_month_font);
                paint.setTextSize(textSize);
                if (mode == 1 || mode == 2) {
                    if (dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated())).equals("01")) {
                        drawYearMonth(listWeightDto.get(i).getCreated(), (iWidth * i) + (iWidth / 2), paint, canvas, r, true);
                    } else if (i == 0) {
                        // Daily modes put column 0's month label where the 1st would fall, plus
                        // half a column to reach its centre. For example, day 5 with 40-px columns
                        // gives -160 + 20 = -140.
                        drawYearMonth(listWeightDto.get(i).getCreated(), (((Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated()))) - 1)) * iWidth) * -1 + (iWidth / 2), paint, canvas, r, true);
                    }
                } else if (mode == 3) {
                    // Weekly modes label a column whose date falls in the first seven days of a
                    // month, at the column's left edge. Column 0 otherwise gets a label day / 7
                    // columns to the left; day 20 gives -2 columns. Mode 4 passes false, so the
                    // year appears only for January.
                    if (Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated()))) < 8) {
                        drawYearMonth(listWeightDto.get(i).getCreated(), (iWidth * i), paint, canvas, r, true);
                    } else if (i == 0) {
                        drawYearMonth(listWeightDto.get(i).getCreated(), ((Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated()))) / 7) * iWidth) * -1, paint, canvas, r, true);
                    }
                } else if (mode == 4) {
                    if (Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated()))) < 8) {
                        drawYearMonth(listWeightDto.get(i).getCreated(), (iWidth * i), paint, canvas, r, false);
                    } else if (i == 0) {
                        drawYearMonth(listWeightDto.get(i).getCreated(), ((Integer.parseInt(dateformatDDFont.format(fullFormat.parse(listWeightDto.get(i).getCreated()))) / 7) * iWidth) * -1, paint, canvas, r, false);
                    }
                } else if (mode == 5) {
                    drawYearWithOneYearGraph(listWeightDto.get(i).getCreated(), iWidth, i, canvas, paint, r);
                }
            } catch (Exception e) {
                Timber.e(e);
            }

            // Fat is drawn before weight, so weight dots and lines lie on top.
            if (listWeightDto.get(i).getSfatpercentage() != null && listWeightDto.get(i).getSfatpercentage().length() > 0) {
                paint.setColor(ContextCompat.getColor(mContext, R.color.weight_top_standard_fatparcent_color));
                paint.setStrokeWidth(r.getDimensionPixelSize(R.dimen.graph_line));

                float fFatComp = (1f - (float) ((Float.parseFloat(listWeightDto.get(i).getSfatpercentage()) - fatPercentageMin) / (fatPercentageMax - fatPercentageMin)));
                float fFatAddComp = nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * (fFatComp));

                canvas.drawCircle((iWidth * i) + iWidth / 2, fFatAddComp, r.getDimensionPixelSize(R.dimen.graph_dot), paint);

                // The line joins back to the stored previous point at that point's own column,
                // bridging empty columns. A value above fatPercentageMax gives a negative
                // position, which starts a line for the next point only when that point is in the
                // adjacent column.
                if (nLastFatcount == i - 1 || fLastFat >= 0) {
                    canvas.drawLine((iWidth * i) + iWidth / 2, fFatAddComp, (nLastFatcount * iWidth) + iWidth / 2, nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * fLastFat), paint);
                }
                nLastFatcount = i;
                fLastFat = fFatComp;

            }

            if (listWeightDto.get(i).getSweight() != null && listWeightDto.get(i).getSweight().length() > 0) {
                paint.setColor(ContextCompat.getColor(mContext, R.color.weight_top_standard_weight_color));
                paint.setStrokeWidth(r.getDimensionPixelSize(R.dimen.graph_line));

                float fWeightComp = (1f - (float) ((Float.parseFloat(listWeightDto.get(i).getSweight()) - nMin) / (nMax - nMin)));
                float fWeightAddComp = nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * (fWeightComp));

                canvas.drawCircle((iWidth * i) + iWidth / 2, fWeightAddComp, r.getDimensionPixelSize(R.dimen.graph_dot), paint);

                // Weight points follow the same joining rule, with their own stored column and
                // position.
                if (nLastWeightcount == i - 1 || fLastWeight >= 0) {
                    canvas.drawLine((iWidth * i) + iWidth / 2, fWeightAddComp, (nLastWeightcount * iWidth) + iWidth / 2, nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * fLastWeight), paint);
                }
                nLastWeightcount = i;
                fLastWeight = fWeightComp;
            }

            List<CalendarDto> drawListCalendarDto = null;
            if (mode == 1 || mode == 2) {
                drawListCalendarDto = listCalendarDto;
            }
            if (drawListCalendarDto != null && (mode == 1 || mode == 2)) {
                // isNormal is passed as drawDietBar's bToday, which limits that method to the
                // expected-date icon.
                drawDietBar(iWidth, i, drawListCalendarDto, isNormal, paint, canvas, r, mContext);

                //draw Maternity standard side
                if (isNormal && drawListCalendarDto != null) {
                    for (int j = 0; j < drawListCalendarDto.size(); j++) {
                        try {

                            // Entries without a pregnancy month get no band. A non-numeric month
                            // throws; the exception is logged, and that entry is skipped.
                            if (drawListCalendarDto.get(j).getPregnancyMonth().length() <= 0) {
                                continue;
                            }
                            MaternityDto maternityDto = maternityLogic.getMaternityStandard(Integer.parseInt(drawListCalendarDto.get(j).getPregnancyMonth()));
                            if (maternityDto != null && maternityDto.getWeightStandardMin() != null && maternityDto.getWeightStandardMax() != null) {
                                paint.setColor(ContextCompat.getColor(mContext, R.color.maternity_standard_weight_fill));
                                // The band fills the entry's own slot of the column, between the y
                                // values of the standard minimum and maximum weight on the
                                // nMin..nMax scale, with dashed 1 dp edges.
                                float fRange = (float) (nMax - nMin);
                                float fScale = (nWeightFatTop - nWeightMonthHeight) / fRange;
                                float maxWeight = (fRange - (Float.parseFloat(maternityDto.getWeightStandardMin()) - (float) nMin)) * fScale + nWeightMonthHeight;
                                float minWeight = (fRange - (Float.parseFloat(maternityDto.getWeightStandardMax()) - (float) nMin)) * fScale + nWeightMonthHeight;

                                canvas.drawRect((int) ((iWidth * i) + ((double) iWidth / drawListCalendarDto.size()) * j), maxWeight, (int) ((iWidth * i) + ((double) iWidth / drawListCalendarDto.size()) * (j + 1)), minWeight, paint);

                                paint.setColor(ContextCompat.getColor(mContext, R.color.maternity_standard_weight_line));
                                paint.setStrokeWidth(CommonUtil.getPixelFromDpFloat(1, r));
                                PathEffect pathEffect = new DashPathEffect(new float[]{CommonUtil.getPixelFromDpFloat(1, r), CommonUtil.getPixelFromDpFloat(1, r)}, 0);
                                paint.setPathEffect(pathEffect);
                                canvas.drawLine((int) ((iWidth * i) + ((double) iWidth / drawListCalendarDto.size()) * j), maxWeight, (int) ((iWidth * i) + ((double) iWidth / drawListCalendarDto.size()) * (j + 1)), maxWeight, paint);
                                canvas.drawLine((int) ((iWidth * i) + ((double) iWidth / drawListCalendarDto.size()) * j), minWeight, (int) ((iWidth * i) + ((double) iWidth / drawListCalendarDto.size()) * (j + 1)), minWeight, paint);
                                paint.setPathEffect(null);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                }
            }
        }

        Calendar cal = null;
        try {
            cal = DateUtil.string2Calendar(listWeightDto.get(iCount - 1).getCreated(), "yyyy/MM/dd");
        } catch (Exception e) {
            Timber.e(e);
        }
        // The lookup for the next record starts from the last column's date, moved forward one
        // week in weekly modes and back one day in mode 5.
        if (mode == 3 || mode == 4) {
            cal.add(Calendar.DATE, 7);
        } else if (mode == 5) {
            cal.add(Calendar.DATE, -1);
        }

        nextWeightDto = weightLogic.getWeightNextAsc(fullFormat.format(cal.getTime()), mode);
        if (nextWeightDto != null && nextWeightDto.getSweight().length() > 0) {
            paint.setColor(ContextCompat.getColor(mContext, R.color.weight_top_standard_weight_color));
            paint.setStrokeWidth(r.getDimensionPixelSize(R.dimen.graph_line));

            float fWeightComp = (1f - (float) ((Float.parseFloat(nextWeightDto.getSweight()) - nMin) / (nMax - nMin)));
            float fWeightAddComp = nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * (fWeightComp));
            // The closing line is drawn only if a point inside the range was plotted. Its x column
            // is floor(gap / days per column) + iCount - 1, where gap is DateUtil.compareDate(last
            // column, next record).
            if (fLastWeight >= 0) {
                Calendar firstCalendar = null;
                try {
                    firstCalendar = DateUtil.string2Calendar(nextWeightDto.getCreated(), "yyyy/MM/dd");
                    Calendar lastCalendar = DateUtil.string2Calendar(listWeightDto.get(iCount - 1).getCreated(), "yyyy/MM/dd");
                    int diff = DateUtil.compareDate(lastCalendar, firstCalendar);
                    diff = (int) Math.floor(((double) diff / (double) nLimitdays) + iCount - 1);
                    canvas.drawLine((diff * iWidth) + iWidth / 2, fWeightAddComp, (nLastWeightcount * iWidth) + iWidth / 2, nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * fLastWeight), paint);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }

        nextFatDto = weightLogic.getFatpercentNextAsc(fullFormat.format(cal.getTime()), mode);
        if (nextFatDto != null && nextFatDto.getSfatpercentage().length() > 0) {
            paint.setColor(ContextCompat.getColor(mContext, R.color.weight_top_standard_fatparcent_color));
            paint.setStrokeWidth(r.getDimensionPixelSize(R.dimen.graph_line));

            float fFatComp = (1f - (float) ((Float.parseFloat(nextFatDto.getSfatpercentage()) - fatPercentageMin) / (fatPercentageMax - fatPercentageMin)));
            float fFatAddComp = nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * (fFatComp));

            // Fat uses the same closing rule and the same argument order for the gap.
            if (fLastFat >= 0) {
                try {
                    Calendar firstCalendar = DateUtil.string2Calendar(listWeightDto.get(iCount - 1).getCreated(), "yyyy/MM/dd");
                    Calendar lastCalendar = DateUtil.string2Calendar(nextFatDto.getCreated(), "yyyy/MM/dd");

                    int diff = DateUtil.compareDate(firstCalendar, lastCalendar);
                    diff = (int) Math.floor(((double) diff / (double) nLimitdays) + iCount - 1);

                    canvas.drawLine((diff * iWidth) + iWidth / 2, fFatAddComp, (nLastFatcount * iWidth) + iWidth / 2, nWeightMonthHeight + ((nWeightFatTop - nWeightMonthHeight) * fLastFat), paint);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

        }
        return bitmap;
    }

    @SneakyThrows
    private void writeImageFile(Context context, Bitmap bitmap, String dateFormat) {
        String fileName = dateFormat; // 名称
        Date date = new Date();

        DateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String nowDate = dateFormat2.format(date);
        fileName += nowDate + ".png";

        // On API 29 and later, the image is written straight into MediaStore.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            /**
             * 10(Q)以上は専用ディレクトリへ直接保存＆メディアライブラリ挿入してしまう
             */
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.Images.Media.TITLE, fileName);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/Lalune");
            // IS_PENDING 1 keeps the new row hidden from other apps while its bytes are written;
            // the update below clears it.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);

            // try-with-resources closes the stream. A write failure is logged and rethrown, and
            // the pending flag is then not cleared.
            try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Exception e) {
                Timber.e(e);
                throw e;
            }

            contentValues.clear();
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);

            context.getContentResolver().update(uri, contentValues, null, null);
        } else {
            /**
             * 9(Pie)以下は一度ローカルストレージに保存した後メディアライブラリに挿入
             */
            File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Lalune/");
            try {
                // Only the last folder level is created; getExternalFilesDir supplies the
                // app-specific Pictures directory above it. A failed mkdir is turned into a
                // NullPointerException.
                if (!dir.exists()) {
                    if (!dir.mkdir()) {
                        throw new NullPointerException();
                    }

                }
            } catch (SecurityException e) {
                Timber.e(e);
                throw e;
            }

            File file = new File(dir.getAbsolutePath() + "/" + fileName);// 保存する場所

            try {
                // The file is written to the app-specific directory first, then registered in
                // MediaStore.
                FileOutputStream outputStream = new FileOutputStream(file.getPath());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                Timber.e(e);
                throw e;
            }

            ContentValues contentValues = new ContentValues();
            ContentResolver contentResolver = context.getContentResolver();
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.Images.Media.TITLE, fileName);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.DATA, file.getPath());

            // The inserted row points at the already written file through its DATA path.
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
    }
}
