/*
 * Draws a month as a grid of day cells under a band of day-of-week labels, starting on the Sunday
 * on or before the first of the month and spanning NUM_OF_WEEK rows, and turns touch coordinates
 * back into dates. The host calls setCustomParams, then setup(year, month), which fixes the grid
 * start in mCurrentCalendar and, when info display is on, fetches per-day CalendarDto entries
 * whose list order matches the cells row by row. onDraw picks one of two painters by
 * mPregnancyPossibilityEnabled, fixed in the constructor; both step mCurrentCalendar one day per
 * cell and reset it afterwards. The touch, tap and untouch methods set the touched or selected
 * date and redraw. The selected date and the Holiday lookup are static, so every instance shares
 * them; onSaveInstanceState clears the selection after saving it, and release clears both.
 */
package jp.daltarix.android.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.dto.CalendarDto;
import jp.daltarix.android.logic.CalendarLogic;
import jp.daltarix.android.model.Holiday;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import androidx.core.content.ContextCompat;

/**
 * 月、グリッドカレンダー Viewクラス
 *
 */
public class CanvasMonthlyCalendarView extends View {

	/**
	 * 1枚のカレンダーに含まれる週数
	 * <p>固定値にしているのは、全ての月でこの値数の週の合計で、1枚のカレンダーを表現出来るので。
	 */
	private static final int NUM_OF_WEEK = 6;
	private static final String TAG = CanvasMonthlyCalendarView.class.getSimpleName();

	/**
	 * Day-of-week header labels from resources. Their count is also the column count, used for the
	 * cell width, the column index and the row stride into mCalendarDtoList. This is a field
	 * initializer, which runs after the View super constructor, so getResources() is available
	 * here.
	 */
	private final String[] DAY_OF_WEEK = getResources().getStringArray(R.array.calendar_day_of_week);
	private Context mAppContext;
	private Context mContext;
	/**
	 * Set by setCustomParams. mDayCheckable lets the selected day be highlighted and drawn bold.
	 * mEnableFuture allows days after today to be highlighted and selected. mDisplayInfo makes
	 * setup fetch per-day data.
	 */
	private boolean mDayCheckable;
	private boolean mEnableFuture;
	private boolean mDisplayInfo;
	/**
	 * Shown year and 1-based month, as passed to setup; getBeginingDayCalendar subtracts 1 for
	 * Calendar.MONTH, and setCalendarDayStyle adds 1 back to detect days of neighbouring months.
	 */
	private int mYear;
	private int mMonth;
	/**
	 * 本日日
	 */
	private Calendar mTodayCalendar;
	/**
	 * 選択日
	 */
	@SuppressLint("StaticFieldLeak")
	private static Calendar sSelectedDayCalendar;
	/**
	 * Touch中日付
	 */
	private Calendar mTouchedDayCalendar;
	/**
	 * 現在、カレンダー描画中の日付
	 */
	private Calendar mCurrentCalendar;
	/**
	 * Static holiday lookup, created lazily by getHoliday or isHoliday with the first date they
	 * see, and shared by every instance until release sets it to null.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Holiday sHoliday;
	/**
	 * Member(ユーザー)情報
	 */
	private Member mMember;
	/**
	 * ユーザーの状態が妊娠中か否か
	 * true: 妊娠中, false : 妊娠中ではない。(妊活中、通常) */
	private boolean mIsMaternity;

	/**
	 * Cell背景
	 */
	private Paint mCell;
	/**
	 * Light gray paint for the grid lines below the header and around every cell.
	 */
	private Paint mCellLine;
	/**
	 * カレンダー header部 線
	 * <p>カレンダーの横線、縦線が異なるので、Pathでハンドリングする
	 */
	private Paint mHeaderLine;
	/**
	 * カレンダー header部 線
	 * <p>カレンダーの横線、縦線が異なるので、Pathでハンドリングする
	 */
	private Path mHeaderLinePath;
	/**
	 * Height of the day-of-week band. The remaining view height is split evenly among NUM_OF_WEEK
	 * rows, and touches at or above this height are ignored.
	 */
	private float mHeaderHeight;
	/**
	 * 曜日
	 */
	private Paint mHeaderText;
	/**
	 * セルマージン
	 */
	private float mMargin;
	/**
	 * 日付
	 */
	private Paint mDayText;
	/**
	 * 背景
	 */
	private Paint mBackground;

	/**
	 * ボールドタイプフェイス
	 */
	private Typeface mBoldTypeface;
	/**
	 * レギュラータイプフェイス
	 */
	private Typeface mRegularTypeface;

	/**
	 * 日のセルに表示させるアイコンのBitmap群
	 */
	private Bitmap mMemoIcon;
	private Bitmap mSexIcon;
	private Bitmap mMenstruationIcon;
	private Bitmap mMenstruationExpectIcon;
	private Bitmap mVeryPregnancyIcon;
	private Bitmap mPregnancyIcon;
	private Bitmap mInputOvulationIcon;
	private Bitmap mPredictedOvulationIcon;
	private Bitmap mBirthExpectIcon;

	/**
	 * 体調絵文字
	 */
	private Paint mFeeling;
	/**
	 * Fixed in the constructor from the member. When true, onDraw uses the probability-bar
	 * painter, the feeling colours switch to their alternate set, the high and very-high pregnancy
	 * icons are suppressed, and today is outlined instead of filled.
	 */
	private final boolean mPregnancyPossibilityEnabled;
	private int mFeelingHappyColor;
	private int mFeelingBlueColor;
	private float mFeelingHeight;
	private float mFeelingMarginBottom;

	private Paint mPregnancyWeekText;

	/**
	 * 妊娠可能性バー
	 */
	private Paint mPregnancyProbabilityBar;
	/**
	 * Height of one status unit of the pregnancy possibility bar. A CalendarDto status of n draws
	 * a bar n units tall, and getLowerIconY reserves four units for it.
	 */
	private float mPregnancyProbabilityBarHeight;
	/**
	 * カレンダーリスト
	 * <p>カレンダー EndPointから取得する日毎情報
	 */
	private List<CalendarDto> mCalendarDtoList;

