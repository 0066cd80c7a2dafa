/*
 * Lets the user set the expected birth date, standard weight and height for maternity mode, then
 * submits them to the server. onCreateView inflates the layout, restores any saved state, wires
 * the submit and release buttons and calls drawView. drawView loads stored values through
 * MaternityLogic and WeightTargetLogic, unless errorFlag says the on-screen entries must be kept.
 * Tapping the date opens an input-method dialog and then a date picker, whose result lands in
 * onDateSet. Submit validates and formats the values and hands them to SendWebApi, whose callbacks
 * either store the result or report the failure. mMoveFlag is shared by the handlers as a
 * repeated-tap guard: it is cleared when a dialog or send starts and set again on cancel, date
 * set, retry cancel or redraw.
 */
package jp.daltarix.android.ui.maternity.set;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.core.content.ContextCompat;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.LaluneBaseToolFragment;
import jp.daltarix.android.dto.MaternityDto;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.logic.WeightTargetLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.dialog.DatePickerDialogFragment;
import jp.daltarix.android.ui.dialog.MatenityInputMethodSelectDialogFragment;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.dialog.TutorialMaternityDialogFragment;
import jp.daltarix.android.ui.maternity.release.MaternityReleaseFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Registered as target or listener with the connectivity dialog, date picker, input-method dialog,
 * completion dialog and SendWebApi, so all their results come back to the methods below.
 */
