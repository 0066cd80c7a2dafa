/*
 * Collects the tutorial's registration inputs (birthday, nickname and a pregnancy-hope choice),
 * optionally stores menstruation dates, then creates the user through the web API and moves on to
 * the next onboarding screen. onCreateView wires the inputs, and every change runs
 * setSubmitEnable, which gates the submit button. Submit runs registerInputData, then sendAPI
 * (guarded by mMoveFlag), which passes this fragment to CommonUtil.sendWebApiCreateUser.
 * onComplete(JSONObject) stores the tokens and starts CommonUtil.sendWebApiAll with this fragment
 * as listener, whose onComplete() sends Adjust events and calls transitNextTutorial. The offline
 * dialog's retry and cancel callbacks re-arm mMoveFlag, and onSaveInstanceState saves the inputs
 * that onCreateView restores.
 */
package jp.daltarix.android.ui.tutorial.tutorialSetting;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.billing.BillingManager;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dao.PhysiologyDao;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApiItem;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.ScheduleIcon;
import jp.daltarix.android.model.WebViewConfig;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.notification.local.LocalNotificationCategory;
import jp.daltarix.android.notification.local.LocalNotificationManager;
import jp.daltarix.android.ui.dialog.DatePickerDialogFragment;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.home.HomeFragment;
import jp.daltarix.android.ui.tutorial.TutorialInfo;
import jp.daltarix.android.ui.tutorial.tutorialMenstruation.TutorialRecentMenstruationFragment;
import jp.daltarix.android.ui.tutorial.tutorialPremium.TutorialPremiumFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.webapi.WebApiManager;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * A simple {@link Fragment} subclass.
 */
