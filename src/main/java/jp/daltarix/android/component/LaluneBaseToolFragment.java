package jp.daltarix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.dto.ScheduleIconDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.logic.ScheduleIconLogic;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.ui.calendar.inputComment.CalendarInputCommentFragment;
import jp.daltarix.android.ui.calendar.memo.CalendarMemoFragment;
import jp.daltarix.android.util.EventTrackingUtil;

import timber.log.Timber;

/**
 * 気分や体重・体脂肪などのツール系を扱う画面で使用するベースフラグメントです。
 */
public abstract class LaluneBaseToolFragment extends LaluneBaseFragment {
    /** ログ出力用TAG定義 */
    private static final String TAG = "LaluneBaseToolFragment";
    /**
     * Date shown by this fragment; the comment click handler formats it directly as yyyy/MM/dd, so
     * it must be set before the comment field is tapped.
     */
    protected Date nowDate;
    /** 今日の日付のFragmentであるなら<strong>true</strong> */
    protected boolean todayFlag = true;
    /** フォーマッタの値 */
    private String _temperature;
    /**
     * Raw weight text as typed or set, for example "654" or "65.4"; getWeightString turns it into
     * display form, and a value equal to the calendar_memo_weight_empty string counts as empty.
     */
    private String _weight;
    /**
     * Raw fat-percent text such as "255" or "25.5"; a value equal to the
     * calendar_memo_fatpercent_empty string counts as empty.
     */
    private String _fatpercentage;
    /**
     * Raw height text such as "1605" or "160.5"; a value equal to the calendar_memo_height_empty
     * string counts as empty.
     */
    private String _height;
    /**
     * Height text captured when the height keyboard opens, or null when the field was empty then;
     * cancel restores _height from it, doneKB compares against it, and its nullness becomes the
     * second argument of onInputCompleteHeight.
     */
    private String _initialHeight;
    /**
     * Selected schedule icon nids as strings; null until setIcon or the first selection.
     * changeIcon keeps it free of duplicates and can leave it as an empty array after the last
     * deselection.
     */
    private String[] _icon;
    /**
     * Selected mood as a digit string; drawFeeling shows a selected button only for "1" to "4" and
     * treats null or anything else as no mood.
     */
    private String _feeling;
    /**
     * Comment text shown by drawComment; null is drawn as an empty field.
     */
    private String _comment;
    /** フォーマッタ初期値（キャンセル時の復元と入力チェックで利用） */
    private String _initialTemperature;
    /**
     * Plays the same role for weight: null when the field was empty when the keyboard opened,
     * otherwise the prior _weight, and its nullness is passed to onInputCompleteWeight as isInit.
     */
    private String _initialWeight;
    /**
     * Fat-percent value captured at keyboard open; cancel restores it, and doneKB compares against
     * it to choose between OK and cancel.
     */
    private String _initialFatpercentage;
    /** 入力中のキーボード */
    private InputToolKeyboardView laluneKBHeight;
    /**
     * Watcher attached to inputKBHeightAll while the height keyboard is open; it removes itself on
     * OK or cancel, so the next click attaches a fresh one instead of stacking a second.
     */
    private TextWatcher laluneKBHeightwatcher;
    /**
     * Height row that opens the height keyboard; unlike the other three rows, setClickableViews
     * never toggles it.
     */
    private LinearLayout editHeightLayout;

    /** フォーマッタ座標（肩代わり保持） */
    private int _dimenYHeight;
    /** 入力中のキーボード */
    private InputToolKeyboardView laluneKBFatPercent;
    /**
     * Fat-percent counterpart of laluneKBHeightwatcher, attached and detached in the same way.
     */
    private TextWatcher laluneKBFatPercentwatcher;
    /** 入力中のキーボード */
    private InputToolKeyboardView laluneKBWeight;
    /**
     * Weight counterpart of laluneKBHeightwatcher.
     */
    private TextWatcher laluneKBWeightwatcher;
    /** 入力中のキーボード */
    private InputToolKeyboardView laluneKBTemperature;
    /**
     * Temperature counterpart of laluneKBHeightwatcher.
     */
    private TextWatcher laluneKBTemperaturewatcher;

    /**
     * Row views that setClickableViews toggles; they are assigned only in the setKB methods, and
     * setClickableViews dereferences them without a null check, so those methods must run first.
     */
    private LinearLayout editFatPercentLayout;
    private LinearLayout editWeightLayout;
    private LinearLayout editTemperatureLayout;
    /**
     * アイコンの一覧を保持
     */
    private ArrayList<String> nidList;

    /**
     * 利用しているレイアウト上のView
     */
    protected View mRootView;

    /**
     * 利用しているHandler。<br>
     * 主にキーボードのアニメーション対策で利用。
     */
    private Handler mHandler;
    /**
     * Which numeric keyboard the setKB click handlers last opened; closeKB resets it to NONE, and
     * setClickableViews uses it to leave the open field's row alone.
     */
    private Keyboard keyboardType = Keyboard.NONE;
    /** キーボードフラグ */
    private boolean kbFlag = true;
    /** バリデートした際のエラーメッセージを保持 */
    private String errorMessage = null;
    /** フォーマット座標（肩代わり保持） */
    private int _dimenYFatpercentage;
    /**
     * Scroll offsets for the remaining rows, each measured once by the same global-layout formula
     * as _dimenYHeight.
     */
    private int _dimenYTemperature;
    private int _dimenYWeight;
    /** 各入力フォーム削除中フラグ */
    private boolean _deletingTemperature = false;
    /**
     * Each deleting flag is raised when closeKB starts closing that keyboard and lowered by the
     * delayed task one second later, so a second closeKB inside that window skips that keyboard
     * instead of posting another destroy.
     */
    private boolean _deletingWeight = false;
    private boolean _deletingFatpercentage = false;
    private boolean _deletingHeight = false;

    /**
     * 表示中のキーボードの種類
     */
    private enum Keyboard {
        /**
         * HEIGHT is set by the height click handler but matches no branch in setClickableViews.
         */
        NONE, TEMPERATURE, WEIGHT, FAT_PERCENT, HEIGHT
    }


    /**
     * Creates the Handler that closeKB uses for its delayed keyboard teardown, so closeKB must not
     * run before this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
    }

    /**
     * 対象のViewが今利用している画面に表示されているかどうかを返します。
     *
     * @param fragment 対象のレイアウトID
     * @return 一致するのであれば<strong>true</strong>、一致しなければ<strong>false</strong>
     */
    public boolean hasFragmentView(int fragment) {
        // The root view's tag is expected to hold a layout resource id as text; no root view or no
        // tag means no match.
        View fragmentView = mRootView;
        if (fragmentView == null) return false;
        Object tag = fragmentView.getTag();
        if (tag == null) return false;
        // Integer.valueOf throws NumberFormatException if the tag text is not a plain integer, for
        // example a tag of "abc".
        int v = Integer.valueOf(fragmentView.getTag().toString());
        if (v == fragment) return true;
        return false;
    }

    /**
     * クリックやキーボードを有効にするかしないかの判断をします。<br>
     * キーボードがあるときと無いときで挙動が変わります。<br>
     *
     * @param clickable viewをクリックできるようにするなら<strong>true</strong>、不可にするのであれば<strong>false</strong>
     */
    @Override
    protected void setClickableViews(boolean clickable) {
        // Returns before touching any view while the fragment is detached, since requireContext
        // below would throw then.
        if (!isAdded()) {
            return;
        }

        // The parent toggles its own views first; this override then adds the tool rows, mood
        // buttons, schedule icons and comment field.
        super.setClickableViews(clickable);

        // The row whose keyboard is open keeps its clickable state, so only the other two rows
        // change; with HEIGHT open none of these branches match and all three rows stay as they
        // were.
        if (keyboardType == Keyboard.TEMPERATURE) {
            editWeightLayout.setClickable(clickable);
            editFatPercentLayout.setClickable(clickable);
        } else if (keyboardType == Keyboard.WEIGHT) {
            editTemperatureLayout.setClickable(clickable);
            editFatPercentLayout.setClickable(clickable);
        } else if (keyboardType == Keyboard.FAT_PERCENT) {
            editTemperatureLayout.setClickable(clickable);
            editWeightLayout.setClickable(clickable);
        } else if (keyboardType == Keyboard.NONE) {
            editTemperatureLayout.setClickable(clickable);
            editWeightLayout.setClickable(clickable);
            editFatPercentLayout.setClickable(clickable);
        }

        // Both the selected and the None variant of every mood button are toggled, because only
        // one of each pair is visible at a time.
        mRootView.findViewById(R.id.imageButtonFeeling1Layout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling1NoneLayout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling2Layout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling2NoneLayout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling3Layout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling3NoneLayout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling4Layout).setClickable(clickable);
        mRootView.findViewById(R.id.imageButtonFeeling4NoneLayout).setClickable(clickable);

        try {

            // nidList is filled by drawIcon, so icons are toggled only after drawIcon has run at
            // least once.
            if (nidList != null && nidList.size() > 0) {
                Resources res = requireContext().getResources();
                String packageName = requireContext().getPackageName();
                for (String nid : nidList) {
                    // Icon views are found by name, imageButtonIcon plus the nid, for example
                    // imageButtonIcon3; getIdentifier returns 0 when no such id exists.
                    int icon = res.getIdentifier("imageButtonIcon" + nid, "id", packageName);
                    mRootView.findViewById(icon).setClickable(clickable);
                    int noneIcon = res.getIdentifier("imageButtonIconNone" + nid, "id", packageName);
                    mRootView.findViewById(noneIcon).setClickable(clickable);
                }
            }
        } catch (Exception e) {
            // A lookup that yields no view throws on setClickable; the exception is logged, the
            // remaining icons in the loop are skipped, and the comment field below is still
            // toggled.
            Timber.e(e);
        }

        mRootView.findViewById(R.id.inputComment).setClickable(clickable);
    }

