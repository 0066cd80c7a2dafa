/*
 * Shows a one-day memo input screen over a target fragment, which must be a
 * LaluneBaseToolFragment, and hands the typed text back to it. onCreateView reads the date and any
 * in-progress memo from the arguments, then wires up the toolbar back item, the character counter,
 * keyboard hiding and the submit button. On recreation it lays the saved text, date and error over
 * them. drawView then fills the text box from the in-progress memo or the stored BodyMemoDao row,
 * unless getDataFlag was cleared, and shows or hides the error. On submit, text over 300
 * characters is rejected with an error; otherwise the text goes to the target's setComment and
 * onChangeComment, and the screen pops.
 */
package jp.daltarix.android.ui.calendar.inputComment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.LaluneBaseToolFragment;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

/**
 * カレンダーメモ画面。
 */
public class CalendarInputCommentFragment extends LaluneBaseFragment {

    /**
     * Returned by getFragmentTag.
     */
    private static final String TAG = CalendarInputCommentFragment.class.getSimpleName();

    /**
     * Bundle keys shared by the arguments and the saved instance state; both carry the memo text
     * and a "yyyy/MM/dd" date string.
     */
    private static final String ARG_MEMO = "memo";
    private static final String ARG_DATE = "date";
    private static final String ARG_ERROR_MESSAGE = "errorMessage";
    private View calendarMemoView;
    private Toolbar mToolbar;
    private BodyMemoDao bodyMemoDao;
    /**
     * Set to false when a submit starts, and set back to true only by drawView, so repeated taps
     * cannot submit twice while the first submit is running.
     */
    private boolean inputFlag = true;
    /**
     * When true, the next drawView reloads the text box from comment or the database. When false,
     * that reload is skipped once so typed or restored text survives, and drawView sets it back to
     * true.
     */
    private boolean getDataFlag = true;
    /**
     * Day being edited: the current time by default, replaced by the parsed date argument in
     * onCreateView.
     */
    private Date nowDate;
    /**
     * Null means no error panel is shown.
     */
    private String errorMessage = null;
    /**
     * In-progress memo from the arguments; getTemperatureData gives it priority over the stored
     * memo.
     */
    private String comment;

    public CalendarInputCommentFragment() {
        nowDate = new Date();
    }

    /**
     * カレンダーメモ画面オブジェクトを新規に生成します。
     *
     * @return カレンダーメモ画面オブジェクトを生成して返します
     */
    public static CalendarInputCommentFragment newInstance() {
        return new CalendarInputCommentFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;

        // Opening slides the screen in from the bottom and closing slides it out; every other
        // transition uses the still animation.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        } else {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
        return anim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The cast assumes the target fragment was set before this screen was pushed. The screen
        // event depends on which layout the target shows; if it shows neither layout, no event is
        // tracked.
        LaluneBaseToolFragment targetFragment = (LaluneBaseToolFragment) getTargetFragment();
        if (targetFragment.hasFragmentView(R.layout.fragment_calendar_memo)) {
            EventTrackingUtil.getInstance()
                    .track(EventTrackingUtil.LaluneEvent.SCREEN_CALENDAR_COMMENT_INPUT, null);
        } else if (targetFragment.hasFragmentView(R.layout.fragment_temperature_input)) {
            EventTrackingUtil.getInstance()
                    .track(EventTrackingUtil.LaluneEvent.SCREEN_TEMPERATURE_INPUT_COMMENT, null);
        }

        // A missing or malformed date argument is logged and falls back to the current date
        // instead of failing the screen.
        try {
            Calendar calendar = DateUtil.string2Calendar(getArguments().getString(ARG_DATE),
                    "yyyy/MM/dd");
            nowDate = calendar.getTime();
        } catch (Exception e) {
            Timber.e(e);
            nowDate = new Date();
        }

        comment = getArguments().getString(ARG_MEMO);

        calendarMemoView = inflater
                .inflate(R.layout.fragment_calendar_memo_input, container, false);

        // db操作
        bodyMemoDao = new BodyMemoDao(getActivity().getApplicationContext());

        // ToolBar初期化
        mToolbar = calendarMemoView.findViewById(R.id.toolbar);
        customizeToolbar();

        // Same pattern as the argument and the saved state, so dates format and parse the same
        // way.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // Tracking failures are only logged, so the screen still opens.
        try {
            // 分析ファイル送信
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(
                    ((MainActivity) getActivity()).getTrackingConfig().getCalendarUrls()
                            .getInputComment(), 0, df.format(nowDate), 0));
        } catch (Exception e) {
            Timber.e(e);
        }

        // Reset so the first drawView loads the memo; a restore below clears it again.
        getDataFlag = true;
        // 画面タッチでキーボードを隠す
        setEventForKeyBordHide();