public class TutorialSettingFragment extends LaluneBaseFragment implements
        OnlineCheckDialogFragment.OnlineCheckClickListener,
        DatePickerDialogFragment.Callback,
        CommonUtil.sendWebApiCompleteReturnJsonListener, CommonUtil.sendWebApiCompleteListener{
    /**
     * Read from the "tutorial_info" argument and cleared in onDestroyView; when it is null, submit
     * skips registerInputData and goes straight to sendAPI.
     */
    private TutorialInfo mTutorialInfo;
    /**
     * Only read in onCreateAnimation; while it is false, a closing transition slides this screen
     * out to the right.
     */
    private Boolean animFlag = false;
    /**
     * Chosen birthday. It stays null until the picker is first opened or a saved date is restored,
     * and submit stays disabled while it is null.
     */
    private Calendar mStartDateCal;

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreateView.
     */
    private static final String ARG_DATE = "date";
    private static final String ARG_NICKNAME = "nickname";
    private static final String ARG_HOPE_FLAG = "hope_flag";

    private static final String TAG = TutorialSettingFragment.class.getSimpleName();
    /**
     * Kept in sync by the nickname TextWatcher; null or empty keeps submit disabled.
     */
    private String nickname;
    /** 妊娠希望の有無 */
    private HopeFlag mHopeFlag;
    /**
     * The three buttons act as one radio group by hand: updateHopeFlagRadioButton sets their
     * selected state, and setSubmitEnable reads it.
     */
    private RadioButton mButtonHope;
    private RadioButton mButtonNoHope;
    /** 妊娠中 */
    private RadioButton mButtonMaternity;
    /**
     * Created in onCreateView on that thread's looper and used only by onComplete().
     */
    private Handler mHandler;
    /** API送信を一度だけにするフラグ */
    private Boolean mMoveFlag = false;

    /**
     * Opens the date picker with callback id 1, seeded from mStartDateCal. On the first tap this
     * assigns the default date to mStartDateCal even if the dialog is later cancelled, so
     * setSubmitEnable then relies on the empty birthday text to keep submit disabled.
     */
    private View.OnClickListener mStartDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int y;
            int m;
            int d;

            // If reading the fields throws, the calendar is replaced with the default, so the
            // dialog always gets a valid year, month and day.
            try {
                if (mStartDateCal == null) {
                    mStartDateCal = getDefaultCalendar();
                }

                y = mStartDateCal.get(Calendar.YEAR);
                m = mStartDateCal.get(Calendar.MONTH);
                d = mStartDateCal.get(Calendar.DATE);
            } catch (Exception e) {
                Timber.e(e);

                // 不正な設定値の場合、初期設定の年月日にリセットする
                mStartDateCal = getDefaultCalendar();

                y = mStartDateCal.get(Calendar.YEAR);
                m = mStartDateCal.get(Calendar.MONTH);
                d = mStartDateCal.get(Calendar.DATE);
            }

            // The current time in milliseconds is passed to the dialog along with the seed date.
            Calendar now = Calendar.getInstance();
            DatePickerDialogFragment datePickerDialogFragment = DatePickerDialogFragment.newInstance(
                    TutorialSettingFragment.this,
                    1, y, m, d,
                    now.getTimeInMillis());
            datePickerDialogFragment.show(getParentFragmentManager(), datePickerDialogFragment.getFragmentTag());
        }
    };

    /**
     * 対象ボタンの親Viewの領域全体からのタッチイベントを対象ボタンが拾えるようにする<br>
     * NOTE:setTouchDelegate()は対象ボタンを覆うparentにのみ有効なので、対象ボタンを拾えるようにするには'layout上で'対象ボタンのparentがタッチイベントを拾わないようにする必要がある<br>
     * @param targetButton タッチしたい対象ボタン
     * @param parent タッチ領域となる親View
     */
    private void delegateTouchArea(final View targetButton, final View parent) {
        // Posted so the bounds are read after the parent has been laid out; read earlier,
        // getDrawingRect could give an empty rect and the delegate would catch no touches.
        parent.post(() -> {
            Rect extendBounds = new Rect();
            parent.getDrawingRect(extendBounds);
            TouchDelegate delegate = new TouchDelegate(extendBounds, targetButton);
            parent.setTouchDelegate(delegate);
        });
    }

    /** 画面初期表示時のDatePiker項目の初期値 */
    private Calendar getDefaultCalendar() {
        Calendar calendar = Calendar.getInstance();
        // NOTE: 25年前を初期値に設定（デフォルト25歳）
        int defaultDiff = -25;
        // Calendar.add moves the year back and clamps the day, so a today of Feb 29 becomes Feb 28
        // twenty-five years earlier, with the current time of day kept.
        calendar.add(Calendar.YEAR, defaultDiff);

        return calendar;
    }

    /** 画面内容を端末に保存する */
    private boolean registerInputData() {
        // 生理ルートの場合のみ, 主訴に応じた追加操作を行う
        if (mTutorialInfo.getRoute() == 2) {
            // 生理周期・予測入力
            return registerMenstruationInputData();
        }
        // Routes other than 2 store nothing locally and always let submission continue.
        return true;
    }

    /** 生理周期・予測入力に基づく操作を実行する. */
    private boolean registerMenstruationInputData() {
        // 過去に入力されている生理日を削除
        PhysiologyDao dao = new PhysiologyDao(getActivity().getApplicationContext());
        // Clearing first means the stored dates are exactly the ones entered in this tutorial,
        // even when the tutorial is repeated.
        dao.deleteTable();

        PhysiologyLogic logic = new PhysiologyLogic(getActivity().getApplicationContext());
        String result;

        // 直近の生理日を保存
        PhysiologyDto dto = new PhysiologyDto();
        dto.setSstart(mTutorialInfo.getLastMenstrualDate());  // 開始日
        result = logic.setInsertPhysiology(dto);  // 保存処理
        // エラーハンドリング
        if (result.length() > 0) {
            CommonUtil.getToast(getActivity().getApplicationContext(), result, Toast.LENGTH_LONG).show();
            return false;
        }

        // 一つ前の生理日が入力されている場合はそれも保存する
        if (mTutorialInfo.getMorePastMenstrualDate() != null) {
            dto = new PhysiologyDto();
            dto.setSstart(mTutorialInfo.getMorePastMenstrualDate());  // 開始日
            result = logic.setInsertPhysiology(dto);  // 保存処理
            // エラーハンドリング
            if (result.length() > 0) {
                CommonUtil.getToast(getActivity().getApplicationContext(), result, Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (mTutorialInfo.isMenstrualCycleAutoCalc()) {
            // 生理周期の設定
            // 自動計算にセットするが, 自動予測プレミアム機能がサブスク未加入の場合は手動にセット
            boolean allow = SubscriptionACL.INSTANCE.isAllow(PaidFunction.MENSTRUATION_PREDICTION, new ApplicationSetting(getContext()).getSKU());
            // The subscription check result for MENSTRUATION_PREDICTION against the stored SKU is
            // passed straight to setAuto.
            logic.setAuto(allow);
        } else {
            logic.setManual(mTutorialInfo.getMenstrualCycle());
        }

        return true;
    }

    /** WebAPIリクエスト送信 */
    private void sendAPI() {
        //１回だけ動かすようにする。
        if(mMoveFlag){
            // Cleared before any work, so a second tap sends nothing; only onRetryClicked,
            // onRetryCanceled or a new view creation set it again.
            mMoveFlag = false;
            ApplicationSetting setting = new ApplicationSetting(getActivity().getApplicationContext());

            // 前ログインユーザのキャッシュ情報を破棄
            WebApiManager.getInstance(getActivity().getApplicationContext()).removeAllCache();
            try {
                setting.removeAccessToken();
            } catch (Exception e) {
                Timber.e(e);
            }

            TextView editText = rootView.findViewById(R.id.birthday);
            // When offline, isConnected shows the retry dialog and returns false; mMoveFlag stays
            // false until that dialog calls back.
            if (isConnected()) {
                // Sends the activity member's hope flag as a decimal string, the nickname and the
                // birthday exactly as displayed in yyyy/MM/dd form.
                CommonUtil.sendWebApiCreateUser(
                    (MainActivity)getActivity(),
                    this,
                    Integer.toString(((MainActivity)getActivity()).getMember().getHopeFlagInt()),
                    nickname,
                    editText.getText().toString());
            }
        }
    }
    public static TutorialSettingFragment newInstance() {
        return new TutorialSettingFragment();
    }

    private View rootView;

    public TutorialSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The dialog targets this fragment, so its retry and cancel buttons come back to
     * onRetryClicked and onRetryCanceled.
     */
    public boolean isConnected() {
        // ネットに接続されていない場合
        if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
            OnlineCheckDialogFragment onlineCheckDialogFragment = OnlineCheckDialogFragment.newInstance();
            onlineCheckDialogFragment.setTargetFragment(this, 0);
            onlineCheckDialogFragment.show(getParentFragmentManager(), "check");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The tutorial screen runs without the navigation drawer or action bar.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setNavigationDrawerEnabled(false);
        ((MainActivity) getActivity()).showActionBar(false);
        ((MainActivity) getActivity()).toggleOnHeaderLogo();

    }

    @Override
    public void onCancel(int requestCode) {
    }

    /**
     * Any exception inside the try, such as a missing token key, is only logged; sendWebApiAll and
     * the pregnancy tracking below still run.
     */
    @Override
    public void onComplete(JSONObject result) {
        // アクセストークン保存
        ApplicationSetting setting = new ApplicationSetting(getActivity().getApplicationContext());
        final MainActivity activity = (MainActivity) getActivity();
        try {
            // Set access and refresh token
            setting.saveAccessToken(result.getString("access_token"));
            setting.saveRefreshToken(result.getString("refresh_token"));
            setting.saveTutorial(true);

            // schedule-icon API を実行し, アイコンと index の対応付けを登録
            ApiItem apiItem = activity.getApiConfig().getApiItem("get_schedule_icon");
            ScheduleIcon.getWithWebApi(activity.getApplicationContext(), apiItem);

            // チュートリアル用のローカル通知をキャンセル
            new LocalNotificationManager(activity.getApplicationContext()).cancel(LocalNotificationCategory.TUTORIAL);

            if (activity.isEnableOfferFreeTrial()) {
                BillingManager billingManager = BillingManager.getInstance(activity);
                billingManager.saveOfferFreeTrialUsage();
            }

            // ユーザ情報登録したタイミングで, Navigation データを 再構築.
            Handler main = new Handler(Looper.getMainLooper());
            // Posted to the main looper, so the navigation is rebuilt on the UI thread whatever
            // thread this callback runs on.
            main.post(activity::rebuildNavigation);

        } catch (Exception e) {
            Timber.e(e);
        }
        // This fragment is passed as listener, so completion arrives at onComplete() or onError().
        CommonUtil.sendWebApiAll((MainActivity) getActivity(), this);

        // Reads the member set by setHopeFlag, so the event only fires when the pregnancy button
        // was the last one chosen.
        if (activity.getMember().getHopeFlag() == HopeFlag.PREGNANCY) {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.REGISTER_AS_PREGNANCY, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //入退場アニメ
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Opening plus entering slides in from the right, closing plus exiting slides out to the
        // right while animFlag is false, and every other case uses the still animation.
        int id = R.anim.still;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            //次のviewがpushされた
            id = R.anim.slide_in_from_right;
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter && !animFlag) {
            //このviewが閉じられた
            id = R.anim.slide_out_to_right;
        }
        return AnimationUtils.loadAnimation(getActivity(), id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // tracking
        try {
            EventTrackingUtil.getInstance().trackBoth(
                EventTrackingUtil.LaluneEvent.SCREEN_REGISTER_START,
                null, null);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_tutorial_setting, container, false);
        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // during onCreateView.
        mHandler = new Handler();

        Bundle bundle = getArguments();
        if (bundle != null) {
            mTutorialInfo = bundle.getParcelable("tutorial_info");
        }

        // The hint always shows the default date; the text is only filled when mStartDateCal
        // already exists, as when the view is recreated for a kept fragment instance.
        try {
            DateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd",
                    Locale.getDefault());

            // デフォルト設定
            TextView view = rootView.findViewById(R.id.birthday);
            view.setHint(outputFormat.format(getDefaultCalendar().getTime()));

            // 通常起動
            if (mStartDateCal != null) {
                view.setText(outputFormat.format(mStartDateCal.getTime()));
            }

        } catch (Exception e) {
            Timber.e(e);
        }
        rootView.findViewById(R.id.birthday).setOnClickListener(mStartDateListener);

        LinearLayout allLayout = rootView.findViewById(R.id.allLayout);
        // Tapping the background hides the keyboard and moves focus to the layout, which ends
        // nickname editing.
        allLayout.setOnClickListener(v -> {
            //ここでキーボードをクローズ
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            v.requestFocus();
        });

        // 規約、プライバシーポリシーのリンク部分を設定
        setRuleAndPrivacyPolicyText(rootView);

        EditText nicknameView = rootView.findViewById(R.id.nickname);
        nicknameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit updates the nickname and rechecks the submit button.
                nickname = s.toString();
                setSubmitEnable();
            }
        });

        // 妊娠希望フラグ ラジオボタン
        mButtonHope = rootView.findViewById(R.id.hope_radio);
        // Each button replaces the activity's member through setHopeFlag.
        mButtonHope.setOnClickListener(v -> setHopeFlag(HopeFlag.PREGNANCY));
        mButtonNoHope = rootView.findViewById(R.id.no_hope_radio);
        mButtonNoHope.setOnClickListener(v -> setHopeFlag(HopeFlag.CONTRACEPTION));
        mButtonMaternity = rootView.findViewById(R.id.maternity_radio);
        mButtonMaternity.setOnClickListener(v -> setHopeFlag(HopeFlag.MATERNITY));

        // ラジオボタンタップ領域を文字を含む領域まで拡張
        delegateTouchArea(mButtonHope, (View) mButtonHope.getParent());
        delegateTouchArea(mButtonNoHope, (View) mButtonNoHope.getParent());
        delegateTouchArea(mButtonMaternity, (View) mButtonMaternity.getParent());

        // Reapplies a choice kept across view recreation; a choice restored from
        // savedInstanceState below only sets mHopeFlag and rechecks submit.
        if (mHopeFlag != null) {
            setHopeFlag(mHopeFlag);
        }

        rootView.findViewById(R.id.nickname).setOnFocusChangeListener((v, hasFocus) -> {
            // フォーカスが外れた時のみ処理
            if (!hasFocus) {
                // キーボード閉じる
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                v.clearFocus();
            }
        });

        Button buttonSubmit = rootView.findViewById(R.id.buttonSubmit);
        // Local storage must succeed before the API call; a failed insert leaves the user on this
        // screen with a toast.
        buttonSubmit.setOnClickListener(v -> {
            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_LOGIN_REGISTER, null);
            if (mTutorialInfo != null) {
                if (!registerInputData()) {
                    return;
                }
            }
            sendAPI();
            // tracking
            trackingTutorialComplete();
        });

        // A parse or format failure is only logged, and nickname and hope flag are still restored;
        // a restored hope flag of -1 is passed as is to HopeFlag.getEnum.
        if (savedInstanceState != null) {
            try {
                mStartDateCal = DateUtil.string2Calendar(savedInstanceState.getString(ARG_DATE), "yyyy/MM/dd");

                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                TextView view = rootView.findViewById(R.id.birthday);
                view.setHint(outputFormat.format(getDefaultCalendar().getTime()));
                view.setText(outputFormat.format(mStartDateCal.getTime()));
            } catch (Exception e) {
                Timber.e(e);
            }

            nickname = savedInstanceState.getString(ARG_NICKNAME);
            mHopeFlag = HopeFlag.getEnum(savedInstanceState.getInt(ARG_HOPE_FLAG));
            setSubmitEnable();
        }

        // Armed on every view creation, so the first submit on a fresh view always sends.
        mMoveFlag = true;

        // tracking
        try {
            String nativeUrl = ((MainActivity) getActivity())
                .getTrackingConfig()
                .getTutorialUrls().getProfileInput();
            // Builds the analytics URL from the profile input tracking path; any failure is logged
            // without affecting the screen.
            String finUrl = CommonUtil.getTrackingUrl(nativeUrl, 0, null, 0);
            ((MainActivity) getActivity()).runGoogleAnalytics(finUrl);
        } catch (Exception e) {
            Timber.e(e);
        }

        return rootView;
    }

    @Override
    public void onDateSet(int callbackId, DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Ignores late dialog callbacks after the fragment is detached, when rootView lookups
        // would be unsafe.
        if (!isAdded()) {
            return;
        }
        switch (callbackId) {
            case 1: {
                TextView view = rootView.findViewById(R.id.birthday);

                // mStartDateCal is non-null here because the click listener assigns it before
                // showing the dialog. The time is set to midnight, but the milliseconds are left
                // as they were.
                mStartDateCal.set(year, monthOfYear, dayOfMonth,
                        0, 0, 0);
                SimpleDateFormat outputFormat = new SimpleDateFormat(
                        "yyyy/MM/dd", Locale.getDefault());
                view.setText(outputFormat.format(mStartDateCal.getTime()));
                setSubmitEnable();
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view creation reads the arguments again.
        mTutorialInfo = null;
    }

    @Override
    public void onError() {
        // A failure of the follow-up sendWebApiAll still advances the tutorial, because the user
        // and tokens were already created.
        transitNextTutorial();
    }

    @Override
    public void onErrorReturnJSON(){
        if (!isAdded()) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        // The dialog is shown 100 ms later on the main looper; mMoveFlag stays false until the
        // user answers it.
        handler.postDelayed(() -> {

            OnlineCheckDialogFragment onlineCheckDialogFragment = OnlineCheckDialogFragment.newInstance();
            onlineCheckDialogFragment.setTargetFragment(this, 0);
            onlineCheckDialogFragment.show(getParentFragmentManager(), "check");
        }, 100);
    }

    @Override
    public void onRetryCanceled(Bundle args) {
        // Cancelling re-arms sending without sending, so the next submit tap tries again.
        mMoveFlag = true;
    }

    @Override
    public void onRetryClicked(Bundle args) {
        //チュートリアルステップ
        mMoveFlag = true;
        // Retrying re-arms and resends at once; if still offline, isConnected shows the dialog
        // again.
        sendAPI();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (rootView != null) {
            // Saves the displayed date text, which onCreateView parses back with the same
            // yyyy/MM/dd pattern.
            outState.putString(ARG_DATE, ((TextView) rootView.findViewById(R.id.birthday)).getText().toString());
            outState.putString(ARG_NICKNAME, nickname);
            // -1 marks that no hope flag was chosen.
            outState.putInt(ARG_HOPE_FLAG, (mHopeFlag != null) ? mHopeFlag.getJsonVal() : -1);
        }
    }

    @Override
    public boolean shouldPasscodeCheck() {
        return false;
    }

    /**
     * Puts the tutorial info under the same "tutorial_info" key that onCreateView reads.
     */
    public static TutorialSettingFragment newInstance(TutorialInfo tutorialInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("tutorial_info",tutorialInfo);
        TutorialSettingFragment fragment = new TutorialSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //----------------------------------------------------
    // sendWebApiCompleteListener
    //----------------------------------------------------
    @Override
    public void onComplete() {
        // 少し待ってから実行させるため。
        mHandler.postDelayed(() -> {
            if (!isAdded()) {
                return;
            }

        }, 0);
        // The posted runnable above does nothing beyond its own check; this check stops the work
        // below once the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // Sends a registration event, then one event per hope flag and then a tutorial event, all
        // tagged with the member id.
        Member member = ((MainActivity) getActivity()).getMember();
        // Adjust Events
        CommonUtil.sendAdjust(getResources(), R.string.adjust_event_registration_breakthrough, member.getId());
        switch (member.getHopeFlag()) {

            case NONE:

                CommonUtil.sendAdjust(
                    getResources(),
                    R.string.adjust_event_registration_hope_flag_none,
                    member.getId());
                break;
            case PREGNANCY:

                CommonUtil.sendAdjust(
                    getResources(),
                    R.string.adjust_event_registration_hope_flag_pregnancy,
                    member.getId());
                break;
            case CONTRACEPTION:

                CommonUtil.sendAdjust(
                    getResources(),
                    R.string.adjust_event_registration_hope_flag_contraception,
                    member.getId());
                break;
            case MATERNITY:

                CommonUtil.sendAdjust(
                    getResources(),
                    R.string.adjust_event_registration_hope_flag_maternity,
                    member.getId());
                break;
        }

        CommonUtil.sendAdjust(getResources(), R.string.adjust_event_tutorial_breakthrough, member.getId());

        // Reached after all Adjust events have been sent.
        transitNextTutorial();
    }

    /** 画面遷移. */
    private void transitNextTutorial() {
        // Non-maternity members go to the recent menstruation input. Maternity members see the
        // premium page when showTutorialPremium is true; otherwise onboarding is finished and the
        // native home or the web home is opened.
        if (!isAdded()) {
            return;
        }

        final MainActivity activity = (MainActivity) getActivity();
        Member member = activity.getMember();

        if (!member.isMaternity()) {
            // 妊娠中でない場合,生理日の入力ページに移行する.
            TutorialRecentMenstruationFragment recentMenstruationFragment = TutorialRecentMenstruationFragment.newInstance();
            setView(recentMenstruationFragment, recentMenstruationFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            return;
        }

        if (member.showTutorialPremium()) {
            // 妊娠中の場合, プレミアムページを表示する
            TutorialPremiumFragment tutorialPremiumFragment =
                    TutorialPremiumFragment.newInstance();
            setView(tutorialPremiumFragment, tutorialPremiumFragment.getFragmentTag(),
                    FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        } else {
            // onboarding のフラグをONにする
            activity.finishOnboarding();

            if (member.isNativeHomeEnabled(this.getContext())) {
                // Home画面へ遷移する
                Fragment homeFragment = HomeFragment.newInstance();
                pushView(homeFragment, homeFragment.getTag());
            } else {
                // WebViewのホーム画面にを表示する
                activity.setAdvertiseIdFlag(true);

                String url = activity
                        .getWebViewConfig()
                        .getHomeUrl();
                WebViewFragment webViewFragment = WebViewFragment.newInstance(CommonUtil.addAdvertisingId(getActivity().getApplicationContext(), url));
                setView(webViewFragment, webViewFragment.getFragmentTag());
            }
        }
    }

    /**
     * HopeFlagの状態に応じて、ラジオボタンの表示を設定する
     *
     * @param hopeFlag HopeFlagの状態
     */
    private void updateHopeFlagRadioButton(HopeFlag hopeFlag) {
        // Null leaves the buttons as they are; any other value selects exactly the matching button
        // and deselects the other two.
        if (hopeFlag != null) {
            mButtonNoHope.setSelected(hopeFlag == HopeFlag.CONTRACEPTION);
            mButtonHope.setSelected(hopeFlag == HopeFlag.PREGNANCY);
            mButtonMaternity.setSelected(hopeFlag == HopeFlag.MATERNITY);
        }
    }

    /**
     * 妊娠希望有無のフラグを更新する
     *
     * @param hopeFlag HopeFlagの状態
     */
    private void setHopeFlag(HopeFlag hopeFlag) {

        // A fresh Member holding just this flag replaces the activity's member, which sendAPI
        // later reads for the flag sent to the server.
        Member member = new Member(hopeFlag);
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.setMember(member);
        }
        // The flag is read back from the Member, so the value saved in state matches the one the
        // activity holds.
        mHopeFlag = member.getHopeFlag();

        updateHopeFlagRadioButton(member.getHopeFlag());

        setSubmitEnable();
    }

    private void setSubmitEnable() {
        TextView editText = rootView.findViewById(R.id.birthday);

        String dateStartString = editText.getText().toString();
        // NOTE: HopeFlag: いずれかのボタンがセットされた状態になればtrue
        boolean enableHopeFlag = mButtonHope.isSelected() || mButtonNoHope.isSelected() || mButtonMaternity.isSelected();

        Button submitButton = rootView.findViewById(R.id.buttonSubmit);
        boolean enableNickname = nickname != null && !nickname.isEmpty();
        // All four must hold: for example, nickname "a" with a picked date but no hope button
        // selected leaves submit disabled, and selecting any button then enables it.
        submitButton.setEnabled(enableNickname && mStartDateCal != null && !dateStartString.isEmpty() && enableHopeFlag);
    }

    // サービス規約、プライバシーポリシーのリンクを設定する
    private void setRuleAndPrivacyPolicyText(View rootView) {
        // Each map key is a phrase in the agreement text that CommonUtil.setTextLinkToTextView
        // turns into a link to the paired terms or privacy URL.
        String text = getString(R.string.tutorial_setting_agreement);
        TextView agreementTextView = rootView.findViewById(R.id.ruleAndPrivacyPolicy);

        WebViewConfig webViewConfig = ((MainActivity) getActivity()).getWebViewConfig();
        Map<String, String> linkMap = new HashMap<>();
        linkMap.put(getString(R.string.tutorial_setting_rule), webViewConfig.getRuleUrl());
        linkMap.put(getString(R.string.tutorial_setting_privacy_policy), webViewConfig.getPrivacyUrl());

        CommonUtil.setTextLinkToTextView(this, agreementTextView, text, linkMap);
    }

    /**
     * Tracking tutorial complete event.
     */
    private void trackingTutorialComplete() {
        // Failures, including a detached activity, are only logged, so tracking never blocks the
        // submit flow.
        try {
            MainActivity activity = (MainActivity) getActivity();
            String nativeUrl = activity
                .getTrackingConfig()
                .getTutorialUrls().getTutorialComplete();
            String finUrl = CommonUtil.getTrackingUrl(nativeUrl, 0, null, 0);
            activity.runGoogleAnalytics(finUrl);
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