    /**
     * 表示中のキーボードの入力をキャンセルし、入力前の値に戻して閉じます。
     */
    protected void cancelAndCloseKB() {
        // Only the first open keyboard in the order temperature, weight, fat percent, height is
        // cancelled. The flag is written as "2" before the text is reset because that setText
        // fires the field's watcher, which sees the cancel flag, detaches, calls closeKB and
        // restores the field from its initial value.
        if (laluneKBTemperature != null) {
            ((EditText) mRootView.findViewById(R.id.inputKBTemperatureFlag)).setText("2");
            EditText inputKBTemperatureAll = (EditText) mRootView.findViewById(R.id.inputKBTemperatureAll);
            // A null initial value, meaning the field was empty when the keyboard opened, is
            // written back as an empty string.
            inputKBTemperatureAll.setText(_initialTemperature != null ? _initialTemperature : "");
        } else if (laluneKBWeight != null) {
            ((EditText) mRootView.findViewById(R.id.inputKBWeightFlag)).setText("2");
            EditText inputKBWeightAll = (EditText) mRootView.findViewById(R.id.inputKBWeightAll);
            inputKBWeightAll.setText(_initialWeight != null ? _initialWeight : "");
        } else if (laluneKBFatPercent != null) {
            ((EditText) mRootView.findViewById(R.id.inputKBFatPercentFlag)).setText("2");
            EditText inputKBFatPercentAll = (EditText) mRootView.findViewById(R.id.inputKBFatPercentAll);
            inputKBFatPercentAll.setText(_initialFatpercentage != null ? _initialFatpercentage : "");
        } else if (laluneKBHeight != null) {
            ((EditText) mRootView.findViewById(R.id.inputKBHeightFlag)).setText("2");
            EditText inputKBHeightAll = (EditText) mRootView.findViewById(R.id.inputKBHeightAll);
            inputKBHeightAll.setText(_initialHeight != null ? _initialHeight : "");
        }
    }

    /**
     * 表示中のキーボードを閉じます。<br>
     * キーボードの破棄はアニメーション終了を待ってから行います。
     */
    protected void closeKB() {
        // Hides any system soft keyboard on the root window before the tool keyboard is closed.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
        }

        // Only one tool keyboard is closed per call: the first that is open and not already
        // closing. Its label and underline return to their idle colours at once, while the
        // keyboard object is destroyed and cleared only after a one-second delay so its
        // out-animation can run.
        if (laluneKBTemperature != null && !_deletingTemperature) {
            _deletingTemperature = true;
            if (getContext() != null) {
                ((TextView) mRootView.findViewById(R.id.input_temperature_label_for_thermometer_sales_flow)).setTextColor(ContextCompat.getColor(getContext(), R.color.input_no_required));
                ((LinearLayout) mRootView.findViewById(R.id.inputTemperatureTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.temperature_input_temperature_line_off));
            }
            // The delayed task is posted before outAnimation starts. Until it runs the keyboard
            // field stays non-null, so taps on this row return early during that second.
            mHandler.postDelayed(() -> {
                if (laluneKBTemperature != null) {
                    laluneKBTemperature.destroy();
                }
                laluneKBTemperature = null;
                // Lowering the deleting flag last lets a later closeKB handle a keyboard opened
                // after this one.
                _deletingTemperature = false;
            }, 1000L);
            laluneKBTemperature.outAnimation(getActivity());
        } else if (laluneKBWeight != null && !_deletingWeight) {
            _deletingWeight = true;
            if (getContext() != null) {
                ((TextView) mRootView.findViewById(R.id.inputWeightLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.input_no_required));
                ((LinearLayout) mRootView.findViewById(R.id.inputWeightTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.temperature_input_temperature_line_off));
            }
            mHandler.postDelayed(() -> {
                if (laluneKBWeight != null) {
                    laluneKBWeight.destroy();
                }
                laluneKBWeight = null;
                _deletingWeight = false;
            }, 1000L);
            laluneKBWeight.outAnimation(getActivity());
        } else if (laluneKBFatPercent != null && !_deletingFatpercentage) {
            _deletingFatpercentage = true;
            if (getContext() != null) {
                ((TextView) mRootView.findViewById(R.id.inputFatPercentLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.input_no_required));
                ((LinearLayout) mRootView.findViewById(R.id.inputFatPercentTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.temperature_input_temperature_line_off));
            }
            mHandler.postDelayed(() -> {
                if (laluneKBFatPercent != null) {
                    laluneKBFatPercent.destroy();
                }
                laluneKBFatPercent = null;
                _deletingFatpercentage = false;
            }, 1000L);
            laluneKBFatPercent.outAnimation(getActivity());
        } else if (laluneKBHeight != null && !_deletingHeight) {
            _deletingHeight = true;
            if (getContext() != null) {
                ((TextView) mRootView.findViewById(R.id.inputHeightLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.input_no_required));
                ((LinearLayout) mRootView.findViewById(R.id.inputHeightTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.temperature_input_temperature_line_off));
            }
            mHandler.postDelayed(() -> {
                if (laluneKBHeight != null) {
                    laluneKBHeight.destroy();
                }
                laluneKBHeight = null;
                _deletingHeight = false;
            }, 1000L);
            laluneKBHeight.outAnimation(getActivity());
        }