public class MaternitySetFragment extends LaluneBaseToolFragment implements
        OnlineCheckDialogFragment.OnlineCheckClickListener,
        DatePickerDialogFragment.Callback,
        SendWebApi.sendWebApiCompleteListener,
        SendEndDialogFragment.OnFinishedListener,
        MatenityInputMethodSelectDialogFragment.OnFinishedListener {
    /**
     * Also returned by getFragmentTag, so it identifies this fragment when it is popped by tag
     * after a successful send.
     */
    private static final String TAG = MaternitySetFragment.class.getSimpleName();
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView.
     */
    private static final String ARG_DATE = "date";
    private static final String ARG_WEIGHT = "weight";
    private static final String ARG_HEIGHT = "height";
    private static final String ARG_ERROR_MESSAGE = "errorMessage";
    private static final String ARG_ERROR_MESSAGE_WEIGHT = "errorMessageWeight";
    private static final String ARG_ERROR_MESSAGE_HEIGHT = "errorMessageHeight";
    private static final String ARG_MODE = "mode";

    private Handler mHandler;
    /**
     * Expected birth date. It stays null until it is loaded, restored or picked.
     * onInputMethodSelected seeds the picker from it.
     */
    private Calendar mStartDateCal;
    /**
     * Holds either the entered text or the placeholder string for an empty weight; submit turns
     * the placeholder into "" before validating.
     */
    private String weight;
    private String height;
    /**
     * The only message drawView puts in the error banner; set when the date label is empty on
     * submit.
     */
    private String errorMessage = null;
    private String errorMessageWeight = null;
    private String errorMessageHeight = null;
    /**
     * When true, the screen accepts back, submit and date taps. Each of those clears it so that a
     * second tap is ignored until the started flow finishes.
     */
    private boolean mMoveFlag;
    /**
     * True after a state restore or a failed validation. It makes drawView skip reloading stored
     * data, so the values the user typed stay on screen.
     */
    private boolean errorFlag = false;
    private Toolbar mToolbar;

    public MaternitySetFragment() {}

    /**
     * Called from onActivityCreated because mToolbar is only found once onCreateView has run.
     */
    private void customizeToolbar() {
        TextView headerTitle = mToolbar.findViewById(R.id.header_title);
        headerTitle.setText(R.string.matenity_set_title);
        mToolbar.inflateMenu(R.menu.menu_back);
        mToolbar.setOnMenuItemClickListener(
                item -> {
                    // Back is ignored while another flow holds mMoveFlag, and it clears the flag
                    // itself so a double tap pops only once.
                    if (mMoveFlag) {
                        int id = item.getItemId();
                        if (id == R.id.action_back) {
                            mMoveFlag = false;
                            popView();
                        } else {
                            // Only action_back is handled; any other item id from the inflated
                            // menu throws.
                            throw new IllegalArgumentException();
                        }
                    }
                    return true;
                }
        );
    }

    /**
     * Called on first creation, after a failed validation, after a send error and on retry. It
     * always re-enables mMoveFlag, which releases the lock taken by submit.
     */
    private void drawView(){

        //戻り状態にする
        mMoveFlag = true;

        //ツールバーを非表示にする
        MainActivity activity = (MainActivity) getActivity();
        activity.hideActionBar();
        //キーボードを閉じる
        closeKB();

        // Skipped when errorFlag is set, so restored or just-validated entries are not replaced by
        // the stored ones.
        if(!errorFlag) {
            //情報を取得する
            getMatenityData();
        }

        // 未接続ならダイアログを表示する（描画は続行）
        isConnected();

        View start =  mRootView.findViewById(R.id.outputStartDay);
        start.setOnClickListener(mStartDateListener);

        // On error, only the date message is shown here; weight and height errors are drawn by
        // drawErrorMessage in the submit handler. Without an error, the weight and height fields
        // are redrawn from the freshly loaded values.
        if (errorFlag){
            LinearLayout error = mRootView.findViewById(R.id.inputError);
            if(errorMessage != null){
                TextView errorContents = mRootView.findViewById(R.id.inputErrorMessage);
                errorContents.setText(errorMessage);
                error.setVisibility(View.VISIBLE);
            }else{
                error.setVisibility(View.GONE);
            }

        } else {
            drawWeight();
            drawHeight();
        }
    }

    /**
     * Weight comes from the maternity record and height from the weight target record. An empty or
     * failing value falls back to the placeholder text. When no maternity record exists, the date
     * label and mStartDateCal are left untouched.
     */
    private void getMatenityData(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        WeightTargetLogic weightTargetLogic = new WeightTargetLogic(getActivity().getApplicationContext());
        WeightTargetDto weightTargetDto = weightTargetLogic.getWeightTargetList();

        MaternityLogic matenityLogic = new MaternityLogic(getActivity().getApplicationContext());
        MaternityDto maternityDto = matenityLogic.getMatenityList();

        if(maternityDto != null) {
            try {
                // A null value makes length() throw a NullPointerException, which the catch below
                // turns into the placeholder.
                if (maternityDto.getSweightStandard().length() == 0) {
                    weight = getResources().getString(R.string.calendar_memo_weight_empty);
                } else {
                    weight = maternityDto.getSweightStandard();
                }
            } catch (Exception e) {
                Timber.e(e);
                weight = getResources().getString(R.string.calendar_memo_weight_empty);
            }

            try {
                if (maternityDto.getExpectBirth().length() > 0) {
                    try {
                        // If parsing throws, mStartDateCal keeps its previous value and the label
                        // is not changed.
                        mStartDateCal = DateUtil.string2Calendar(maternityDto.getExpectBirth(), "yyyy/MM/dd");
                        TextView outputStartDay = mRootView.findViewById(R.id.outputStartDay);
                        outputStartDay.setText(sdf.format(mStartDateCal.getTime()));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else {
                    // An empty stored date shows today, so the empty-date check on submit passes
                    // after a successful load.
                    mStartDateCal = Calendar.getInstance();
                    mStartDateCal.setTime(new Date());
                    TextView outputStartDay = mRootView.findViewById(R.id.outputStartDay);
                    outputStartDay.setText(sdf.format(mStartDateCal.getTime()));
                }
            } catch (Exception e) {
                Timber.e(e);
            }
        }else{
            weight = getResources().getString(R.string.calendar_memo_weight_empty);
        }
        setWeight(weight);

        if(weightTargetDto != null) {
            try {
                if (weightTargetDto.getSheightTarget().length() == 0) {
                    height = getResources().getString(R.string.calendar_memo_height_empty);
                } else {
                    height = weightTargetDto.getSheightTarget();
                }
            } catch (Exception e) {
                Timber.e(e);
                height = getResources().getString(R.string.calendar_memo_height_empty);
            }
        }else{
            height = getResources().getString(R.string.calendar_memo_height_empty);
        }
        setHeight(height);

    }

    /**
     * The chosen input method comes back through onInputMethodSelected.
     */
    private View.OnClickListener mStartDateListener = view -> {
        MatenityInputMethodSelectDialogFragment fragment =
                MatenityInputMethodSelectDialogFragment.newInstance(MaternitySetFragment.this);
        fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
    };

    public static MaternitySetFragment newInstance() {
        return new MaternitySetFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Returns false when offline, after showing a dialog targeted at this fragment. drawView
     * ignores the result; the submit handler sends only when it is true.
     */
    public boolean isConnected(){
        boolean isConnected = CommonUtil.isConnected(getActivity().getApplicationContext());

        if (!isConnected) {
            OnlineCheckDialogFragment fragment = OnlineCheckDialogFragment.newInstance();
            fragment.setTargetFragment(this, 0);
            fragment.show(getParentFragmentManager(), "check");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        customizeToolbar();

        //ツールバーを非表示にする
        MainActivity activity = (MainActivity) getActivity();
        activity.hideActionBar();
    }

    /**
     * Date picker cancelled. The underline goes back to red if the error banner is visible and to
     * the normal off colour otherwise, and the label loses its highlight.
     */
    @Override
    public void onCancel(int requestCode) {
        //日付入力画面からキャンセル押下された場合

        //ラインをオフにする
        LinearLayout outputStartDayLine = mRootView.findViewById(R.id.outputStartDayLine);
        LinearLayout inputError = mRootView.findViewById(R.id.inputError);

        if (inputError.getVisibility() == View.GONE) {
            outputStartDayLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.temperature_input_temperature_line_off));
        } else {
            outputStartDayLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.input_error));
        }

        TextView inputType = mRootView.findViewById(R.id.outputStartDayLabel);
        inputType.setTextColor(ContextCompat.getColor(getContext(), R.color.input_no_required));

        // Releases the lock taken in onInputMethodSelected.
        mMoveFlag = true;
    }

    /**
     * Invoked on SendWebApi's worker thread, so the database write runs off the main thread and
     * only the UI part is posted with runOnUiThread. The isAdded check avoids touching a detached
     * fragment.
     */
    @Override
    public void onComplete(JSONObject commonJson) {
        if (!isAdded()) return;
        MaternityLogic maternityLogic = new MaternityLogic(getActivity());
        maternityLogic.appDatabaseRun(commonJson);
        // Users whose SKU allows DISABLE_ADS get a toast and leave the screen directly. Everyone
        // else gets the completion dialog, whose dismissal leads to onFinished.
        final boolean isAdsDisable = SubscriptionACL.INSTANCE.isAllow(
                PaidFunction.DISABLE_ADS, new ApplicationSetting(getContext()).getSKU());

        getActivity().runOnUiThread(() -> {
            if (isAdsDisable) {
                CommonUtil.getToast(getContext(), getResources().getString(R.string.maternity_end_value), Toast.LENGTH_LONG).show();
                popView(getFragmentTag());
            } else {
                SendEndDialogFragment fragment = SendEndDialogFragment.newInstance(MaternitySetFragment.this);
                Bundle bundle = new Bundle();

                bundle.putString("dialog_title", getResources().getString(R.string.maternity_end_title));
                bundle.putString("dialog_main", getResources().getString(R.string.maternity_end_value));
                bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getMaternitySettingComplete(), 0, null, 0));

                fragment.setArguments(bundle);
                fragment.setTargetFragment(MaternitySetFragment.this, 0);
                fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
            }
        });
    }

    /**
     * Slides up when opening and down when closing; every other transition uses the still
     * animation.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        }

        return AnimationUtils.loadAnimation(getActivity(), R.anim.still);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //トラッキング
        EventTrackingUtil trackingUtil = EventTrackingUtil.getInstance();
        // Screen-view event, recorded on every view creation, including recreation after a state
        // restore.
        trackingUtil.track(EventTrackingUtil.LaluneEvent.SCREEN_MATERNITY_MODE_SETTING, null);

        //呼び出しに制限かける
        mMoveFlag = true;

        // レイアウトの読み込み
        mRootView = inflater.inflate(R.layout.fragment_matenity_set, container, false);
        mToolbar = mRootView.findViewById(R.id.toolbar);

        // Manually restore saved state in onCreateView.
        if (savedInstanceState != null) {
            errorFlag = true;

            try{
                // The saved string is the label text, so an empty label makes parsing throw. That
                // exception is caught, which leaves the label blank and mStartDateCal unset.
                mStartDateCal = DateUtil.string2Calendar(savedInstanceState.getString(ARG_DATE), "yyyy/MM/dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                TextView outputStartDay = mRootView.findViewById(R.id.outputStartDay);
                outputStartDay.setText(sdf.format(mStartDateCal.getTime()));
            }catch(Exception e) {
                Timber.e(e);
            }

            weight = savedInstanceState.getString(ARG_WEIGHT);
            height = savedInstanceState.getString(ARG_HEIGHT);

            setWeight(weight);
            setHeight(height);

            errorMessage = savedInstanceState.getString(ARG_ERROR_MESSAGE);
            errorMessageWeight = savedInstanceState.getString(ARG_ERROR_MESSAGE_WEIGHT);
            errorMessageHeight = savedInstanceState.getString(ARG_ERROR_MESSAGE_HEIGHT);

        }

        mHandler = new Handler();

        // Needed because drawView's else branch, which would draw them, is skipped while errorFlag
        // is set.
        if(errorFlag){
            drawWeight();
            drawHeight();
        }

        //キーボード
        setKBWeight(R.string.matenity_set_weight, false);
        setKBHeight(R.string.matenity_set_height, false);

        //体重同期ボタン非表示
        Button sync = mRootView.findViewById(R.id.sync_weight_button);
        sync.setVisibility(View.GONE);

        // リスンナー登録
        Button submitButton = mRootView.findViewById(R.id.buttonSubmit);
        submitButton.setOnClickListener(v -> {
            // Ignores taps while a dialog or a previous send holds the lock.
            if (!mMoveFlag) return;

            EventTrackingUtil trackingUtil1 = EventTrackingUtil.getInstance();
            trackingUtil1.track(EventTrackingUtil.LaluneEvent.COMPLETE_MATERNITY_MODE_SETTING, null);

            // Locks the screen and clears earlier errors before this validation pass.
            mMoveFlag = false;
            errorFlag = false;
            errorMessage = null;
            errorMessageWeight = null;
            errorMessageHeight = null;

            doneKB();
            // The server receives yyyy-MM-dd, while the screen shows yyyy/MM/dd; the parse below
            // converts between the two.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            MaternityDto newMaternity = new MaternityDto();

            // The placeholder must become "" here, or it would be validated and sent as if it were
            // a number.
            if (weight.equals(getResources().getString(R.string.calendar_memo_weight_empty)))
                weight = "";
            if (height.equals(getResources().getString(R.string.calendar_memo_height_empty)))
                height = "";

            // Every '-' character is removed before validation.
            newMaternity.setSweightStandard(weight.replaceAll("-", ""));
            newMaternity.setSheight(height.replaceAll("-", ""));

            //開始日
            TextView outputStartDay = mRootView.findViewById(R.id.outputStartDay);
            // The message only reaches the banner when drawView runs below with errorFlag set.
            if(outputStartDay.getText().toString().length() == 0) {
                errorFlag = true;
                errorMessage = getString(R.string.maternity_expect_birth_null);
            }
            if (outputStartDay.getText().toString().length() > 0) {
                try{
                    Calendar cal = DateUtil.string2Calendar(outputStartDay.getText().toString(), "yyyy/MM/dd");
                    newMaternity.setExpectBirth(sdf.format(cal.getTime()));
                }catch(Exception e) {
                    Timber.e(e);
                }
            }

            if(!validateWeight(newMaternity.getSweightStandard())){
                errorFlag = true;
                drawErrorMessage(R.id.inputWeight);
            }
            if(!validateHeight(newMaternity.getSheight())){
                errorFlag = true;
                drawErrorMessage(R.id.inputHeight);
            }

            // drawView re-enables mMoveFlag and, because errorFlag is set, keeps the entered
            // values.
            if(errorFlag){
                drawView();
            } else {
                // "###.0" always prints one decimal with no forced leading zero, for example "52"
                // gives "52.0", "0.5" gives ".5", and "52.25" gives "52.2" under DecimalFormat's
                // default half-even rounding.
                DecimalFormat formatWeight = new DecimalFormat("###.0");
                DecimalFormat formatHeight = new DecimalFormat("###.0");

                if (newMaternity.getSweightStandard().length() > 0)
                    newMaternity.setSweightStandard(formatWeight.format(new BigDecimal(newMaternity.getSweightStandard()))); // NOPMD
                else
                    newMaternity.setSweightStandard("");

                if (newMaternity.getSheight().length() > 0)
                    newMaternity.setSheight(formatHeight.format(new BigDecimal(newMaternity.getSheight()))); // NOPMD
                else
                    newMaternity.setSheight("");

                //WebAPI通信
                if(isConnected()){
                    // The result returns through onComplete or onError.
                    SendWebApi webApi = new SendWebApi(getActivity());
                    webApi.setMatenity(newMaternity, (MainActivity) getActivity(), MaternitySetFragment.this);
                }
            }

        });

        //解除ボタン リスナー登録
        Button releaseButton = mRootView.findViewById(R.id.buttonRelease);
        // Not guarded by mMoveFlag, unlike submit.
        releaseButton.setOnClickListener(v -> {
            //トラッキング
            EventTrackingUtil trackingUtil2 = EventTrackingUtil.getInstance();
            trackingUtil2.track(EventTrackingUtil.LaluneEvent.TAP_MATERNITY_MODE_CLEAR, null);

            //キーボード閉じる
            doneKB();

            LaluneBaseFragment fragment = new MaternityReleaseFragment();
            pushView(fragment, fragment.getFragmentTag());
        });
        //会員情報取得
        MainActivity activity = (MainActivity) getActivity();
        Member member =  activity.getMember();
        // Shown only for a member whose hope flag is MATERNITY. With no member, the layout's own
        // visibility is kept.
        if(member != null){
            releaseButton.setVisibility(member.getHopeFlag() == HopeFlag.MATERNITY ? View.VISIBLE : View.GONE);
        }

        //トラッキング
        try{
            ((MainActivity)getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity)getActivity()).getTrackingConfig().getCommonUrls().getMaternitySetting(), 0, null, 0));
        }catch(Exception e){
            Timber.e(e);
        }

        drawView();

        // 作成したViewを画面にセット
        return mRootView;
    }

    /**
     * requestCode matches the mode chosen in onInputMethodSelected. With 5, the picked day plus
     * 280 days becomes the expected birth date. Any other code leaves the calendar as it was but
     * still refreshes the label.
     */
    @Override
    public void onDateSet(int requestCode, DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        //requestCode=4: 選択日をそのまま出産予定日とする
        //requestCode=5: 選択日の280日後を出産予定日とする
        if (mStartDateCal == null) {
            mStartDateCal = Calendar.getInstance();
        }

        if (requestCode == 4) {
            // set does not reset milliseconds; only the formatted day reaches the label.
            mStartDateCal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        } else if (requestCode == 5) {
            mStartDateCal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
            mStartDateCal.add(Calendar.DATE, 280);
        }

        LinearLayout outputStartDayLine = mRootView.findViewById(R.id.outputStartDayLine);
        LinearLayout inputError         = mRootView.findViewById(R.id.inputError);
        TextView outputStartDay         = mRootView.findViewById(R.id.outputStartDay);
        // Same underline rule as onCancel: red if the error banner is visible, otherwise the
        // normal off colour.
        if (inputError.getVisibility() == View.GONE) {
            outputStartDayLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.temperature_input_temperature_line_off));
        } else {
            outputStartDayLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.input_error));
        }

        TextView inputType = mRootView.findViewById(R.id.outputStartDayLabel);
        inputType.setTextColor(ContextCompat.getColor(getContext(), R.color.input_no_required));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        outputStartDay.setText(sdf.format(mStartDateCal.getTime()));
        // Releases the lock taken in onInputMethodSelected.
        mMoveFlag = true;
    }

    /**
     * SendWebApi posts this to the main looper. The isAdded check avoids using a detached
     * fragment.
     */
    @Override
    public void onError(Bundle commonJson) {
        if (!isAdded()) return;
        String errorStr = getString(R.string.error_connection_failed);
        CommonUtil.getToast(getActivity().getApplicationContext(), errorStr, Toast.LENGTH_LONG).show();

        // errorFlag is false after a submit that reached sending, so drawView reloads the stored
        // values, replacing the ones just entered, and re-enables mMoveFlag.
        drawView();

    }

    /**
     * Removes the completion dialog. It then shows the maternity tutorial, if the stored status is
     * not 255 and the user is not an existing member; otherwise it opens the maternity web page.
     */
    @Override
    public void onFinished(SendEndDialogFragment fragment) {
        if (!isAdded()) return;
        try {
            // 完了ダイアログを削除
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();

            // チュートリアルを表示
            ApplicationSetting appSetting = new ApplicationSetting(getActivity().getApplicationContext());
            int tutorialStatus = appSetting.loadMenstrualTutorialStatus();
            boolean isExisting = appSetting.loadIsExistingMember();
            // Writing 255 after the tutorial is shown makes this check fail from then on, so the
            // tutorial appears at most once.
            if (tutorialStatus != 255 && !isExisting) {
                TutorialMaternityDialogFragment tutorialFragment = TutorialMaternityDialogFragment.newInstance(this);
                tutorialFragment.show(getParentFragmentManager(), tutorialFragment.getFragmentTag());
                appSetting.saveMenstrualTutorialStatus(255);
            } else {
                WebViewFragment webViewFragment = WebViewFragment.newInstance(((MainActivity) getActivity()).getWebViewConfig().getMaternityUrl());
                setView(webViewFragment, webViewFragment.getFragmentTag());
            }
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * The URL is ignored; this behaves like a plain finish.
     */
    @Override
    public void onFinishedSendURL(SendEndDialogFragment fragment, String url) {
        if (!isAdded()) return;
        onFinished(fragment);
    }

    /**
     * Stores the raw keyboard text, including any '-', which submit strips later.
     */
    @Override
    public boolean onInputCompleteHeight(String text, boolean isComplete) {
        height = text;
        return true;
    }

    @Override
    public boolean onInputCompleteWeight(String text, boolean isComplete) {
        weight = text;
        return true;
    }

    /**
     * Type 1 means the expected birth date is entered directly (mode 4), with the latest choice
     * 366 days from today. Any other type means a start date is entered (mode 5): the picker opens
     * 280 days before the current expected date, with the earliest choice 364 days ago. Picking
     * that same day returns the original date through onDateSet's +280. The bound not set stays 0.
     */
    @Override
    public void onInputMethodSelected(int type) {
        //日付選択の連打判定
        if (mMoveFlag) {
            mMoveFlag = false;
            Calendar calTmp;
            // False when no date exists yet. The picker then opens on today, without the 280-day
            // shift.
            boolean isCal = true;
            if (mStartDateCal != null) {
                // Cloned so that shifting calTmp does not change the stored expected date.
                calTmp = (Calendar) mStartDateCal.clone();
            } else {
                calTmp = Calendar.getInstance();
                calTmp.setTime(new Date());
                isCal = false;
            }

            Calendar calNow = Calendar.getInstance();
            int mode = 0;
            long maxTime = 0;
            long minTime = 0;

            if (type == 1) {
                mode = 4;
                calNow.add(Calendar.DATE, 366);
                maxTime = calNow.getTimeInMillis();
            } else {
                mode = 5;
                if (isCal) {
                    calTmp.add(Calendar.DATE, -280);
                }
                calNow.add(Calendar.DATE, -364);
                minTime = calNow.getTimeInMillis();
            }

            // The label and underline stay highlighted until onDateSet or onCancel resets them.
            TextView inputType = mRootView.findViewById(R.id.outputStartDayLabel);
            inputType.setTextColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

            LinearLayout outputStartDayLine = mRootView.findViewById(R.id.outputStartDayLine);
            outputStartDayLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.highlight_text_color));

            // DatePickerDialogFragment の表示(開始日の選択)
            DatePickerDialogFragment fragment = DatePickerDialogFragment.newInstance(
                    MaternitySetFragment.this, mode, calTmp.get(Calendar.YEAR),
                    calTmp.get(Calendar.MONTH), calTmp.get(Calendar.DATE),
                    maxTime, minTime);
            fragment.show(getParentFragmentManager(), fragment.getFragmentTag());
        }
    }

    /**
     * Re-enables the screen without redrawing, keeping the current entries.
     */
    @Override
    public void onRetryCanceled(Bundle savedState) {
        mMoveFlag = true;
    }

    @Override
    public void onRetryClicked(Bundle savedState) {
        // Clearing errorFlag makes drawView reload stored data and check connectivity again.
        errorFlag = false;
        drawView();
    }

    /**
     * Returns early when there is no view to read from. The date is saved as the displayed
     * yyyy/MM/dd text, and weight and height as raw strings, which may be the placeholders.
     * errorFlag is not saved, since restoring always sets it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mRootView == null) {
            return;
        }

        // Manually save state; it is restored in onCreateView.

        TextView date = mRootView.findViewById(R.id.outputStartDay);
        outState.putString(ARG_DATE, date.getText().toString());
        outState.putString(ARG_WEIGHT, weight);
        outState.putString(ARG_HEIGHT, height);

        outState.putString(ARG_ERROR_MESSAGE, errorMessage);
        outState.putString(ARG_ERROR_MESSAGE_WEIGHT, errorMessageWeight);
        outState.putString(ARG_ERROR_MESSAGE_HEIGHT, errorMessageHeight);
    }
}