	/**
	 * ViewState保存、配置用クラス
	 */
	private static class SavedState extends BaseSavedState {
		/**
		 * Selected day in epoch milliseconds, or -1 when nothing was selected.
		 */
		long selectedDate;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// Written after the superclass state so that the Parcel constructor below reads it
			// back in the same order.
			out.writeLong(selectedDate);
		}

		public static final Parcelable.Creator<SavedState> CREATOR
				= new Parcelable.Creator<SavedState>() {
					public SavedState createFromParcel(Parcel in) {
						return new SavedState(in);
					}

					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				};

		private SavedState(Parcel in) {
			super(in);
			selectedDate = in.readLong();
		}
	}

	/**
	 * Default painter. It draws the background, the grid and the header labels, then one cell per
	 * date from the grid start. Each cell gets its day number and a highlight from
	 * getCalendarCell. When day data is loaded, a cell also gets icons plus either a feeling
	 * colour strip along its bottom or, while pregnant, the pregnancy week text.
	 */
	private void drawCalendar(Canvas canvas) {
		float canvasWidth = getWidth();
		float canvasHeight = getHeight();
		// Cells divide the whole view evenly: in a 700 by 700 view with seven labels and a 100 px
		// header, each cell is 100 px wide and (700 - 100) / 6 = 100 px tall.
		float cellWidth = canvasWidth / DAY_OF_WEEK.length;
		float cellHeight = (canvasHeight - mHeaderHeight) / NUM_OF_WEEK;

		// The header band takes the key colour and the body takes white. mBackground is recoloured
		// for each rectangle, so each setColor must come just before its drawRect.
		mBackground.setColor(ContextCompat.getColor(getContext(), R.color.key_color));
		canvas.drawRect(0, 0, canvasWidth, mHeaderHeight, mBackground);
		mBackground.setColor(ContextCompat.getColor(getContext(), R.color.white));
		canvas.drawRect(0, mHeaderHeight, canvasWidth, canvasHeight, mBackground);

		// mHeaderLinePath collects a top edge plus one vertical segment per column boundary inside
		// the header, and these are stroked dashed in a single drawPath below.
		mHeaderLinePath.lineTo(canvasWidth, 0);

		float cellLineY;
		// Runs NUM_OF_WEEK + 1 times, so both the line under the header and the bottom edge are
		// drawn.
		for (int i = 0; i <= NUM_OF_WEEK; ++ i) {
			cellLineY = mHeaderHeight + (cellHeight * i);
			canvas.drawLine(0, cellLineY, canvasWidth, cellLineY, mCellLine);
		}

		// 各曜日位置にカーソルを設定し、各曜日のテキストを表示
		float textY;

		float x;
		// Runs one past the label count to include the right edge. The same x positions extend the
		// header path and draw solid lines in the body.
		for (int i = 0; i <= DAY_OF_WEEK.length; ++ i) {
			x = cellWidth * i;
			mHeaderLinePath.moveTo(x, 0);
			mHeaderLinePath.lineTo(x, mHeaderHeight);
			canvas.drawLine(x, mHeaderHeight, x, canvasHeight, mCellLine);
		}

		canvas.drawPath(mHeaderLinePath, mHeaderLine);

		// Puts the baseline half the text height below the middle of the band: with a 40 px header
		// and descent minus ascent of 20 px, textY = 20 + 10 = 30.
		textY = mHeaderHeight / 2 + (mHeaderText.descent() - mHeaderText.ascent()) / 2;
		for (int i = 0; i < DAY_OF_WEEK.length; ++ i) {
			canvas.drawText(DAY_OF_WEEK[i], (cellWidth * i) + (cellWidth / 2), textY, mHeaderText);
		}

		// 日付を表示
		if (mCurrentCalendar != null) {
			// 各日付の描画
			float top;
			float bottom;
			float dayInMonthY;
			float feelingColorBarTop;
			float feelingColorBarBottom;
			float bodyMemoIconY;
			float pregnancyWeekY;
			float lowerIconY;
			for (int i = 0; i < NUM_OF_WEEK; ++ i) {
				top = mHeaderHeight + cellHeight * i;
				bottom = top + cellHeight;
				dayInMonthY = mHeaderHeight + (cellHeight * i) + mMargin + mDayText.getTextSize();
				feelingColorBarBottom = mHeaderHeight + (cellHeight * (i + 1)) - mFeelingMarginBottom;
				feelingColorBarTop = feelingColorBarBottom - mFeelingHeight;
				bodyMemoIconY = mHeaderHeight + (cellHeight * i) + mMargin;
				pregnancyWeekY = mHeaderHeight + (cellHeight * (i + 1)) - mMargin;
				// Row-wide Y for bottom icons, computed with the sex icon height. The body icon
				// recomputes it with its own height, so both icons share the same lower edge.
				lowerIconY = getLowerIconY(i, cellHeight, mSexIcon.getHeight());

				// 各日付カーソルの位置の描画処理
				for (int j = 0; j < DAY_OF_WEEK.length; ++ j) {
					// Today and the selection are matched with Calendar.equals, so a cell matches
					// only when both Calendar objects agree in everything equals compares, not
					// just in the date.
					boolean isToday = mCurrentCalendar.equals(mTodayCalendar);
					boolean isDaySelected = false;
					if (mDayCheckable && (sSelectedDayCalendar != null)) {
						isDaySelected = mCurrentCalendar.equals(sSelectedDayCalendar);
					}

					// 各日付カーソルのセルを所定の色で描画
					Paint cellPaint = getCalendarCell(isToday,
																			 isDaySelected);
					// A null paint means no highlight, so the white body background shows through.
					if (cellPaint != null) {
						canvas.drawRect((cellWidth * j), top, (cellWidth * j) + cellWidth, bottom, cellPaint);
					}

					// 各日付カーソルの日付を所定の色で描画
					setCalendarDayStyle(isToday, isDaySelected);
					// Day number at the cell's top-left, inset by mMargin, using the colour and
					// typeface just set by setCalendarDayStyle.
					canvas.drawText(Integer.valueOf(mCurrentCalendar.get(Calendar.DAY_OF_MONTH)).toString(), (cellWidth * j)
							+ mMargin, dayInMonthY, mDayText);

					if (mCalendarDtoList != null) {
						// mCurrentCalendar.add処理が入っているので、通過のみのようにDayOfWeekとcolにて個数判断
						if (((DAY_OF_WEEK.length * i) + j) >= mCalendarDtoList.size()) {
							// Cells beyond the loaded list still advance the date; otherwise every
							// later cell would show the wrong day.
							mCurrentCalendar.add(Calendar.DATE, 1);
							continue;
						}

						// The cell index is row * columns + column, so the list has to start at
						// the grid's first day: with seven columns, row 2, column 3 reads entry
						// 17.
						CalendarDto calendar = mCalendarDtoList.get((DAY_OF_WEEK.length * i) + j);

						// メモの存在有無
						if (calendar.getBodyMemo() || calendar.getFeelings() || calendar.getIcons()) {
							// Memo icon at the top-right corner, inset by mMargin, shown when any
							// memo, feeling or icon flag is set.
							canvas.drawBitmap(mMemoIcon, (cellWidth * (j + 1) - (mMargin + mMemoIcon.getWidth())),
									bodyMemoIconY, null);
						}

						// 夫婦生活の存在有無
						if (calendar.getSexFlag()) {
							// Sex icon at the bottom-left, above the strip that getLowerIconY
							// reserves.
							canvas.drawBitmap(mSexIcon, (cellWidth * j) + mMargin, lowerIconY, null);
						}

						// 体調系原因に対するアイコンの表示(月経・予定日・排卵・排卵日予定日・高・超妊娠可能性)
						Bitmap bodyIcon = getBodyIcon(calendar);
						if (bodyIcon != null) {
							// Body icon at the bottom-right. Its Y is recomputed with its own
							// height so that its lower edge lines up with the sex icon.
							canvas.drawBitmap(bodyIcon, cellWidth * (j + 1) - (mMargin + bodyIcon.getWidth()), getLowerIconY(i, cellHeight,
									bodyIcon.getHeight()), null);
						}

						Paint p = getFeeling(calendar);
						// The feeling strip is hidden while pregnant; in that mode the same area
						// holds the week text.
						if (!mIsMaternity && (p != null)) {
							canvas.drawRect((cellWidth * j), feelingColorBarTop, (cellWidth * j) + cellWidth, feelingColorBarBottom, p);
						}

						// 妊娠週数表示
						String pregnancyWeek = calendar.getPregnancyWeek();
						// The pregnancy week is right-aligned by mPregnancyWeekText against the
						// cell's right edge minus mMargin. It is drawn only while pregnant and
						// only when the text is non-empty.
						if (mIsMaternity && (pregnancyWeek != null) && !pregnancyWeek.equals("")) {
							canvas.drawText(pregnancyWeek, (cellWidth * (j + 1)) - mMargin, pregnancyWeekY, mPregnancyWeekText);
						}
					}

					// ここでカレンダーのcalendarを1日ずつ増やす
					mCurrentCalendar.add(Calendar.DATE, 1);
				}
			}

			// 終了時点でCurrentCalendar位置が変わってしまうので、一度カレンダーの位置を戻す
			mCurrentCalendar = getBeginingDayCalendar(mYear, mMonth);
		}
	}

	/**
	 * 妊娠可能性バー付きでカレンダーを描画する
	 * <p>月カレンダーに含まれるMaxは、6週間の日付数
	 * @param canvas 描画先Canvas
	 * @see #DAY_OF_WEEK
	 */
	private void drawCalendarWithPregnancyPossibilityBar(Canvas canvas) {
		float canvasWidth = getWidth();
		float canvasHeight = getHeight();
		float cellWidth = canvasWidth / DAY_OF_WEEK.length;
		float cellHeight = (canvasHeight - mHeaderHeight) / NUM_OF_WEEK;

		mBackground.setColor(ContextCompat.getColor(getContext(), R.color.key_color));
		canvas.drawRect(0, 0, canvasWidth, mHeaderHeight, mBackground);
		mBackground.setColor(ContextCompat.getColor(getContext(), R.color.white));
		canvas.drawRect(0, mHeaderHeight, canvasWidth, canvasHeight, mBackground);

		mHeaderLinePath.lineTo(canvasWidth, 0);

		float cellLineY;
		for (int i = 0; i <= NUM_OF_WEEK; ++i) {
			cellLineY = mHeaderHeight + (cellHeight * i);
			canvas.drawLine(0, cellLineY, canvasWidth, cellLineY, mCellLine);
		}

		// 各曜日位置にカーソルを設定し、各曜日のテキストを表示
		float textY;

		float x;
		for (int i = 0; i <= DAY_OF_WEEK.length; ++i) {
			x = cellWidth * i;
			mHeaderLinePath.moveTo(x, 0);
			mHeaderLinePath.lineTo(x, mHeaderHeight);
			canvas.drawLine(x, mHeaderHeight, x, canvasHeight, mCellLine);
		}

		canvas.drawPath(mHeaderLinePath, mHeaderLine);

		textY = mHeaderHeight / 2 + (mHeaderText.descent() - mHeaderText.ascent()) / 2;
		for (int i = 0; i < DAY_OF_WEEK.length; ++i) {
			canvas.drawText(DAY_OF_WEEK[i], (cellWidth * i) + (cellWidth / 2), textY, mHeaderText);
		}

		// 日付を表示する
		// 本日セルは最後に枠線を描くので、本日セルのBoundsを保持
		RectF todayCell = null;

		// Unlike drawCalendar, this painter fills the whole cell with the feeling colour, shows
		// the status as a bar rising from the cell bottom, and outlines today only after every
		// cell is drawn.
		if (mCurrentCalendar != null) {
			// 各日付の描画
			float top;
			float bottom;
			float dayInMonthY;
			float bodyMemoIconY;
			float lowerIconY;
			float barBottom;
			for (int i = 0; i < NUM_OF_WEEK; ++i) {
				top = mHeaderHeight + cellHeight * i;
				bottom = top + cellHeight;
				dayInMonthY = mHeaderHeight + (cellHeight * i) + mMargin + mDayText.getTextSize();
				bodyMemoIconY = mHeaderHeight + (cellHeight * i) + mMargin;
				lowerIconY = getLowerIconY(i, cellHeight, mSexIcon.getHeight());
				barBottom = mHeaderHeight + cellHeight * (i + 1);

				// 各日付カーソルの位置の描画処理
				for (int j = 0; j < DAY_OF_WEEK.length; ++j) {
					boolean isToday = mCurrentCalendar.equals(mTodayCalendar);
					boolean isDaySelected = false;
					if (mDayCheckable && (sSelectedDayCalendar != null)) {
						isDaySelected = mCurrentCalendar.equals(sSelectedDayCalendar);
					}

					// 描画するセルのBoundsを作成
					float right = (cellWidth * j) + cellWidth;
					float left = cellWidth * j;
					RectF cellBounds = new RectF(left, top, right, bottom);
					// Today's bounds are kept so its border can be stroked after all cells. If it
					// were stroked here, the fills of the cells drawn after it would cover the
					// part of the stroke that spills into them.
					if (isToday) {
						// セルの枠線描画は、全セルの描画後に実行されるため、
						// ここで本日セルのBoundsを変数に保持しておく
						todayCell = cellBounds;
					}

					// 状態(体調)をセル背景で表示
					CalendarDto calendar = null;
					// The feeling colour is painted first, so a highlight from getCalendarCell,
					// drawn next, covers it.
					if (mCalendarDtoList != null) {
						if (((DAY_OF_WEEK.length * i) + j) < mCalendarDtoList.size()) {
							calendar = mCalendarDtoList.get((DAY_OF_WEEK.length * i) + j);
							Paint p = getFeeling(calendar);
							if (p != null) {
								canvas.drawRect(cellBounds, p);
							}
						}
					}

					// 各日付カーソルのセルを所定の色で描画
					Paint cellPaint = getCalendarCell(isToday, isDaySelected);
					if (cellPaint != null) {
						canvas.drawRect(cellBounds, cellPaint);
					}

					// 各日付カーソルの日付を所定の色で描画
					setCalendarDayStyle(isToday, isDaySelected);
					canvas.drawText(Integer.valueOf(mCurrentCalendar.get(Calendar.DAY_OF_MONTH)).toString(), left + mMargin,
							dayInMonthY, mDayText);

					// With no entry for this cell, only the day number is drawn, but the date must
					// still advance.
					if (calendar == null) {
						// mCurrentCalendar.add処理が入っているので、通過のみのようにDayOfWeekとcolにて個数判断
						mCurrentCalendar.add(Calendar.DATE, 1);
						continue;
					}

					// メモの存在有無
					if (calendar.getBodyMemo() || calendar.getFeelings() || calendar.getIcons()) {
						canvas.drawBitmap(mMemoIcon, (cellWidth * (j + 1) - (mMargin + mMemoIcon.getWidth())), bodyMemoIconY, null);
					}

					// 夫婦生活の存在有無
					if (calendar.getSexFlag()) {
						canvas.drawBitmap(mSexIcon, (cellWidth * j) + mMargin, lowerIconY, null);
					}

					// 体調系原因に対するアイコンの表示(月経・予定日・排卵・排卵日予定日・高・超妊娠可能性)
					Bitmap bodyIcon = getBodyIcon(calendar);
					if (bodyIcon != null) {
						canvas.drawBitmap(bodyIcon, cellWidth * (j + 1) - (mMargin + bodyIcon.getWidth()), getLowerIconY(i, cellHeight,
								bodyIcon.getHeight()), null);
					}

					// 妊娠可能性バーは、セルの一番下から積み上がる形で描画する
					int probability = calendar.getStatus();
					// A status of 0 or below draws nothing. With a 4 px unit, status 3 fills from
					// barBottom - 12 down to barBottom across the full cell width.
					if (probability > 0) {
						canvas.drawRect(left, barBottom - (mPregnancyProbabilityBarHeight * probability), right, barBottom,
								mPregnancyProbabilityBar);
					}

					// ここでカレンダーのcalendarを1日ずつ増やす
					mCurrentCalendar.add(Calendar.DATE, 1);
				}
			}

			// 本日セルの枠線は、すべてのセル描画後に行う
			if (todayCell != null) {
				// mCell is borrowed for the outline: it is switched to a stroke with the today
				// border width and colour, then set back to fill, because getCalendarCell reuses
				// it as a fill on the next draw.
				mCell.setStyle(Paint.Style.STROKE);
				mCell.setStrokeWidth(getResources().getDimension(R.dimen.calentar_top_width_today_border));
				mCell.setColor(ContextCompat.getColor(getContext(), R.color.calendar_top_background_color_today_premium));
				canvas.drawRect(todayCell, mCell);
				mCell.setStyle(Paint.Style.FILL);
			}

			// 終了時点でCurrentCalendar位置が変わってしまうので、一度カレンダーの位置を戻す
			mCurrentCalendar = getBeginingDayCalendar(mYear, mMonth);
		}
	}

	/**
	 * カレンダーの先頭の日のCalendarを取得する
	 * @param year 対象年
	 * @param month 対象月
	 * @return Calendar カレンダーの先頭の日のCalendar
	 */
	private Calendar getBeginingDayCalendar(int year, int month) {
		// Returns the Sunday that begins the grid. For a month whose first day is a Wednesday,
		// DAY_OF_WEEK is 4, so the date moves back 3 days; a month starting on Sunday moves back 0
		// days.
		Calendar cal = Calendar.getInstance();

		// ミリ秒やHOUR_OF_DAYの影響を受けないように、一旦、クリアしておく
		cal.clear();

		cal.set(year,
				month - 1, // Calendar.MONTH is in 0-11
				1);

		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		cal.add(Calendar.DATE, - dayOfWeek);

		return cal;
	}

	/**
	 * Picks at most one body icon per day, the first match in priority order; null means no icon.
	 */
	private Bitmap getBodyIcon(CalendarDto calendar) {
		// While pregnant, only recorded menstruation and the expected birth date are shown.
		if (mIsMaternity) {
			if (calendar.getInputMenstrual() || calendar.getInputMenstrualRange()) {
				return mMenstruationIcon;
			} else if (calendar.getExpectedDate()) {
				return mBirthExpectIcon;
			}
		} else {
			// Order: recorded menstruation, predicted menstruation, recorded ovulation, predicted
			// ovulation, then high and then very high pregnancy possibility. The last two apply
			// only when the probability bar is off, since the bar shows that status. A day flagged
			// both high and very high gets the high icon.
			if (calendar.getInputMenstrual() || calendar.getInputMenstrualRange()) {
				// 月経 IN
				return mMenstruationIcon;
			} else if (calendar.getMenstrualDate() || calendar.getMenstrualDateRange()) {
				// 月経予定
				return mMenstruationExpectIcon;
			} else if (calendar.getInputOvulationDate()) {
				// 排卵
				return mInputOvulationIcon;
			} else if (calendar.getPredictedOvulationDate()) {
				// 排卵予定
				return mPredictedOvulationIcon;
			} else if (!mPregnancyPossibilityEnabled && calendar.getStatusHigh()) {
				// 妊娠可能性
				return mPregnancyIcon;
			} else if (!mPregnancyPossibilityEnabled && calendar.getStatusVeryHigh()) {
				// 超妊娠可能性
				return mVeryPregnancyIcon;
			}
		}

		return null;
	}

	/**
	 * カレンダーのセルのPaintを取得する
	 * <p>
	 * Touched/Tap/本日に応じたセル背景色の切り替えをハンドリングする
	 * @param isToday 本日日セルフラグ
	 * @param isDaySelected 選択日フラグ
	 * </p>
	 * @return Paint セルのPaint
	 */
	private Paint getCalendarCell(boolean isToday, boolean isDaySelected) {
		// Highlight paint for the cell at mCurrentCalendar. The returned Paint is the shared
		// mCell, so it must be used before the next call recolours it.
		Resources resource = getResources();

		// The touched cell is highlighted during a press even when it is not the selection.
		boolean isTouched = (mTouchedDayCalendar != null) && mCurrentCalendar.equals(mTouchedDayCalendar);
		boolean isFutureDay = mCurrentCalendar.after(mTodayCalendar);

		// Priority: a future day with future days disabled is gray, even when touched or selected;
		// then touched or selected; then today. Today is filled only when the probability bar is
		// off, because that mode outlines today instead.
		if (!mEnableFuture && isFutureDay) {
			mCell.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
		} else if (isTouched || isDaySelected) {
			mCell.setColor(ContextCompat.getColor(getContext(), R.color.calendar_top_background_color_checked));
		} else if (isToday && !mPregnancyPossibilityEnabled) {
			mCell.setColor(ContextCompat.getColor(getContext(), R.color.calendar_top_background_color_today));
		} else {
			return null;
		}

		// The same mCell instance is returned on every non-null path.
		return mCell;
	}

	/**
	 * 体調(気持ち)状態のPaintをそれぞれの状態別に取得
	 * @param calendar 日別の気持ち状態
	 */
	private Paint getFeeling(CalendarDto calendar) {
		// Happy wins over blue when both are set. The shared mFeeling paint is recoloured and
		// returned, or null is returned when neither is set.
		if (calendar.getFeelingHappy()) {
			mFeeling.setColor(mFeelingHappyColor);
		} else if (calendar.getFeelingBlue()) {
			mFeeling.setColor(mFeelingBlueColor);
		} else {
			return null;
		}

		return mFeeling;
	}

	/**
	 * 祝日情報を取得する
	 * <p>内部的に<code>Holiday#getHolidayInBackground()</code>による祝日情報の取得を行う
	 * @param context Context
	 * @param now 取得範囲として現在日付
	 * @param type 取得種別
	 * @param view 祝日取得終了後に再描画するView
	 */
	public static void getHoliday(Context context,
																Calendar now,
																Holiday.GetType type,
																final CanvasMonthlyCalendarView view) {
		// Creates the shared Holiday on first use with now as its reference date. A background
		// fetch starts only when shouldGet allows it and the context is a MainActivity.
		if (sHoliday == null) {
			sHoliday = new Holiday(now);
		}

		if (sHoliday.shouldGet(now, type) && (context instanceof MainActivity)) {
			sHoliday.getHolidayInBackground((MainActivity)context, type, new Holiday.GetListener() {
				@Override
				public void onSuccess(JSONObject result) {
					// A successful fetch redraws the view so holiday colours appear; a failure
					// does nothing.
					if (view != null) {
						view.invalidate();
					}
				}

				@Override
				public void onFailure() {
				}
			});
		}
	}

	/**
	 * 各セルの"縦方向"下部からのアイコンにおいて、その周りのアイコンとの位置関係を考慮した現状のアイコンY座標を取得する
	 * @param rowNum Row数
	 * @param cellHeight セルの高さ
	 * @param iconHeight 表示したいアイコンの高さ
	 * @return Y アイコン左上のY座標
	 */
	private float getLowerIconY(int rowNum, float cellHeight,
																float iconHeight) {
		// Top Y for an icon whose bottom edge sits above the cell's bottom item. With a 50 px
		// header, 100 px cells, row 0, a 20 px icon, 4 px margin, 10 px reserved item and 2 px
		// bottom margin: y = 150 - 36 = 114.
		float y = 0;
		float periphalItemHeight = 0;

		// The reserved height follows the mode: the week text height while pregnant, four bar
		// units with the probability bar, otherwise the feeling strip.
		if (mIsMaternity) {
			// ボトムの妊娠週表示
			periphalItemHeight = mPregnancyWeekText.descent() - mPregnancyWeekText.ascent();
		} else if (mPregnancyPossibilityEnabled) {
			// 妊娠可能性バー部分
			periphalItemHeight = mPregnancyProbabilityBarHeight * 4;
		} else {
			// 体調表示部分
			periphalItemHeight = mFeelingHeight;
		}

		// 各セルの"縦方向"下部位置
		y = mHeaderHeight + (cellHeight * (rowNum + 1))
				- (iconHeight + mMargin + periphalItemHeight + mFeelingMarginBottom);

		return y;
	}

	/**
	 * 日付テキストの色と書体を設定する
	 * <p>本処理は、曜日・祝日・日曜日・土曜日・本日・選択日の関連をハンドリングする
	 * @param isToday 本日フラグ
	 * @param isDaySelected 選択日Flag
	 */
	private void setCalendarDayStyle(boolean isToday, boolean isDaySelected) {
		// 今月以外かを判定
		boolean isDatesAnotherMonth = (mCurrentCalendar.get(Calendar.MONTH) + 1) != mMonth;
		// Sets the colour and typeface of the day number for mCurrentCalendar, chosen in this
		// order: today or selected, holiday (Sundays included), Saturday, other days. Each case
		// has a variant for days outside the shown month, and only the first case is bold.
		int color = 0;
		Typeface typeface = mRegularTypeface;
		Resources resources = getResources();

		// With selection enabled, the selected day is emphasised; otherwise today is. A checkable
		// calendar therefore draws today's number like any other day.
		if ((isToday && !mDayCheckable) || (isDaySelected && mDayCheckable)) {
			// 本日処理(または選択済み日付処理)
			if (isDatesAnotherMonth) {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_today_other_month);
			} else {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_today);
			}
			typeface = mBoldTypeface;
		} else if (isHoliday(mCurrentCalendar)) {
			if (isDatesAnotherMonth) {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_holiday_other_month);
			} else {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_holiday);
			}
		} else if (mCurrentCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
			if (isDatesAnotherMonth) {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_saturday_other_month);
			} else {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_saturday);
			}
		} else {
			if (isDatesAnotherMonth) {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_day_other_month);
			} else {
				color = ContextCompat.getColor(getContext(), R.color.calendar_top_text_color_day);
			}
		}
		// mDayText is shared by all cells, so the style set here lasts until the next call.
		mDayText.setColor(color);
		mDayText.setTypeface(typeface);
	}

	/**
	 * 日付が祝日かどうかを判定する
	 * <p>日曜日は祝日として扱う
	 * @param calendar 判定を行う日付
	 * @return <code>true</code> 祝日,<code>false</code> 祝日ではない
	 */
	private boolean isHoliday(Calendar calendar) {
		// Sundays return true without touching sHoliday. Other days create it lazily with this
		// date and delegate to it.
		if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			return true;
		}

		if (sHoliday == null) {
			sHoliday = new Holiday(calendar);
		}

		return sHoliday.isHoliday(calendar);
	}

	/**
	 * タッチによる動作種別
	 * <p>
	 * Touch: セルの上でそのコマを押している動作
	 * Tap: タッチ動作が終了した場合のイベント => Fixのイベントということで命名
	 * </p>
	 */
	public enum TouchType {
		/** Touch中Calendar */
		TOUCH,
		/** タップしたCalendar */
		TAP
	}

	// -------------------------------------------
	//
	// PUBLIC METHODS
	//
	// -------------------------------------------

	/**
	 * constructor
	 * @param context Context
	 */
	public CanvasMonthlyCalendarView(Context context) {
		// Both shorter constructors delegate to the three-argument one, which does all the set-up.
		this(context, null);
	}

	/**
	 * constructor
	 * @param context Context
	 * @param attrs xmlにて定義されたattribute
	 */
	public CanvasMonthlyCalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CanvasMonthlyCalendarView(Context context,
                                   AttributeSet attrs,
                                   int defStyle) {
		super(context, attrs, defStyle);
		// Keeps the application context, used for typefaces, toasts and web requests, and the
		// given context, which setup checks before fetching.
		mAppContext = context.getApplicationContext();
		mContext = context;
		// Today is set only here, at construction, and is used for the today highlight and the
		// future-day rules.
		mTodayCalendar = DateUtil.getEarliestOfDayCalendar(Calendar.getInstance());

		// Member and maternity state come from the host only when it is a MainActivity. Otherwise
		// the member stays null, so the default painter, the feeling strip and the non-pregnant
		// icons are used.
		if (getContext() instanceof MainActivity) {
			mMember = ((MainActivity) getContext()).getMember();
            mIsMaternity = (mMember != null) && mMember.isMaternity();
		} else {
			mIsMaternity = false;
		}

		Resources resources = getResources();
		mHeaderHeight = resources.getDimension(R.dimen.calendar_top_height_header_week);
		mMargin = resources.getDimension(R.dimen.calendar_top_margin_cell);

		// 背景色
		mBackground = new Paint();

		// カレンダーヘッダーの上下線
		mHeaderLine = new Paint();
		// Dash and gap lengths from dimensions make the header lines dotted.
		float[] intervals = { resources.getDimension(R.dimen.calendar_top_width_header_dot),
				resources.getDimension(R.dimen.calendar_top_width_header_dot_gap) };
		mHeaderLine.setPathEffect(new DashPathEffect(intervals, 0));
		mHeaderLine.setStyle(Paint.Style.STROKE);
		mHeaderLine.setColor(ContextCompat.getColor(getContext(), R.color.white));
		mHeaderLine.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.calentar_top_width_cel_border));

		// カレンダーのヘッダー部分の線を描くためのPath
		mHeaderLinePath = new Path();

		// セルの枠線
		mCellLine = new Paint();
		mCellLine.setColor(ContextCompat.getColor(getContext(), R.color.light_gray));
		mCellLine.setStrokeWidth(resources.getDimensionPixelSize(R.dimen.calentar_top_width_cel_border));

		// 曜日
		mHeaderText = new Paint();
		mHeaderText.setTextAlign(Paint.Align.CENTER);
		mHeaderText.setAntiAlias(true);
		mHeaderText.setColor(ContextCompat.getColor(getContext(), R.color.white));
		mHeaderText.setTextSize(resources.getDimension(R.dimen.calendar_top_text_size_header_week));

		// 日付部分の背景
		mCell = new Paint();

		// 日付カーソル内の日付
		mDayText = new Paint();
		mDayText.setAntiAlias(true);
		mDayText.setTextSize(resources.getDimension(R.dimen.calendar_top_text_size_day));

		// 日付のタイプフェイス
		mBoldTypeface = CommonUtil.getRobotoBoldTypeface(mAppContext);
		mRegularTypeface = CommonUtil.getRobotoRegularTypeface(mAppContext);

		// 各アイコン
		mMemoIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_comment_cal);
		mSexIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_sex_cal);
		mMenstruationIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_menstruation1_cal);
		mMenstruationExpectIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_menstruation2_cal);
		mVeryPregnancyIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_pregnancy1_cal);
		mPregnancyIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_pregnancy2_cal);
		mInputOvulationIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_ovulation_cal);
		mPredictedOvulationIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_ovulation_prediction_cal);
		mBirthExpectIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_baby_cal);

		// 体調部分
		mFeeling = new Paint();
		// Decides once which painter onDraw uses and which feeling colours apply.
		mPregnancyPossibilityEnabled = (mMember != null) && mMember.canRecommendGraph(context);

		if (mPregnancyPossibilityEnabled) {
			mFeelingHappyColor = ContextCompat.getColor(getContext(), R.color.feeling_happy_premium);
			mFeelingBlueColor = ContextCompat.getColor(getContext(), R.color.feeling_blue_premium);
		} else {
			mFeelingHappyColor = ContextCompat.getColor(getContext(), R.color.feeling_happy);
			mFeelingBlueColor = ContextCompat.getColor(getContext(), R.color.feeling_blue);
		}

		mFeelingHeight = resources.getDimension(R.dimen.calendar_top_height_feeling);
		mFeelingMarginBottom = resources.getDimension(R.dimen.calendar_top_margin_bottom_cell);

		// 妊娠中の場合の妊娠週数表示
		mPregnancyWeekText = new Paint();
		mPregnancyWeekText.setTextSize(resources.getDimension(R.dimen.calendar_top_text_size_pregnancy_week));
		mPregnancyWeekText.setTypeface(mRegularTypeface);
		mPregnancyWeekText.setTextAlign(Paint.Align.RIGHT);
		mPregnancyWeekText.setAntiAlias(true);
		mPregnancyWeekText.setColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

		// 妊娠可能性バー
		mPregnancyProbabilityBar = new Paint();
		mPregnancyProbabilityBar.setColor(ContextCompat.getColor(getContext(), R.color.pregnancy_possibility_bar));
		mPregnancyProbabilityBarHeight = resources.getDimension(R.dimen.calendar_top_height_pregnancy_probability_bar);
	}

	/**
	 * @override
	 * {@inheritDoc}
	 */
	@Override
    protected void onDraw(Canvas canvas) {
		// The flag is final, so a given instance always draws with the same painter.
		if (mPregnancyPossibilityEnabled) {
			drawCalendarWithPregnancyPossibilityBar(canvas);
		} else {
			drawCalendar(canvas);
		}
    }

	/**
	 * @override
	 * {@inheritDoc}
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		// -1 stands for no selection. The static selection is then cleared, so it reads null in
		// every instance until a restore sets it again.
		if (sSelectedDayCalendar != null) {
			ss.selectedDate = sSelectedDayCalendar.getTimeInMillis();
		} else {
			ss.selectedDate = -1;
		}

		// 保存後は選択日をクリアする
		sSelectedDayCalendar = null;
		return ss;
	}

	/**
	 * @override
	 * {@inheritDoc}
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// State that is not a SavedState goes straight to the superclass.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Only non-negative values are restored, so the -1 marker leaves the current selection as
		// it is.
		if (ss.selectedDate >= 0) {
			sSelectedDayCalendar = Calendar.getInstance();
			sSelectedDayCalendar.setTimeInMillis(ss.selectedDate);
		}

		// Redraws so the restored selection appears.
		invalidate();
	}

	/**
	 * カレンダーへのTapイベント
	 * <p>
	 * Tap Eventに対するTouch Type処理のデリゲータ
	 * </p>
	 * @param x タッチX座標
	 * @param y タッチY座標
	 */
	public void onTapCalendar(float x, float y) {
		// A tap sets the shared selected day, subject to the future-day rule in selectDate.
		selectDate(TouchType.TAP, x, y);
	}

	/**
	 * カレンダーへのTouchイベント
	 * <p>
	 * Touch Eventに対するTouch Type処理のデリゲータ
	 * </p>
	 * @param x タッチX座標
	 * @param y タッチY座標
	 */
	public void onTouchCalendar(float x, float y) {
		// A touch only marks the pressed cell for highlighting and does not change the selection.
		selectDate(TouchType.TOUCH, x, y);
	}

	/**
	 * カレンダーへのUnTouchイベント
	 * <p>Touchにより次の動作がTouchでない場合、TouchedDayCalendarは無効とする
	 */
	public void onUntouchCalendar() {
		// Clearing the touched day removes the press highlight; any selection stays.
		mTouchedDayCalendar = null;
		invalidate();
	}

	/**
	 * Holidayクラスの取得タスクのキャンセル、Nullオブジェクトを行う
	 */
	public void release() {
		// Cancels pending holiday requests by the Holiday tag, then clears both contexts and both
		// static fields. After this, setup no longer fetches day data, because mContext is null.
		WebApiManager.getInstance(mAppContext).cancelRequest(Holiday.getTAG());
		mAppContext = null;
		mContext = null;
		sHoliday = null;
		sSelectedDayCalendar = null;
	}

	/**
	 * 本View(日付カレンダーのGridView)におけるカスタムパラメータ設定
	 * @param dayCheckable 選択可能Flag
	 * @param futureDayEnabled 未来日選択可否flag
	 * @param displayInfo 各日付の追加情報表示可否flag
	 */
	public void setCustomParams(boolean dayCheckable,
                              boolean futureDayEnabled,
                              boolean displayInfo) {
		// Must be called before setup, which reads mDisplayInfo to decide whether to fetch. The
		// other two flags take effect on the next draw or touch.
		mDayCheckable = dayCheckable;
		mEnableFuture = futureDayEnabled;
		mDisplayInfo = displayInfo;
	}

	/**
	 * 本Viewにおける現在年月カレンダーを構成する
	 * <p>View上にカレンダーの一覧を構成し、また、本Viewで展開する各日付の情報を取得する
	 * @param year 表示年
	 * @param month 表示月
	 */
	public void setup(int year, int month) {
		// Fixes the shown month, the grid start and an empty data list, then redraws at once, so
		// the new month shows without icons until its data arrives.
		mYear = year;
		mMonth = month;
		mCurrentCalendar = getBeginingDayCalendar(year, month);
		mCalendarDtoList = null;
		invalidate();

		// Day data is requested only when info display is on and the given context is an Activity.
		if (mDisplayInfo && (mContext instanceof Activity)) {
			// Asks CalendarLogic for NUM_OF_WEEK weeks of per-day data for the shown month.
			new CalendarLogic(mAppContext).getCalendar(mYear, mMonth, NUM_OF_WEEK, new CalendarLogic.getWebApiCompleteListener() {
				@Override
				public void onComplete(List<CalendarDto> list) {
					// The list and invalidate() belong on the UI thread, so both are posted to the
					// main looper, and a list for a month no longer shown is dropped.
					new Handler(Looper.getMainLooper()).post(() -> {
						if ((mYear != year) || (mMonth != month)) {
							return;
						}
						mCalendarDtoList = list;
						invalidate();
					});
				}

				@Override
				public void onError(Bundle bundle) {
					new Handler(Looper.getMainLooper()).post(() -> {
						if (getContext() == null) {
							return;
						}
						// On error the list stays null and only a long toast is shown.
						String errorMessage = getContext().getString(R.string.error_calendar_info_get_failed);
						CommonUtil.getToast(mAppContext, errorMessage, Toast.LENGTH_LONG).show();
					});
				}
			});
		}
	}

	/**
	 * 選択された日のCalendarを取得する
	 * @return Calendar 選択済みDate型Calendar(未選択の場合はnull)
	 */
	public Calendar getSelectedDayCalendar() {
		// Returns the static selection shared by every instance; it is null when nothing is
		// selected and after a save or release.
		return sSelectedDayCalendar;
	}

	/**
	 * 対象年月の座標のカレンダーを選択された状態にする
	 * <p>カレンダーのタッチにより本メソッドが実行され、本メソッドは、座標からのカレンダーを対象とする
	 * @param type TouchType タップかタッチかの種別
	 * @param x x座標
	 * @param y y座標
	 * @see TouchType#TAP
	 * @see TouchType#TOUCH
	 */
	private void selectDate(TouchType type, float x, float y) {
		// Touches on the header, or exactly at its bottom edge, do nothing.
		if (y <= mHeaderHeight) {
			// ヘッダー部分をクリックした場合は何もしない
			return;
		}

		// セルのwidth・heightはViewのサイズから算出する
		final float cellWidth = (float) getWidth() / DAY_OF_WEEK.length;
		// Maps a point to a day offset: in a 700 by 700 view with a 100 px header and seven
		// labels, x = 250 and y = 320 give column 2 and row (320 - 100) / 100 = 2, which is 7 * 2
		// + 2 = 16 days after the grid start.
		float height = getHeight();
		float contentsHeight = height - mHeaderHeight;
		float cellHeight = contentsHeight / NUM_OF_WEEK;

		// 座標が属する日付カレンダーへの移動を行う
		int colPos = (int)(x / cellWidth);
		int rowPos = (int) ((y - mHeaderHeight) / cellHeight);

		Calendar cal = null;
		switch (type) {
		case TAP:
			cal = getBeginingDayCalendar(mYear, mMonth);
			cal.add(Calendar.DATE, (DAY_OF_WEEK.length * rowPos) + colPos);

			// A tap selects the day only when future days are allowed or the day is not after
			// today; a rejected tap still redraws.
			if (mEnableFuture || (cal.compareTo(mTodayCalendar) <= 0)) {
				sSelectedDayCalendar = cal;

			}
			break;
		case TOUCH:
			// A touch always records the pressed day, future or not; getCalendarCell then shows
			// the cell gray when future days are disabled.
			mTouchedDayCalendar = getBeginingDayCalendar(mYear, mMonth);
			mTouchedDayCalendar.add(Calendar.DATE, (DAY_OF_WEEK.length * rowPos) + colPos);
			break;
		default:
			throw new IllegalArgumentException("Illegal touch type.");
		}

		// Redraws for both touch types.
		invalidate();
	}
}