        // The keyboard type and the memo screen's clickability are reset even when no keyboard
        // matched above.
        keyboardType = Keyboard.NONE;
        // Re-enables the views of a CalendarMemoFragment found by tag, not this fragment's own
        // views.
        callSetClickableViews(true);
    }

    /**
     * 表示中のキーボードの入力を確定します。<br>
     * 値が入力前から変わっていなければキャンセル、変わっていればOKとして扱います。
     */
    protected void doneKB() {
        // Commits the first open keyboard in the same order as cancelAndCloseKB. The flag becomes
        // "2" when the text still equals the value captured at open, so an unchanged field is
        // handled as a cancel, and "1" otherwise. Setting the All text to itself only serves to
        // fire the watcher that acts on the flag. Example: opened with "365" and left as "365"
        // gives flag "2"; changed to "366" gives flag "1".
        if (laluneKBTemperature != null) {
            EditText inputKBTemperatureFlag = (EditText) mRootView.findViewById(R.id.inputKBTemperatureFlag);
            EditText inputKBTemperatureAll = (EditText) mRootView.findViewById(R.id.inputKBTemperatureAll);
            // A null initial value compares as the empty string, so an empty field left empty
            // counts as unchanged.
            String initial = _initialTemperature != null ? _initialTemperature : "";
            inputKBTemperatureFlag.setText(initial.equals(inputKBTemperatureAll.getText().toString()) ? "2" : "1");
            inputKBTemperatureAll.setText(inputKBTemperatureAll.getText());
        } else if (laluneKBWeight != null) {
            EditText inputKBWeightFlag = (EditText) mRootView.findViewById(R.id.inputKBWeightFlag);
            EditText inputKBWeightAll = (EditText) mRootView.findViewById(R.id.inputKBWeightAll);
            String initial = _initialWeight != null ? _initialWeight : "";
            inputKBWeightFlag.setText(initial.equals(inputKBWeightAll.getText().toString()) ? "2" : "1");
            inputKBWeightAll.setText(inputKBWeightAll.getText());
        } else if (laluneKBFatPercent != null) {
            EditText inputKBFatPercentFlag = (EditText) mRootView.findViewById(R.id.inputKBFatPercentFlag);
            EditText inputKBFatPercentAll = (EditText) mRootView.findViewById(R.id.inputKBFatPercentAll);
            String initial = _initialFatpercentage != null ? _initialFatpercentage : "";
            inputKBFatPercentFlag.setText(initial.equals(inputKBFatPercentAll.getText().toString()) ? "2" : "1");
            inputKBFatPercentAll.setText(inputKBFatPercentAll.getText());
        } else if (laluneKBHeight != null) {
            EditText inputKBHeightFlag = (EditText) mRootView.findViewById(R.id.inputKBHeightFlag);
            EditText inputKBHeightAll = (EditText) mRootView.findViewById(R.id.inputKBHeightAll);
            String initial = _initialHeight != null ? _initialHeight : "";
            inputKBHeightFlag.setText(initial.equals(inputKBHeightAll.getText().toString()) ? "2" : "1");
            inputKBHeightAll.setText(inputKBHeightAll.getText());
        }
    }

    /**
     * コメントフォームを設定します。
     */
    protected void setFormComment() {
        // The click handler reports a tap event chosen by the layout id in the root view's tag,
        // commits any open keyboard, then opens the comment screen.
        final TextView inputComment = (TextView) mRootView.findViewById(R.id.inputComment);
        inputComment.setOnClickListener(v -> {
            if (hasFragmentView(R.layout.fragment_calendar_memo)) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_COMMENT, null);
            } else if (hasFragmentView(R.layout.fragment_temperature_input)) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_COMMENT, null);
            }
            // Commits any open numeric keyboard before navigating; with none open, doneKB does
            // nothing.
            doneKB();
            // The date is passed as text in year/month/day form with four, two and two digits
            // separated by slashes, formatted with the default locale.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String date = fmt.format(nowDate);

            CalendarInputCommentFragment fragment = new CalendarInputCommentFragment();
            Bundle args = new Bundle();
            // The comment screen receives the current comment text, the formatted date and this
            // fragment's tag, and this fragment is registered as its target fragment with request
            // code 0.
            args.putString("memo", inputComment.getText().toString());
            args.putString("date", date);
            args.putString("TAG", getFragmentTag());
            fragment.setArguments(args);
            fragment.setTargetFragment(this, 0);
            pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });
    }

    /**
     * Each of the four moods has a selected layout and a None layout; tapping a selected one
     * deselects it and tapping a None one selects it, both through changeFeeling.
     */
    protected void setSelectorFeeling() {
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling1Layout)).setOnClickListener(v -> changeFeeling(1, false));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling1NoneLayout)).setOnClickListener(v -> changeFeeling(1, true));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling2Layout)).setOnClickListener(v -> changeFeeling(2, false));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling2NoneLayout)).setOnClickListener(v -> changeFeeling(2, true));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling3Layout)).setOnClickListener(v -> changeFeeling(3, false));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling3NoneLayout)).setOnClickListener(v -> changeFeeling(3, true));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling4Layout)).setOnClickListener(v -> changeFeeling(4, false));
        ((LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling4NoneLayout)).setOnClickListener(v -> changeFeeling(4, true));

    }

    /**
     * 気分を変更します。
     *
     * @param feeling  気分を示す数値
     * @param selected 選択するなら<strong>true</strong>
     */
    private void changeFeeling(int feeling, boolean selected) {
        // Past dates are read-only, so taps are ignored when todayFlag is false.
        if (!todayFlag) return;

        // Only a selection on the calendar memo layout is tracked, with the mood number as the
        // parameter; deselections and other layouts send nothing.
        if (hasFragmentView(R.layout.fragment_calendar_memo) && selected) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mood", feeling);
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_MOOD, params);
        }

        // All four pairs are rewritten so that at most one mood shows as selected. Example:
        // selecting 3 shows 3's selected layout and the None layouts of 1, 2 and 4, while
        // deselecting 3 shows all four None layouts.
        final LinearLayout imageButtonFeeling1Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling1Layout);
        final LinearLayout imageButtonFeeling1NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling1NoneLayout);
        if (feeling == 1 && selected) {
            imageButtonFeeling1Layout.setVisibility(View.VISIBLE);
            imageButtonFeeling1NoneLayout.setVisibility(View.GONE);
        } else {
            imageButtonFeeling1Layout.setVisibility(View.GONE);
            imageButtonFeeling1NoneLayout.setVisibility(View.VISIBLE);
        }

        final LinearLayout imageButtonFeeling2Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling2Layout);
        final LinearLayout imageButtonFeeling2NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling2NoneLayout);
        if (feeling == 2 & selected) {
            imageButtonFeeling2Layout.setVisibility(View.VISIBLE);
            imageButtonFeeling2NoneLayout.setVisibility(View.GONE);
        } else {
            imageButtonFeeling2Layout.setVisibility(View.GONE);
            imageButtonFeeling2NoneLayout.setVisibility(View.VISIBLE);
        }

        final LinearLayout imageButtonFeeling3Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling3Layout);
        final LinearLayout imageButtonFeeling3NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling3NoneLayout);
        if (feeling == 3 && selected) {
            imageButtonFeeling3Layout.setVisibility(View.VISIBLE);
            imageButtonFeeling3NoneLayout.setVisibility(View.GONE);
        } else {
            imageButtonFeeling3Layout.setVisibility(View.GONE);
            imageButtonFeeling3NoneLayout.setVisibility(View.VISIBLE);
        }

        final LinearLayout imageButtonFeeling4Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling4Layout);
        final LinearLayout imageButtonFeeling4NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling4NoneLayout);
        if (feeling == 4 && selected) {
            imageButtonFeeling4Layout.setVisibility(View.VISIBLE);
            imageButtonFeeling4NoneLayout.setVisibility(View.GONE);
        } else {
            imageButtonFeeling4Layout.setVisibility(View.GONE);
            imageButtonFeeling4NoneLayout.setVisibility(View.VISIBLE);
        }

        //Feelingの変更をしたことをFragment側に知らせる。
        onChangeFeeling(Integer.toString(feeling), selected);
    }

    /**
     * 予定のアイコンにラベルとクリック時の処理を設定します。
     */
    protected void setSelectorIcon() {
        // Nothing is wired when the fragment has no context. For every icon from ScheduleIconLogic
        // the label is set on both variants, found by name from the nid, for example
        // imageButtonText5 and imageButtonTextNone5.
        if (getContext() != null) {
            Resources res = getContext().getResources();
            String packageName = getContext().getPackageName();
            for (ScheduleIconDto dto : new ScheduleIconLogic().getScheduleIconAll(getContext())) {
                int text = res.getIdentifier("imageButtonText" + dto.getNid(), "id", packageName);
                int noneText = res.getIdentifier("imageButtonTextNone" + dto.getNid(), "id", packageName);
                ((TextView) mRootView.findViewById(text)).setText(dto.getSname());
                ((TextView) mRootView.findViewById(noneText)).setText(dto.getSname());
                int icon = res.getIdentifier("imageButtonIcon" + dto.getNid(), "id", packageName);
                int noneIcon = res.getIdentifier("imageButtonIconNone" + dto.getNid(), "id", packageName);
                LinearLayout image = (LinearLayout) mRootView.findViewById(icon);
                LinearLayout noImage = (LinearLayout) mRootView.findViewById(noneIcon);
                // Tapping the visible selected variant deselects it (visible false) and tapping
                // the unselected variant selects it; each lambda captures this icon's two views
                // and its nid.
                image.setOnClickListener(v -> changeIcon(image, noImage, dto.getNid(), false));
                noImage.setOnClickListener(v -> changeIcon(image, noImage, dto.getNid(), true));
            }
        }
    }

    /**
     * 予定のアイコンをクリックした場合に呼び出されるメソッドです。<br>
     * 予定は複数選択されているので、予定に応じて変化します。<br>
     * 選択時は選択したアイコンを予定のセットに追加し、選択解除の場合は予定のセットから取り除かれます。
     *
     * @param image   イメージのView
     * @param noImage 存在しないイメージのView
     * @param nid     NID
     * @param visible 表示・非表示
     */
    private void changeIcon(LinearLayout image, LinearLayout noImage, int nid, boolean visible) {
        // The tracking event depends on which layout the root view's tag names and stays null for
        // any other layout; only selections are tracked, with the nid as the type parameter.
        EventTrackingUtil.LaluneEvent event = null;
        if (hasFragmentView(R.layout.fragment_calendar_memo)) {
            event = EventTrackingUtil.LaluneEvent.TAP_CALENDAR_EVENT;
        } else if (hasFragmentView(R.layout.fragment_temperature_input)) {
            event = EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_EVENT;
        }

        if (event != null && visible) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("type", nid);
            EventTrackingUtil.getInstance().track(event, params);
        }

        if (visible) {
            image.setVisibility(View.VISIBLE);
            noImage.setVisibility(View.GONE);
            //nullなら新規生成
            if (_icon == null) {
                // The first selection creates a one-element array.
                _icon = new String[]{String.valueOf(nid)};
            } else if (!Arrays.asList(_icon).contains(String.valueOf(nid))) {
                // A nid already present is not added again, so repeated taps leave the array
                // unchanged. Otherwise the array is copied into a list, extended and turned back
                // into a new array. Example: {"2"} plus nid 5 becomes {"2","5"}.
                List<String> list = new ArrayList<>(Arrays.asList(_icon));
                list.add(String.valueOf(nid));
                _icon = list.toArray(new String[0]);
            }

        } else {
            image.setVisibility(View.GONE);
            noImage.setVisibility(View.VISIBLE);
            if (_icon != null) {
                // Removal copies to a list and drops the first matching string. Removing the last
                // nid leaves an empty array rather than null, for example {"5"} minus 5 gives {}.
                List<String> list = new ArrayList<>(Arrays.asList(_icon));
                list.remove(String.valueOf(nid));
                _icon = list.toArray(new String[0]);
            }
        }
        // Subclasses receive the whole current selection after every change; this is still null
        // when nothing was ever selected and a deselection arrives.
        onChangeIcon(_icon);
    }

    /**
     * 現在の高さ保持フォーマットから、表示するためのフォーマットを作成する。
     *
     * @param isComplete 入力完了後の処理か
     * @return 表示用フォーマット
     */
    private String getHeightString(boolean isComplete) {
        // An unset height, the empty placeholder string or an empty string all display as the
        // placeholder.
        if (_height == null || _height.equals(getResources().getString(R.string.calendar_memo_height_empty)) || _height.equals("") || _height.length() == 0)
            return getResources().getString(R.string.calendar_memo_height_empty);

        // The BigDecimal is used only when the text contains a dot; a parse failure is logged and
        // leaves bd null.
        BigDecimal bd = null;

        try {
            bd = new BigDecimal(_height);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Non-digits are stripped, so "160.5" becomes "1605", and that digit count decides the
        // format.
        String strHeight = _height.replaceAll("[^0-9]", "");
        Integer intHeight = Integer.parseInt(strHeight);
        String height;

        // 入力欄数字から変換
        if (strHeight.length() == 4) {
            // Four digits are read as tenths: "1605" and "160.5" both display as 160.5. The
            // decimal separator follows the default locale.
            height = String.format(Locale.getDefault(), "%.01f", intHeight / 10.0);

        } else if (!isComplete && _height.charAt(_height.length() - 1) == '.') {
            // 値がそのまま
            height = _height;
        } else {
            // While typing, a trailing dot is kept as typed, so "160." still shows its dot.
            // Otherwise a dotted value is shown in BigDecimal form, for example "16.5" stays 16.5,
            // and a value without a dot prints as an integer, so "160" gives 160.
            if (_height.contains(".") && bd != null) {// 値がそのまま
                height = bd.toString();
            } else {
                height = String.format(Locale.getDefault(), "%d", intHeight);
            }
        }

        return height;
    }

    /**
     * 高さフォーマットを描画します。374.5のように、単位を除いたフォーマットを保持します。
     */
    protected void drawHeight() {
        TextView inputHeightText = (TextView) mRootView.findViewById(R.id.inputHeightText);

        // Formats with isComplete false so a dot typed mid-entry stays visible.
        inputHeightText.setText(getHeightString(false));

        // Colouring needs a context; without one only the text is updated.
        if (getContext() == null) return;

        // Empty heights use the disabled colour and any value uses the highlight colour; unlike
        // the other rows, height has no separate colouring for past dates.
        if (_height == null || _height.equals(getResources().getString(R.string.calendar_memo_height_empty)) || _height.length() == 0)
            inputHeightText.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_text_color));
        else
            inputHeightText.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
    }

    /**
     * <p> 高さ入力用の処理を設定します。
     * </p>
     */
    private void setKBHeight() {

        // 高さ入力欄の Y 座標取得
        editHeightLayout = (LinearLayout) mRootView.findViewById(R.id.inputHeight);

        // Measures the row once after the first layout: its window Y minus the activity header
        // height minus a quarter of the content container height gives the scroll offset used when
        // the keyboard opens. Example: Y 900, header 150 and container 1200 give 900 - 150 - 300 =
        // 450.
        editHeightLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) return;
                View header = getActivity().findViewById(R.id.header);
                int headerHeight = header.getHeight();
                int scrollHeight = getActivity().findViewById(R.id.content_container).getHeight();
                int[] buf = new int[2];
                editHeightLayout.getLocationInWindow(buf);
                _dimenYHeight = buf[1] - headerHeight - scrollHeight / 4;
                // The listener removes itself, so later layout changes do not update the offset.
                editHeightLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        // Unlike the other three rows, this handler sends no tracking event.
        editHeightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //過去日付、またはキーボード表示中の場合は何もしない。
                if (!todayFlag || laluneKBHeight != null) return;

                // When another tool keyboard is still open, its entry is committed first through
                // doneKB, which fires that keyboard's watcher.
                if (!kbFlag) {
                    doneKB();
                }

                // kbFlag stays false while this keyboard is open; each exit path of the watcher
                // sets it back to true before calling closeKB.
                kbFlag = false;
                keyboardType = Keyboard.HEIGHT;

                LinearLayout inputKBHeight = (LinearLayout) mRootView.findViewById(R.id.inputKBHeight);
                EditText inputKBHeightAll = (EditText) mRootView.findViewById(R.id.inputKBHeightAll);
                EditText inputKBHeightFlag = (EditText) mRootView.findViewById(R.id.inputKBHeightFlag);

                // The All field is filled before the watcher is attached below, so this first
                // value does not trigger it. An empty or placeholder height starts blank with a
                // null initial value, which later makes isInit false.
                if (_height == null || _height.equals(getResources().getString(R.string.calendar_memo_height_empty))) {
                    inputKBHeightAll.setText("");
                    _initialHeight = null;
                } else {
                    inputKBHeightAll.setText(_height);
                    _initialHeight = _height;
                }

                // Hides any system soft keyboard before the tool keyboard animates in.
                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                }

                // The keyboard is built over the hidden input container and its two EditTexts.
                // This field being non-null is what marks the height keyboard as open for the
                // guard above and for doneKB, cancelAndCloseKB and closeKB.
                laluneKBHeight = new InputToolKeyboardView(inputKBHeight, inputKBHeightAll, inputKBHeightFlag);
                laluneKBHeight.inAnimation(getActivity());

                if (getContext() != null) {
                    ((TextView) mRootView.findViewById(R.id.inputHeightLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
                    ((LinearLayout) mRootView.findViewById(R.id.inputHeightTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

                    // The label and underline switch to the highlight colour and the row takes
                    // focus; closeKB restores the idle colours.
                    v.requestFocus();
                }

                ScrollView inputScrollView = (ScrollView) mRootView.findViewById(R.id.inputScrollView);
                // The scroll view is optional in the layout; when it is present it scrolls to the
                // offset measured at first layout, which is still 0 if no layout pass has run yet.
                if (inputScrollView != null) {
                    inputScrollView.scrollTo(0, _dimenYHeight);
                }

                laluneKBHeight.onCreateView(getActivity().getApplicationContext());

                laluneKBHeight.setCheckFlag(true);

                // 高さ入力用テキストボックスにウォッチャーを設定
                laluneKBHeightwatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int
                            after) {
                        // 処理なし
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 処理なし
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        EditText inputKBHeightAll = (EditText) mRootView.findViewById(R.id.inputKBHeightAll);
                        EditText inputKBHeightFlag = (EditText) mRootView.findViewById(R.id.inputKBHeightFlag);

                        String temp = inputKBHeightAll.getText().toString();
                        String flag = inputKBHeightFlag.getText().toString();

                        // Dots do not count toward the digit limit, so "160.5" counts as 4 digits.
                        int _len = temp.replaceAll("\\.", "").length();

                        // 入力チェック
                        if (flag.equals("2")) {
                            // キャンセルがクリックされた場合
                            // テキストの変更通知を解除
                            inputKBHeightAll.removeTextChangedListener(this);
                            // Cancel path: the watcher has just been detached, so the close and
                            // the redraw cannot re-enter it. kbFlag is set before closeKB so the
                            // next row click does not call doneKB.
                            kbFlag = true;
                            closeKB();

                            // 入力前の値に戻す
                            _height = _initialHeight;
                            // Redraws with the restored value; this is null when the field was
                            // empty at open, so the placeholder shows again.
                            drawHeight();

                        } else if (flag.equals("1")) {
                            // OK がクリックされた場合

                            // テキストの変更通知を解除
                            inputKBHeightAll.removeTextChangedListener(this);
                            // OK path: after detaching and closing, the value is formatted with
                            // isComplete true, so the keep-trailing-dot branch is skipped.
                            kbFlag = true;
                            closeKB();

                            // 入力チェック
                            boolean isInit = true;
                            // isInit is false only when the field was empty at open, which lets
                            // the hook tell a first entry from an update.
                            if (_initialHeight == null) {
                                isInit = false;
                            }
                            // A false return from the hook shows whatever errorMessage currently
                            // holds; only the validate methods fill it.
                            if (!onInputCompleteHeight(getHeightString(true), isInit)) {
                                // エラーの場合
                                drawErrorMessage(R.id.inputHeight);
                            }
                        } else {

                            // Past four digits, the dots are dropped and the text is cut to four
                            // digits, so "160.55" becomes "1605". Flag "3" is written first, so
                            // the setText re-enters this watcher through this else branch, which
                            // stores the shortened value and draws it as 160.5.
                            if (_len > 4) { // 最大入力桁数判定
                                inputKBHeightFlag.setText("3");
                                temp = temp.replaceAll("\\.", "").substring(0, 4);
                                inputKBHeightAll.setText(temp);
                            } else {
                                // Within the limit each keystroke is stored raw in _height and
                                // redrawn at once.
                                _height = temp;
                                // 高さ更新
                                drawHeight();

                            }
                        }
                    }
                };

                // The watcher is attached last, after the field has been filled, so only typing
                // and the flag-driven edits from doneKB or cancelAndCloseKB reach it.
                inputKBHeightAll.addTextChangedListener(laluneKBHeightwatcher);


            }

        });
    }

    /**
     * <p> 体脂肪入力用の処理を設定します。
     * </p>
     */
    protected void setKBFatPercent() {

        // 体脂肪率入力欄の Y 座標取得
        editFatPercentLayout = (LinearLayout) mRootView.findViewById(R.id.inputFatPercent);

        // Same one-shot offset measurement as for height, stored in _dimenYFatpercentage.
        editFatPercentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) return;
                View header = getActivity().findViewById(R.id.header);
                int headerHeight = header.getHeight();
                int scrollHeight = getActivity().findViewById(R.id.content_container).getHeight();
                int[] buf = new int[2];
                editFatPercentLayout.getLocationInWindow(buf);
                _dimenYFatpercentage = buf[1] - headerHeight - scrollHeight / 4;
                editFatPercentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        editFatPercentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the today and open-keyboard checks, so taps that then
                // do nothing are still counted.
                if (hasFragmentView(R.layout.fragment_calendar_memo)) {
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_BODY_FAT_PERCENTAGE, null);
                }

                //過去日付、またはキーボード表示中の場合は何もしない。
                if (!todayFlag || laluneKBFatPercent != null) return;

                if (!kbFlag) {
                    doneKB();
                }

                kbFlag = false;
                keyboardType = Keyboard.FAT_PERCENT;

                // Disables the memo screen's views while this keyboard is open; closeKB re-enables
                // them.
                callSetClickableViews(false);

                LinearLayout inputKBFatPercent = (LinearLayout) mRootView.findViewById(R.id.inputKBFatPercent);
                EditText inputKBFatPercentAll = (EditText) mRootView.findViewById(R.id.inputKBFatPercentAll);
                EditText inputKBFatPercentFlag = (EditText) mRootView.findViewById(R.id.inputKBFatPercentFlag);

                // An empty or placeholder fat percent starts blank with a null initial value;
                // otherwise the current value is shown and captured.
                if (_fatpercentage == null || _fatpercentage.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty))) {
                    inputKBFatPercentAll.setText("");
                    _initialFatpercentage = null;
                } else {
                    inputKBFatPercentAll.setText(_fatpercentage);
                    _initialFatpercentage = _fatpercentage;
                }


                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                }

                // A non-null laluneKBFatPercent marks this keyboard as open until closeKB's
                // delayed task clears it.
                laluneKBFatPercent = new InputToolKeyboardView(inputKBFatPercent, inputKBFatPercentAll, inputKBFatPercentFlag);
                laluneKBFatPercent.inAnimation(getActivity());

                if (getContext() != null) {
                    ((TextView) mRootView.findViewById(R.id.inputFatPercentLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
                    ((LinearLayout) mRootView.findViewById(R.id.inputFatPercentTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

                    v.requestFocus();
                }

                ScrollView inputScrollView = (ScrollView) mRootView.findViewById(R.id.inputScrollView);
                if (inputScrollView != null) {
                    inputScrollView.scrollTo(0, _dimenYFatpercentage);
                }

                laluneKBFatPercent.onCreateView(getActivity().getApplicationContext());

                laluneKBFatPercent.setCheckFlag(true);

                // 体脂肪入力用テキストボックスにウォッチャーを設定
                laluneKBFatPercentwatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int
                            after) {
                        // 処理なし
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 処理なし
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        EditText inputKBFatPercentAll = (EditText) mRootView.findViewById(R.id.inputKBFatPercentAll);
                        EditText inputKBFatPercentFlag = (EditText) mRootView.findViewById(R.id.inputKBFatPercentFlag);

                        String temp = inputKBFatPercentAll.getText().toString();
                        String flag = inputKBFatPercentFlag.getText().toString();

                        // Digits are counted without dots, so "25.5" counts 3.
                        int _len = temp.replaceAll("\\.", "").length();

                        // 入力チェック
                        if (flag.equals("2")) {
                            // キャンセルがクリックされた場合
                            // テキストの変更通知を解除
                            inputKBFatPercentAll.removeTextChangedListener(this);
                            // Cancel restores the value captured at open and redraws it, returning
                            // to the placeholder when it was empty.
                            kbFlag = true;
                            closeKB();

                            // 入力前の値に戻す
                            _fatpercentage = _initialFatpercentage;
                            drawFatPercent();

                        } else if (flag.equals("1")) {
                            // OK がクリックされた場合

                            // テキストの変更通知を解除
                            inputKBFatPercentAll.removeTextChangedListener(this);
                            kbFlag = true;
                            closeKB();

                            // 入力チェック
                            boolean isInit = true;
                            // isInit is false when the field was empty at open.
                            if (_initialFatpercentage == null) {
                                isInit = false;
                            }

                            // Formatted with isComplete true; a false hook result shows
                            // errorMessage under the fat-percent row.
                            if (!onInputCompleteFatPercent(getFatPercentString(true), isInit)) {
                                // エラーの場合
                                drawErrorMessage(R.id.inputFatPercent);
                            }


                        } else {

                            // Fat percent allows three digits, so "25.55" is cut to "255", which
                            // the re-entered watcher stores and draws as 25.5.
                            if (_len > 3) { // 最大入力桁数判定
                                inputKBFatPercentFlag.setText("3");
                                temp = temp.replaceAll("\\.", "").substring(0, 3);
                                inputKBFatPercentAll.setText(temp);
                            } else {
                                // Within the limit the raw text is stored and redrawn on every
                                // keystroke.
                                _fatpercentage = temp;
                                // 体脂肪率更新
                                drawFatPercent();
                            }
                        }
                    }
                };

                inputKBFatPercentAll.addTextChangedListener(laluneKBFatPercentwatcher);
            }

        });
    }

    /**
     * <p> 体温入力用の処理を設定します。
     * </p>
     */
    protected void setKBTemperature() {

        // 体温入力欄の Y 座標取得
        editTemperatureLayout = (LinearLayout) mRootView.findViewById(R.id.inputTemperature);

        // Same one-shot offset measurement, stored in _dimenYTemperature.
        editTemperatureLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) return;
                View header = getActivity().findViewById(R.id.header);
                int headerHeight = header.getHeight();
                int scrollHeight = getActivity().findViewById(R.id.content_container).getHeight();
                int[] buf = new int[2];
                editTemperatureLayout.getLocationInWindow(buf);
                _dimenYTemperature = buf[1] - headerHeight - scrollHeight / 4;
                editTemperatureLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        editTemperatureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tracked on the calendar memo layout before the today and open-keyboard checks.
                if (hasFragmentView(R.layout.fragment_calendar_memo)) {
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_TEMPERATURE, null);
                }

                //過去日付、またはキーボード表示中の場合は何もしない。
                if (!todayFlag || laluneKBTemperature != null) return;

                if (!kbFlag) {
                    doneKB();
                }

                kbFlag = false;
                keyboardType = Keyboard.TEMPERATURE;

                // Disables the memo screen's views until closeKB re-enables them.
                callSetClickableViews(false);

                LinearLayout inputKBTemperature = (LinearLayout) mRootView.findViewById(R.id.inputKBTemperature);
                EditText inputKBTemperatureAll = (EditText) mRootView.findViewById(R.id.inputKBTemperatureAll);
                EditText inputKBTemperatureFlag = (EditText) mRootView.findViewById(R.id.inputKBTemperatureFlag);

                // An empty or placeholder temperature starts blank with a null initial value.
                if (_temperature == null || _temperature.equals(getResources().getString(R.string.calendar_memo_temperature_empty))) {
                    inputKBTemperatureAll.setText("");
                    _initialTemperature = null;
                } else {
                    inputKBTemperatureAll.setText(_temperature);
                    _initialTemperature = _temperature;
                }

                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                }

                // A non-null laluneKBTemperature marks this keyboard as open; doneKB and
                // cancelAndCloseKB check this keyboard first.
                laluneKBTemperature = new InputToolKeyboardView(inputKBTemperature, inputKBTemperatureAll, inputKBTemperatureFlag);
                laluneKBTemperature.inAnimation(getActivity());

                if (getContext() != null) {
                    ((TextView) mRootView.findViewById(R.id.input_temperature_label_for_thermometer_sales_flow)).setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
                    ((LinearLayout) mRootView.findViewById(R.id.inputTemperatureTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

                    v.requestFocus();
                }

                ScrollView inputScrollView = (ScrollView) mRootView.findViewById(R.id.inputScrollView);
                if (inputScrollView != null) {
                    inputScrollView.scrollTo(0, _dimenYTemperature);
                }

                laluneKBTemperature.onCreateView(getActivity().getApplicationContext());

                laluneKBTemperature.setCheckFlag(true);

                // 体温入力用テキストボックスにウォッチャーを設定
                laluneKBTemperaturewatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int
                            after) {
                        // 処理なし
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 処理なし
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        EditText inputKBTemperatureAll = (EditText) mRootView.findViewById(R.id.inputKBTemperatureAll);
                        EditText inputKBTemperatureFlag = (EditText) mRootView.findViewById(R.id.inputKBTemperatureFlag);

                        String temp = inputKBTemperatureAll.getText().toString();
                        String flag = inputKBTemperatureFlag.getText().toString();

                        // Digits are counted without dots, so "36.52" counts 4.
                        int _len = temp.replaceAll("\\.", "").length();

                        // 入力チェック
                        if (flag.equals("2")) {
                            // キャンセルがクリックされた場合
                            // テキストの変更通知を解除
                            inputKBTemperatureAll.removeTextChangedListener(this);
                            kbFlag = true;
                            closeKB();

                            // 入力前の値に戻す
                            _temperature = _initialTemperature;
                            drawTemperature();

                        } else if (flag.equals("1")) {
                            // OK がクリックされた場合

                            // テキストの変更通知を解除
                            inputKBTemperatureAll.removeTextChangedListener(this);
                            kbFlag = true;
                            closeKB();

                            // 入力チェック
                            boolean isInit = true;
                            if (_initialTemperature == null) {
                                isInit = false;
                            }

                            // Formatted with isComplete true; a false hook result shows
                            // errorMessage under the temperature row.
                            if (!onInputCompleteTemperature(getTemperatureString(true), isInit)) {
                                // エラーの場合
                                drawErrorMessage(R.id.inputTemperature);
                            }
                        } else {

                            // Temperature keeps at most four digits, so "36.525" becomes "3652",
                            // which the re-entered watcher draws as 36.52.
                            int maxLength = 4;
                            if (_len > maxLength) { // 最大入力桁数判定
                                inputKBTemperatureFlag.setText("3");
                                temp = temp.replaceAll("\\.", "").substring(0, maxLength);
                                inputKBTemperatureAll.setText(temp);
                            } else {
                                // Within the limit the raw text is stored and redrawn live.
                                _temperature = temp;
                                // 体温更新
                                drawTemperature();
                            }
                        }
                    }
                };

                inputKBTemperatureAll.addTextChangedListener(laluneKBTemperaturewatcher);


            }

        });
    }

    /**
     * 体重入力用の処理を設定します。<br>
     * 先頭が1の場合は最大4桁、それ以外は最大3桁まで入力できます。
     */
    protected void setKBWeight() {

        // 体重入力欄の Y 座標取得
        editWeightLayout = (LinearLayout) mRootView.findViewById(R.id.inputWeight);

        // Same one-shot offset measurement, stored in _dimenYWeight.
        editWeightLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) return;
                View header = getActivity().findViewById(R.id.header);
                int headerHeight = header.getHeight();
                int scrollHeight = getActivity().findViewById(R.id.content_container).getHeight();
                int[] buf = new int[2];
                editWeightLayout.getLocationInWindow(buf);
                _dimenYWeight = buf[1] - headerHeight - scrollHeight / 4;
                editWeightLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        editWeightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tracked on the calendar memo layout before the today and open-keyboard checks.
                if (hasFragmentView(R.layout.fragment_calendar_memo)) {
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_CALENDAR_WEIGHT, null);
                }

                //過去日付、またはキーボード表示中の場合は何もしない。
                if (!todayFlag || laluneKBWeight != null) return;

                if (!kbFlag) {
                    doneKB();
                }

                kbFlag = false;
                keyboardType = Keyboard.WEIGHT;

                // Disables the memo screen's views until closeKB re-enables them.
                callSetClickableViews(false);

                LinearLayout inputKBWeight = (LinearLayout) mRootView.findViewById(R.id.inputKBWeight);
                EditText inputKBWeightAll = (EditText) mRootView.findViewById(R.id.inputKBWeightAll);
                EditText inputKBWeightFlag = (EditText) mRootView.findViewById(R.id.inputKBWeightFlag);

                // An empty or placeholder weight starts blank, and _initialWeight becomes null,
                // which later makes the hook's isInit false.
                if (_weight == null || _weight.equals(getResources().getString(R.string.calendar_memo_weight_empty))) {
                    inputKBWeightAll.setText("");
                    _initialWeight = null;
                } else {
                    inputKBWeightAll.setText(_weight);
                    _initialWeight = _weight;
                }

                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
                }

                // A non-null laluneKBWeight marks this keyboard as open until closeKB's delayed
                // task clears it.
                laluneKBWeight = new InputToolKeyboardView(inputKBWeight, inputKBWeightAll, inputKBWeightFlag);
                laluneKBWeight.inAnimation(getActivity());

                if (getContext() != null) {
                    ((TextView) mRootView.findViewById(R.id.inputWeightLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
                    ((LinearLayout) mRootView.findViewById(R.id.inputWeightTextLine)).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

                    v.requestFocus();
                }

                ScrollView inputScrollView = (ScrollView) mRootView.findViewById(R.id.inputScrollView);
                if (inputScrollView != null) {
                    inputScrollView.scrollTo(0, _dimenYWeight);
                }

                laluneKBWeight.onCreateView(getActivity().getApplicationContext());

                laluneKBWeight.setCheckFlag(true);

                // 体重入力用テキストボックスにウォッチャーを設定
                laluneKBWeightwatcher = new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int
                            after) {
                        // 処理なし
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // 処理なし
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        EditText inputKBWeightAll = (EditText) mRootView.findViewById(R.id.inputKBWeightAll);
                        EditText inputKBWeightFlag = (EditText) mRootView.findViewById(R.id.inputKBWeightFlag);

                        String temp = inputKBWeightAll.getText().toString();
                        String flag = inputKBWeightFlag.getText().toString();

                        int _len = temp.replaceAll("\\.", "").length();
                        int maxLength;
                        // The limit depends on the first typed character: text starting with 1 may
                        // hold four digits, for example "123.4", and anything else three, for
                        // example "65.4"; an empty field gets three.
                        if (temp.length() > 0 && temp.charAt(0) == '1') {
                            maxLength = 4;
                        } else {
                            maxLength = 3;
                        }

                        // 入力チェック
                        if (flag.equals("2")) {
                            // キャンセルがクリックされた場合
                            // テキストの変更通知を解除
                            inputKBWeightAll.removeTextChangedListener(this);
                            kbFlag = true;
                            closeKB();

                            // 入力前の値に戻す
                            _weight = _initialWeight;
                            drawWeight();

                        } else if (flag.equals("1")) {
                            // OK がクリックされた場合

                            // テキストの変更通知を解除
                            inputKBWeightAll.removeTextChangedListener(this);
                            kbFlag = true;
                            // isInit is passed inline and is true exactly when a weight existed at
                            // open.
                            closeKB();

                            // 入力チェック
                            if (!onInputCompleteWeight(getWeightString(true), _initialWeight != null)) {
                                // エラーの場合
                                drawErrorMessage(R.id.inputWeight);
                            }
                        } else {

                            // Example: "65.45" strips to "6545", which is over three digits, so it
                            // is cut to "654" and shown as 65.4; "123.45" starts with 1 and is cut
                            // to "1234", shown as 123.4.
                            if (_len > maxLength) { // 最大入力桁数判定
                                inputKBWeightFlag.setText("3");
                                temp = temp.replaceAll("\\.", "").substring(0, maxLength);
                                inputKBWeightAll.setText(temp);
                            } else {
                                // Within the limit the raw text is stored and redrawn live.
                                _weight = temp;
                                // 体重更新
                                drawWeight();
                            }
                        }
                    }
                };

                inputKBWeightAll.addTextChangedListener(laluneKBWeightwatcher);


            }

        });
    }

    /**
     * Shows the required badge when isRequired is true, the optional badge when false, and neither
     * when null; it only ever makes a badge visible. validateTemperature reads the required
     * badge's visibility, so this choice decides whether an empty temperature is an error.
     */
    protected void setKBTemperature(int inputTemperatureText, Boolean isRequired) {
        if (isRequired != null) {
            TextView required = isRequired ? (TextView) mRootView.findViewById(R.id.input_temperature_label_required_for_thermometer_sales_flow)
                    : (TextView) mRootView.findViewById(R.id.input_temperature_label_optional_for_thermometer_sales_flow);
            required.setVisibility(View.VISIBLE);
        }
        setKBTemperature(inputTemperatureText);
    }

    /**
     * Same badge choice for weight; validateWeight reads inputWeightLabelRequired.
     */
    protected void setKBWeight(int weightText, Boolean isRequired) {
        if (isRequired != null) {
            TextView required = isRequired ? (TextView) mRootView.findViewById(R.id.inputWeightLabelRequired)
                    : (TextView) mRootView.findViewById(R.id.inputWeightLabelOptional);
            required.setVisibility(View.VISIBLE);
        }
        setKBWeight(weightText);
    }

    /**
     * Same badge choice for fat percent; validateFatPercent reads inputFatPercentLabelRequired.
     */
    protected void setKBFatPercent(int fatPercentText, Boolean isRequired) {
        if (isRequired != null) {
            TextView required = isRequired ? (TextView) mRootView.findViewById(R.id.inputFatPercentLabelRequired)
                    : (TextView) mRootView.findViewById(R.id.inputFatPercentLabelOptional);
            required.setVisibility(View.VISIBLE);
        }
        setKBFatPercent(fatPercentText);
    }

    /**
     * Same badge choice for height; validateHeight reads inputHeightLabelRequired.
     */
    protected void setKBHeight(int HeightText, Boolean isRequired) {
        if (isRequired != null) {
            TextView required = isRequired ? (TextView) mRootView.findViewById(R.id.inputHeightLabelRequired)
                    : (TextView) mRootView.findViewById(R.id.inputHeightLabelOptional);
            required.setVisibility(View.VISIBLE);
        }
        setKBHeight(HeightText);
    }



    /**
     * Sets the row label from a string resource id, then wires the keyboard.
     */
    private void setKBTemperature(int temperatureText) {
        TextView inputTemperatureLabel = (TextView) mRootView.findViewById(R.id.input_temperature_label_for_thermometer_sales_flow);
        String kbTemperatureLabel = getString(temperatureText);
        inputTemperatureLabel.setText(kbTemperatureLabel);

        setKBTemperature();
    }

    /**
     * Sets the weight row label from a string resource id, then wires the keyboard.
     */
    private void setKBWeight(int weightText) {
        TextView inputWeightLabel = (TextView) mRootView.findViewById(R.id.inputWeightLabel);
        String kbWeightLabel = getString(weightText);
        inputWeightLabel.setText(kbWeightLabel);

        setKBWeight();
    }

    /**
     * Sets the fat-percent row label from a string resource id, then wires the keyboard.
     */
    private void setKBFatPercent(int fatPercentText) {
        TextView inputFatPercentLabel = (TextView) mRootView.findViewById(R.id.inputFatPercentLabel);
        String kbFatPercentLabel = getString(fatPercentText);
        inputFatPercentLabel.setText(kbFatPercentLabel);

        setKBFatPercent();
    }

    /**
     * Sets the height row label from a string resource id, then wires the keyboard.
     */
    private void setKBHeight(int HeightText) {
        TextView inputHeightLabel = (TextView) mRootView.findViewById(R.id.inputHeightLabel);
        String kbHeightLabel = getString(HeightText);
        inputHeightLabel.setText(kbHeightLabel);

        setKBHeight();
    }

    /**
     * 体重の入力値を表示用の形式に変換します。<br>
     * 先頭が1の4桁、またはそれ以外の3桁の数字は小数点1桁として扱います。
     *
     * @param isComplete 入力完了後の処理か
     * @return 体重の値
     */
    private String getWeightString(boolean isComplete) {
        // An unset weight, the placeholder string or an empty string all display as the
        // placeholder.
        if (_weight == null || _weight.equals(getResources().getString(R.string.calendar_memo_weight_empty)) || _weight.equals("") || _weight.length() == 0)
            return getResources().getString(R.string.calendar_memo_weight_empty);

        BigDecimal bd = null;
        try {
            bd = new BigDecimal(_weight);
        } catch (Exception e) {
            Timber.e(e);
        }

        String weight;
        // Keeps digits only, so "65.4" becomes "654".
        String strWeight = _weight.replaceAll("[^0-9]", "");
        Integer intWeight = Integer.parseInt(strWeight);

        // isFourDigit only means the digits start with 1, which is what allows four of them.
        boolean isFourDigit = false;
        if (strWeight.length() > 0) {
            isFourDigit = strWeight.charAt(0) == '1';
        }
        // 入力欄数字から変換
        if ((isFourDigit && strWeight.length() == 4) || (!isFourDigit && strWeight.length() == 3)) {
            // Four digits after a leading 1, or three digits otherwise, are read as tenths: "1234"
            // shows 123.4 and "654" shows 65.4. "12.5" has three digits but starts with 1, so it
            // falls through and shows 12.5 through BigDecimal.
            weight = String.format(Locale.getDefault(), "%.01f", intWeight / 10.0);

        } else if (!isComplete && _weight.charAt(_weight.length() - 1) == '.') {
            // 値がそのまま
            weight = _weight;
        } else {
            // Other dotted values keep BigDecimal form and values without a dot print as integers,
            // so "65" shows 65; a trailing dot survives only while typing.
            if (_weight.contains(".") && bd != null) {// 値がそのまま
                weight = bd.toString();
            } else {
                weight = String.format(Locale.getDefault(), "%d", intWeight);
            }
        }

        return weight;
    }

    /**
     * 体脂肪の入力値を表示用の形式に変換します。<br>
     * 3桁の数字は小数点1桁として扱います。
     *
     * @param isComplete 入力完了後の処理か
     * @return 体脂肪の値
     */
    private String getFatPercentString(boolean isComplete) {
        // An unset value, the placeholder or an empty string all display as the placeholder.
        if (_fatpercentage == null || _fatpercentage.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty)) || _fatpercentage.equals("") || _fatpercentage.length() == 0)
            return getResources().getString(R.string.calendar_memo_fatpercent_empty);

        BigDecimal bd = null;

        try {
            bd = new BigDecimal(_fatpercentage);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Keeps digits only, so "25.5" becomes "255".
        String strFatPercentage = _fatpercentage.replaceAll("[^0-9]", "");
        Integer intFatPercentage = Integer.parseInt(strFatPercentage);
        String FatPercentage;

        // 入力欄数字から変換
        if (strFatPercentage.length() == 3) {
            // Three digits are read as tenths: "255" and "25.5" both show 25.5. "2.5" has two
            // digits and stays 2.5 through BigDecimal, and "25" shows 25.
            FatPercentage = String.format(Locale.getDefault(), "%.01f", intFatPercentage / 10.0);

        } else if (!isComplete && _fatpercentage.charAt(_fatpercentage.length() - 1) == '.') {
            // 値がそのまま
            FatPercentage = _fatpercentage;
        } else {
            if (_fatpercentage.contains(".") && bd != null) {// 値がそのまま
                FatPercentage = bd.toString();
            } else {
                FatPercentage = String.format(Locale.getDefault(), "%d", intFatPercentage);
            }
        }

        return FatPercentage;
    }

    /**
     * 体温の入力値を表示用の形式に変換します。<br>
     * 4桁の数字は小数点第2位、3桁の数字は小数点第1位まで表示します。
     *
     * @param isComplete 入力完了後の処理か
     * @return 体温の値
     */
    private String getTemperatureString(boolean isComplete) {
        // An unset value, the placeholder or an empty string all display as the placeholder.
        if (_temperature == null || _temperature.equals(getResources().getString(R.string.calendar_memo_temperature_empty)) || _temperature.equals("") || _temperature.length() == 0)
            return getResources().getString(R.string.calendar_memo_temperature_empty);

        BigDecimal bd = null;
        try {
            bd = new BigDecimal(_temperature);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Keeps digits only, so "36.52" becomes "3652".
        String strTemperature = _temperature.replaceAll("[^0-9]", "");
        int intTemperature = Integer.parseInt(strTemperature);
        String temperature;

        if (strTemperature.length() == 4) {
            // Four digits are read as hundredths: "3652" and "36.52" both show 36.52.
            temperature = String.format(Locale.getDefault(), "%.02f", intTemperature / 100.0);
        } else if (!isComplete && _temperature.charAt(_temperature.length() - 1) == '.') {
            // 値がそのまま
            temperature = _temperature;
        } else {
            // Among the rest, dotted input keeps BigDecimal form, so "36.5" stays 36.5. Three
            // digits without a dot become tenths, so "365" gives 36.5, and anything shorter prints
            // as an integer, so "36" gives 36.
            if (_temperature.contains(".") && bd != null) {// 値がそのまま
                temperature = bd.toString();
            } else if (strTemperature.length() == 3) {
                temperature = String.format(Locale.getDefault(), "%.01f", intTemperature / 10.0);
            } else {
                temperature = String.format(Locale.getDefault(), "%d", intTemperature);
            }
        }

        return temperature;
    }

    /**
     * 体温フォーマットを描画します。37.52のように、単位を除いたフォーマットを保持します。
     */
    protected void drawTemperature() {
        TextView inputTemperatureText = (TextView) mRootView.findViewById(R.id.inputTemperatureText);

        // Formats with isComplete false so a dot typed mid-entry stays visible.
        inputTemperatureText.setText(getTemperatureString(false));

        // An empty temperature colours the label, value and unit through setInputFormTextColor,
        // which differs for past dates; a present value only recolours the value text.
        if (_temperature == null || _temperature.equals(getResources().getString(R.string.calendar_memo_temperature_empty)) || _temperature.length() == 0) {
            TextView inputTemperatureLabel = (TextView) mRootView.findViewById(R.id.input_temperature_label_for_thermometer_sales_flow);
            TextView inputTemperatureTextSymbol = (TextView) mRootView.findViewById(R.id.inputTemperatureTextSymbol);
            setInputFormTextColor(inputTemperatureLabel, inputTemperatureText, inputTemperatureTextSymbol);
        } else {
            if (getContext() == null) return;
            inputTemperatureText.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
        }
    }

    /**
     * 体重フォーマットを描画します。<br>
     * 体重に関しての情報はgetWeightStringをご確認ください。
     */
    protected void drawWeight() {

        TextView inputWeightText = (TextView) mRootView.findViewById(R.id.inputWeightText);
        // Formats with isComplete false so a dot typed mid-entry stays visible.
        inputWeightText.setText(getWeightString(false));

        // An empty weight colours the label, value and unit by date state; a present weight only
        // highlights the value.
        if (_weight == null || _weight.equals(getResources().getString(R.string.calendar_memo_weight_empty)) || _weight.length() == 0) {
            TextView inputWeightLabel = (TextView) mRootView.findViewById(R.id.inputWeightLabel);
            TextView inputWeightTextSymbol = (TextView) mRootView.findViewById(R.id.inputWeightTextSymbol);
            setInputFormTextColor(inputWeightLabel, inputWeightText, inputWeightTextSymbol);
        } else {
            if (getContext() == null) return;
            inputWeightText.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
        }
    }

    /**
     * 入力フォームの色を設定<br>
     */
    private void setInputFormTextColor(TextView inputLabel, TextView inputText, TextView inputTextSymbol) {
        // Called only for empty fields. Today gets the normal label colour, the disabled value
        // colour and a grey unit; past dates use the disabled label and value colours for all
        // three.
        if (getContext() == null) return;
        if (todayFlag) {
            inputLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
            inputText.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_text_color));
            inputTextSymbol.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_text_color));
        } else {
            inputLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_label_color));
            inputText.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_input_value_color));
            inputTextSymbol.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_input_value_color));
        }
    }

    /**
     * 体脂肪（のテキスト）描画します。<br>
     * 体脂肪に関しての情報はgetFatPercentStringをご確認ください。
     */
    protected void drawFatPercent() {
        TextView inputFatPercentText = (TextView) mRootView.findViewById(R.id.inputFatPercentText);
        // Formats with isComplete false, then colours the row by emptiness as drawWeight does.
        inputFatPercentText.setText(getFatPercentString(false));
        if (_fatpercentage == null || _fatpercentage.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty)) || _fatpercentage.length() == 0) {
            TextView inputFatPercentLabel = (TextView) mRootView.findViewById(R.id.inputFatPercentLabel);
            TextView inputFatPercentTextSymbol = (TextView) mRootView.findViewById(R.id.inputFatPercentTextSymbol);
            setInputFormTextColor(inputFatPercentLabel, inputFatPercentText, inputFatPercentTextSymbol);
        } else {
            if (getContext() == null) return;
            inputFatPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));
        }
    }

    /**
     * 気分を描画します。<br>
     * フォーマットの値に応じて表示を切り替えます。
     */
    protected void drawFeeling() {
        // Shows the selected layout only for the mood whose digit string equals _feeling; null or
        // any other value leaves all four on their None layouts. Example: _feeling "2" shows 2 as
        // selected and 1, 3 and 4 as None.
        LinearLayout imageButtonFeeling1Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling1Layout);
        LinearLayout imageButtonFeeling1NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling1NoneLayout);

        if (_feeling != null) {
            if (_feeling.equals("1")) {
                imageButtonFeeling1Layout.setVisibility(View.VISIBLE);
                imageButtonFeeling1NoneLayout.setVisibility(View.GONE);
            } else {
                imageButtonFeeling1Layout.setVisibility(View.GONE);
                imageButtonFeeling1NoneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            imageButtonFeeling1Layout.setVisibility(View.GONE);
            imageButtonFeeling1NoneLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout imageButtonFeeling2Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling2Layout);
        LinearLayout imageButtonFeeling2NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling2NoneLayout);

        if (_feeling != null) {
            if (_feeling.equals("2")) {
                imageButtonFeeling2Layout.setVisibility(View.VISIBLE);
                imageButtonFeeling2NoneLayout.setVisibility(View.GONE);
            } else {
                imageButtonFeeling2Layout.setVisibility(View.GONE);
                imageButtonFeeling2NoneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            imageButtonFeeling2Layout.setVisibility(View.GONE);
            imageButtonFeeling2NoneLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout imageButtonFeeling3Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling3Layout);
        LinearLayout imageButtonFeeling3NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling3NoneLayout);

        if (_feeling != null) {
            if (_feeling.equals("3")) {
                imageButtonFeeling3Layout.setVisibility(View.VISIBLE);
                imageButtonFeeling3NoneLayout.setVisibility(View.GONE);
            } else {
                imageButtonFeeling3Layout.setVisibility(View.GONE);
                imageButtonFeeling3NoneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            imageButtonFeeling3Layout.setVisibility(View.GONE);
            imageButtonFeeling3NoneLayout.setVisibility(View.VISIBLE);
        }

        LinearLayout imageButtonFeeling4Layout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling4Layout);
        LinearLayout imageButtonFeeling4NoneLayout = (LinearLayout) mRootView.findViewById(R.id.imageButtonFeeling4NoneLayout);

        if (_feeling != null) {
            if (_feeling.equals("4")) {
                imageButtonFeeling4Layout.setVisibility(View.VISIBLE);
                imageButtonFeeling4NoneLayout.setVisibility(View.GONE);
            } else {
                imageButtonFeeling4Layout.setVisibility(View.GONE);
                imageButtonFeeling4NoneLayout.setVisibility(View.VISIBLE);
            }
        } else {
            imageButtonFeeling4Layout.setVisibility(View.GONE);
            imageButtonFeeling4NoneLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 入力されたコメントを描画します。<br>
     */
    protected void drawComment() {
        // A null comment is drawn as an empty field.
        TextView inputComment = (TextView) mRootView.findViewById(R.id.inputComment);
        if (_comment != null) {
            inputComment.setText(_comment);
        } else {
            inputComment.setText("");
        }
    }

    /**
     * 入力されているアイコンを描画します。<br>
     */
    protected void drawIcon() {
        // Needs a context; without one nothing is drawn and nidList is not refreshed.
        if (getContext() == null) return;
        Resources res = getContext().getResources();
        String packageName = getContext().getPackageName();

        // Refreshes nidList, which setClickableViews later iterates.
        nidList = new ScheduleIconLogic().getNidAll(getContext());
        for (String nid : nidList) {
            int icon = res.getIdentifier("imageButtonIcon" + nid, "id", packageName);
            int noneIcon = res.getIdentifier("imageButtonIconNone" + nid, "id", packageName);
            // Membership compares strings, so _icon must hold nids in the same string form that
            // getNidAll returns.
            if (_icon != null && Arrays.asList(_icon).contains(nid)) {
                mRootView.findViewById(icon).setVisibility(View.VISIBLE);
                mRootView.findViewById(noneIcon).setVisibility(View.GONE);
            } else {
                mRootView.findViewById(icon).setVisibility(View.GONE);
                mRootView.findViewById(noneIcon).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 体脂肪を保持します。
     *
     * @param fatpercentage 体脂肪の値
     */
    protected void setFatPercentage(String fatpercentage) {
        this._fatpercentage = fatpercentage;
    }

    /**
     * Stores the value only; drawFeeling must be called to update the buttons.
     */
    protected void setFeeling(String feeling) {
        this._feeling = feeling;
    }

    /**
     * Maps a row id to its error container and message view; any other id throws
     * IllegalArgumentException. A layout without the container is skipped silently, and state is a
     * View visibility constant.
     */
    private void setErrorMessage(int formId, String errorMessage, int state) {
        if (formId == R.id.inputTemperature) {
            LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.inputTemperatureErrorContainer);
            if (container != null) {
                container.setVisibility(state);
                TextView message = (TextView) mRootView.findViewById(R.id.inputTemperatureErrorMessage);
                message.setText(errorMessage);
            }
        } else if (formId == R.id.inputWeight) {
            LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.inputWeightErrorContainer);
            if (container != null) {
                container.setVisibility(state);
                TextView message = (TextView) mRootView.findViewById(R.id.inputWeightErrorMessage);
                message.setText(errorMessage);
            }
        } else if (formId == R.id.inputFatPercent) {
            LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.inputFatPercentErrorContainer);
            if (container != null) {
                container.setVisibility(state);
                TextView message = (TextView) mRootView.findViewById(R.id.inputFatPercentErrorMessage);
                message.setText(errorMessage);
            }
        } else if (formId == R.id.inputHeight) {
            LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.inputHeightErrorContainer);
            if (container != null) {
                container.setVisibility(state);
                TextView message = (TextView) mRootView.findViewById(R.id.inputHeightErrorMessage);
                message.setText(errorMessage);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Clears the shared message before hiding, so a later drawErrorMessage without a new
     * validation shows an empty message.
     */
    private void hideErrorMessage(int formId) {
        errorMessage = null;
        setErrorMessage(formId, null, View.GONE);
    }

    /**
     * Shows the current errorMessage under the row; callers set errorMessage first, as the
     * validate methods do.
     */
    protected void drawErrorMessage(int formId) {
        setErrorMessage(formId, errorMessage, View.VISIBLE);
    }

    /**
     * Hides the error containers of all four rows, each through the per-row overload.
     */
    protected void hideErrorMessage() {
        errorMessage = null;
        hideErrorMessage(R.id.inputTemperature);
        hideErrorMessage(R.id.inputWeight);
        hideErrorMessage(R.id.inputFatPercent);
        hideErrorMessage(R.id.inputHeight);
    }

    /**
     * Validates formatted fat-percent text such as "25.5". Checking happens when the required
     * badge is visible or a non-zero value is present. A missing or zero value then gets the
     * fatpercent_input_null message, and a present value is ranged by WeightLogic.checkFatPercent,
     * where code 2 means high and 1 low. Example: optional with "0" passes, while required with
     * "0" fails.
     */
    protected boolean validateFatPercent(String input) {
        TextView inputFatPercentLabelRequired = (TextView) mRootView.findViewById(R.id.inputFatPercentLabelRequired);
        boolean required = false;
        if (inputFatPercentLabelRequired.getVisibility() == View.VISIBLE) {
            required = true;
        }
        boolean error = false;
        // The presence test looks at the _fatpercentage field as well as the input text, and
        // Float.valueOf is reached only after the placeholder comparison has failed.
        if (required || (_fatpercentage != null && !input.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty)) && Float.valueOf(input) != 0.0f)) {

            if (_fatpercentage == null || input.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty)) || Float.valueOf(input) == 0.0f) {
                errorMessage = getString(R.string.fatpercent_input_null);
                error = true;
            } else if (input.length() > 0) {
                BigDecimal fatpercent = new BigDecimal(input);
                int codePercent = WeightLogic.checkFatPercent(fatpercent);
                if (codePercent == 2) {
                    errorMessage = getString(R.string.weight_input_fatpercent_high);
                    error = true;
                } else if (codePercent == 1) {
                    errorMessage = getString(R.string.weight_input_fatpercent_low);
                    error = true;
                }
            }
        }

        // On error the value is only redrawn and the caller shows the message through
        // drawErrorMessage; on success this row's error is hidden at once.
        if (error) {
            drawFatPercent();
        } else {
            hideErrorMessage(R.id.inputFatPercent);
        }

        return !error;
    }

    /**
     * Accepts heights from 100 inclusive to 250 exclusive: 100 passes, 99.9 is low and 250 is
     * high. Unparsable input counts as missing, which is an error only when the required badge is
     * visible.
     */
    protected boolean validateHeight(String input) {
        BigDecimal height = null;

        try {
            height = new BigDecimal(input);
        } catch (Exception e) {
            Timber.e(e);
        }

        TextView inputHeightLabelRequired = (TextView) mRootView.findViewById(R.id.inputHeightLabelRequired);
        boolean required = false;
        if (inputHeightLabelRequired.getVisibility() == View.VISIBLE) {
            required = true;
        }
        boolean error = false;
        if (required || (height != null && !input.equals(getResources().getString(R.string.calendar_memo_height_empty)))) {

            if (height == null || input.equals(getResources().getString(R.string.calendar_memo_height_empty))) {
                errorMessage = getString(R.string.height_input_null);
                error = true;
            } else if (height != null && !input.equals(getResources().getString(R.string.calendar_memo_height_empty))) {
                BigDecimal max = new BigDecimal("250");
                BigDecimal min = new BigDecimal("100");

                if (height.compareTo(max) >= 0) {
                    errorMessage = getString(R.string.weight_input_height_high);
                    error = true;
                } else if (height.compareTo(min) < 0) {
                    errorMessage = getString(R.string.weight_input_height_low);
                    error = true;
                }
            }
        }

        // On error the height is redrawn and errorMessage keeps the message; on success the height
        // error is hidden.
        if (error) {
            drawHeight();
        } else {
            hideErrorMessage(R.id.inputHeight);
        }

        return !error;
    }



    /**
     * Range checking is delegated to BasalTemperatureLogic.checkTemperature. Code 1 is treated as
     * missing and is an error only when the required badge is visible; codes 2 and 3 are low and
     * high errors whether or not the field is required.
     */
    protected boolean validateTemperature(String input) {

        TextView inputTemperatureLabelRequired = (TextView) mRootView.findViewById(R.id.input_temperature_label_required_for_thermometer_sales_flow);
        boolean required = false;
        if (inputTemperatureLabelRequired.getVisibility() == View.VISIBLE) {
            required = true;
        }

        BasalTemperatureLogic logic = new BasalTemperatureLogic(getContext());
        int condition = logic.checkTemperature(input);
        boolean error = false;
        if (required && condition == 1) {// 必須入力時にnull
            errorMessage = getString(R.string.basal_temperature_input_null);
            error = true;
        } else if (condition == 2) {// 下限を下回った場合
            errorMessage = getString(R.string.basal_temperature_input_low);
            error = true;
        } else if (condition == 3) {// 上限を超えた場合
            errorMessage = getString(R.string.basal_temperature_input_high);
            error = true;
        }

        // On error the temperature is redrawn and errorMessage keeps the message; on success the
        // temperature error is hidden.
        if (error) {
            drawTemperature();
        } else {
            hideErrorMessage(R.id.inputTemperature);
        }

        return !error;
    }

    /**
     * 体重をバリデートします<br>
     *
     * @param input 入力された体重
     * @return 入力チェックがエラーになった場合<strong>false</strong>、エラーにならなかった場合<strong>true</strong>
     */
    protected boolean validateWeight(String input) {

        // A parse failure leaves weight null, which counts as missing.
        BigDecimal weight = null;

        try {
            weight = new BigDecimal(input);
        } catch (Exception e) {
            Timber.e(e);
        }

        TextView inputWeightLabelRequired = (TextView) mRootView.findViewById(R.id.inputWeightLabelRequired);
        boolean required = false;
        if (inputWeightLabelRequired.getVisibility() == View.VISIBLE) {
            required = true;
        }

        // Code 2 from WeightLogic.checkWeight means too heavy and 1 too light; these matter only
        // once the required-or-present test below passes.
        int condition = WeightLogic.checkWeight(weight);
        boolean error = false;
        // An empty optional weight passes; a required one fails with weight_input_null.
        if (required || (weight != null && !input.equals(getResources().getString(R.string.calendar_memo_weight_empty)))) {
            if (weight == null || input.equals(getResources().getString(R.string.calendar_memo_weight_empty))) {
                errorMessage = getString(R.string.weight_input_null);
                error = true;
            } else if (condition == 2) {// 上限を超えた場合
                errorMessage = getString(R.string.weight_input_weight_high);
                error = true;
            } else if (condition == 1) {// 下限を下回った場合
                errorMessage = getString(R.string.weight_input_weight_low);
                error = true;
            }
        }

        if (error) {
            drawWeight();
        } else {
            hideErrorMessage(R.id.inputWeight);
        }

        return !error;
    }

    /**
     * Fails only when both weight and fat percent are missing, a zero fat percent counting as
     * missing. Each row's message is set into errorMessage and drawn before the next is set,
     * because drawErrorMessage reads the shared field, so errorMessage ends up holding the
     * fat-percent message. Example: the weight placeholder with fat "0" fails, while weight "65.4"
     * with no fat passes and clears both rows' errors.
     */
    protected boolean validateWeightAndFatPercentEmptyCheck(String weightInput, String fatPercentInput) {

        BigDecimal weight = null;

        try {
            weight = new BigDecimal(weightInput);
        } catch (Exception e) {
            Timber.e(e);
        }
        BigDecimal fatpercent = null;

        try {
            fatpercent = new BigDecimal(fatPercentInput);
        } catch (Exception e) {
            Timber.e(e);
        }

        boolean error = false;
        // Float.valueOf runs only after BigDecimal has already parsed the fat text.
        if ((weight == null || weightInput.equals(getResources().getString(R.string.calendar_memo_weight_empty)))
                && (fatpercent == null || fatPercentInput.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty)) || Float.valueOf(fatPercentInput) == 0.0f)) {
            errorMessage = getString(R.string.weight_input_null);
            drawErrorMessage(R.id.inputWeight);

            errorMessage = getString(R.string.fatpercent_input_null);
            drawErrorMessage(R.id.inputFatPercent);

            drawWeight();
            drawFatPercent();
            error = true;
        }

        if (!error) {
            hideErrorMessage(R.id.inputWeight);
            hideErrorMessage(R.id.inputFatPercent);
        }

        return !error;
    }


    /**
     * 気分アイコンを変更した際に利用されるメソッドです。
     *
     * @see LaluneBaseToolFragment#changeFeeling(int, boolean)
     */
    @SuppressWarnings("unused")
    public boolean onChangeFeeling(String value, boolean visible) {
        // The default accepts every mood change; subclasses override it to react to the selected
        // number.
        return true;
    }

    /**
     * 予定アイコンのどれかが選択された場合に呼び出されるメソッドです。
     *
     * @see LaluneBaseToolFragment#changeIcon(LinearLayout, LinearLayout, int, boolean)
     */
    @SuppressWarnings("unused")
    public boolean onChangeIcon(String[] value) {
        // The default accepts; it receives the whole selection array, which can be null or empty.
        return true;
    }

    /**
     * 体温の入力が完了した時点で利用されるメソッドです。
     *
     * @see LaluneBaseToolFragment#setKBTemperature(int)
     */
    @SuppressWarnings("unused")
    public boolean onInputCompleteTemperature(String value, boolean isInit) {
        // Called from the temperature watcher on OK with the formatted text, or the placeholder,
        // and isInit true when a value existed at open; returning false makes the watcher show
        // errorMessage under the row.
        return true;
    }

    /**
     * 体重の入力が完了した時点で利用されるメソッドです。
     *
     * @see LaluneBaseToolFragment#setKBWeight(int)
     */
    @SuppressWarnings("unused")
    public boolean onInputCompleteWeight(String value, boolean isInit) {
        // Called from the weight watcher on OK with the formatted weight; returning false shows
        // errorMessage under the weight row.
        return true;
    }

    /**
     * 身長の入力が完了した時点で利用されるメソッドです。
     *
     * @param value    入力値
     * @param isUpdate 入力前に値があったか
     */
    @SuppressWarnings("unused")
    public boolean onInputCompleteHeight(String value, boolean isUpdate) {
        // isUpdate receives the same flag that the other hooks call isInit; returning false shows
        // errorMessage under the height row.
        return true;
    }

    /**
     * 体脂肪の入力が完了した時点で利用されるメソッドです。
     *
     * @see LaluneBaseToolFragment#setKBFatPercent(int)
     */
    @SuppressWarnings("unused")
    public boolean onInputCompleteFatPercent(String value, boolean isInit) {
        // Called from the fat-percent watcher on OK with the formatted value; returning false
        // shows errorMessage under that row.
        return true;
    }

    /**
     * コメントの入力が完了した時点で利用されるメソッドです。
     *
     * @see LaluneBaseToolFragment#setFormComment()
     */
    @SuppressWarnings("unused")
    public boolean onChangeComment(String value, Date date) {
        // The default accepts any comment.
        return true;
    }

    /**
     * Stores the array as the selection read by drawIcon; changeIcon never writes into it and
     * always swaps in new arrays.
     */
    public void setIcon(String[] icon) {
        this._icon = icon;
    }

    /**
     * Stores only; call drawWeight to show the value.
     */
    public void setWeight(String weight) {
        this._weight = weight;
    }

    /**
     * Stores only; call drawTemperature to show the value.
     */
    public void setTemperature(String temperature) {
        this._temperature = temperature;
    }

    /**
     * Stores only; call drawHeight to show the value.
     */
    public void setHeight(String height) {
        this._height = height;
    }

    /**
     * Stores only; call drawComment to show the value.
     */
    public void setComment(String _comment) {
        this._comment = _comment;
    }

    /**
     * Looks up a CalendarMemoFragment by its TAG in the parent fragment manager and forwards the
     * flag to its setClickableViews; nothing happens when no such fragment is found.
     */
    private void callSetClickableViews(boolean callSetClickableViews) {
        CalendarMemoFragment calendarMemoFragment = (CalendarMemoFragment) getParentFragmentManager().findFragmentByTag(CalendarMemoFragment.TAG);
        if (calendarMemoFragment != null) {
            calendarMemoFragment.setClickableViews(callSetClickableViews);
        }
    }
}