        EditText editText5 = calendarMemoView.findViewById(R.id.editText5);
        editText5.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                TextView view = calendarMemoView.findViewById(R.id.editText5length);
                // Both branches show the text length: typing "abc" shows 3, and clearing the box
                // shows 0.
                if (s.toString().length() > 0) {
                    view.setText(getString(R.string
                            .calendar_memo_comment_number_of_input_characters,
                            s.toString().length()));
                } else {
                    view.setText(getString(R.string
                            .calendar_memo_comment_number_of_input_characters,
                            0));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // キーボードを出す
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard open so typing can start at once.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        Button button = calendarMemoView.findViewById(R.id.buttonSubmit);
        // ボタンのクリックイベントを実装
        button.setOnClickListener(v -> {
            LaluneBaseToolFragment toolFragment = (LaluneBaseToolFragment) getTargetFragment();
            // The completion event is tracked only for the calendar memo target, and before the
            // input is validated.
            if (toolFragment.hasFragmentView(R.layout.fragment_calendar_memo)) {
                EventTrackingUtil.getInstance()
                        .track(EventTrackingUtil.LaluneEvent.COMPLETE_CALENDAR_COMMENT_INPUT, null);
            }

            if (inputFlag) {
                inputFlag = false;
                // エラーメッセージクリア
                errorMessage = null;
                // 画面からデータを取得
                EditText editText = calendarMemoView.findViewById(R.id.editText5);
                // For example, 301 characters gives the error. getDataFlag is cleared so drawView
                // keeps the typed text, and drawView re-arms inputFlag so the user can shorten the
                // text and retry. Exactly 300 is accepted.
                if (editText.length() > 300) {
                    errorMessage = getString(R.string.basal_temperature_input_string_high);
                    getDataFlag = false;
                    // 画面描画
                    drawView();
                    return;
                }
                // キーボードを隠す
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(calendarMemoView.getWindowToken(), 0);

                String editString = editText.getText().toString();
                // The target fragment receives the text and the date; this screen itself never
                // writes to bodyMemoDao.
                toolFragment.setComment(editString);
                toolFragment.onChangeComment(editString, nowDate);

                // カレンダー画面に戻る
                popView();
            }
        });

        // Restored values override what the arguments gave. Clearing getDataFlag stops drawView
        // from replacing the restored text with comment or the database memo.
        if (savedInstanceState != null) {
            getDataFlag = false;
            EditText editText = calendarMemoView
                    .findViewById(R.id.editText5);
            editText.setText(savedInstanceState.getString(ARG_MEMO));

            try {
                nowDate = df.parse(savedInstanceState.getString(ARG_DATE));
            } catch (Exception e) {
                Timber.e(e);
                nowDate = new Date();
            }

            errorMessage = savedInstanceState.getString(ARG_ERROR_MESSAGE);
        }

        // 画面描画
        drawView();

        return calendarMemoView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must match the pattern used to parse ARG_DATE on restore.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // With no date, nothing is saved, so the restore path falls back to the current date.
        if (nowDate == null) {
            return;
        }
        // 画面データをバンドル
        EditText editText = calendarMemoView.findViewById(R.id.editText5);
        outState.putString(ARG_MEMO, editText.getText().toString());
        outState.putString(ARG_DATE, df.format(nowDate));
        outState.putString(ARG_ERROR_MESSAGE, errorMessage);
    }

    private void customizeToolbar() {
        TextView mHeaderTitle = mToolbar.findViewById(R.id.header_title);
        mHeaderTitle.setText(R.string.calendar_memo_input_title);
        mToolbar.inflateMenu(R.menu.menu_back);
        // Back hides the keyboard and pops without passing the text to the target. Any other menu
        // id throws.
        mToolbar.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.action_back) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(
                                Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        calendarMemoView.getWindowToken(),
                        0);
                popView();
                return true;
            }
            throw new IllegalArgumentException();
        });
    }

    /**
     * Re-arms submission, hides the activity action bar, loads or keeps the text depending on
     * getDataFlag, then syncs the error panel with errorMessage.
     */
    private void drawView() {
        inputFlag = true;
        ((MainActivity) getActivity()).hideActionBar();

        // DBからメモを取得
        if (getDataFlag) {
            getTemperatureData();
        } else {
            getDataFlag = true;
        }

        LinearLayout inputError = calendarMemoView.findViewById(R.id.inputError);
        TextView inputErrorMessage = calendarMemoView.findViewById(R.id.inputErrorMessage);
        if (errorMessage != null) {
            inputError.setVisibility(View.VISIBLE);
            inputErrorMessage.setText(errorMessage);
        } else {
            inputError.setVisibility(View.GONE);
            inputErrorMessage.setText("");
        }
    }

    private String getDateString() {
        // The weekday name depends on the default locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5(EEE)", Locale.getDefault());
        return df.format(nowDate);
    }

    /**
     * メモのデータを取得
     */
    private void getTemperatureData() {
        BodyMemoDto bodyMemo = null;
        bodyMemo = bodyMemoDao.select_from_date(nowDate);
        EditText editText = (EditText) calendarMemoView
                .findViewById(R.id.editText5);
        if (comment != null) { // 編集途中の場合はUpdate途中のcommentをセット
            editText.setText(comment);
        } else if (bodyMemo != null) { // 編集途中ではないがある場合は既にあるcommentをセット
            editText.setText(bodyMemo.getSmemo());
        } else {
            editText.setText("");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setEventForKeyBordHide() {
        LinearLayout ll = (LinearLayout) calendarMemoView.findViewById(R.id.weightInputKBClose);
        // Returning false leaves the touch unconsumed, so taps still reach other handlers after
        // the keyboard is hidden.
        ll.setOnTouchListener((v, event) -> {
            // キーボードを隠す
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(calendarMemoView.getWindowToken(), 0);
            return false;
        });

    }
}
