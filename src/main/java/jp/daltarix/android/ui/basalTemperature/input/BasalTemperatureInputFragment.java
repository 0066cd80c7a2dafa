/*
 * Shows one day's basal temperature form, loaded from local storage for the date in nowDate, where
 * the user can enter or edit the temperature, icons and memo, step between days, delete the entry
 * or pull a reading from the Omron service. onCreateView resolves the date and change-date mode
 * from arguments or saved state, wires every button and calls drawView. drawView reloads the day's
 * values only while getDataFlag is true. Saving writes the temperature and memo locally, then
 * either syncs through CommonUtil, whose onComplete or onError callback ends the screen, or
 * finishes at once when offline. mMoveFlag guards against repeated taps and is re-armed on each
 * drawView.
 */
package jp.daltarix.android.ui.basalTemperature.input;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

import jp.daltarix.android.LaluneApplication;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.LaluneBaseToolFragment;
import jp.daltarix.android.dao.BodyMemoDao;
import jp.daltarix.android.dto.BasalTemperatureDto;
import jp.daltarix.android.dto.BodyMemoDto;
import jp.daltarix.android.logic.BasalTemperatureLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.omron.OmronConnectAppLauncher;
import jp.daltarix.android.omron.model.OmronConnectApiError;
import jp.daltarix.android.ui.dialog.BasalTemperatureDeleteDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.dialog.SyncOmronAlertDialogBuilder;
import jp.daltarix.android.ui.omron.OmronConnectTopFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.analytics.EventLog;
import jp.daltarix.android.util.analytics.EventTracker;
import jp.daltarix.android.util.analytics.Screen;
import jp.daltarix.android.util.analytics.param.TapButtonParams;
import jp.daltarix.android.webapi.repository.VitalDataRepository;

import kotlin.Unit;

import timber.log.Timber;

/**
 * 基礎体温入力フラグメント
 */

public class BasalTemperatureInputFragment
        extends LaluneBaseToolFragment
        implements BasalTemperatureDeleteDialogFragment.OnOkClickListener,
        SendEndDialogFragment.OnFinishedListener,
        CommonUtil.sendWebApiCompleteListener {

    public static final String TAG = BasalTemperatureInputFragment.class.getSimpleName();

    /**
     * Bundle keys used only by onSaveInstanceState and the restore step in onCreateView.
     */
    private static final String ARG_TEMPERATURE = "temperature";
    private static final String ARG_ICON1 = "icon1";
    private static final String ARG_MEMO = "memo";
    private static final String ARG_DATE = "date";
    private static final String DATE_DEFAULT_PATTERN = "yyyy/MM/dd";
    /**
     * Argument key for the initial date, parsed with DATE_DEFAULT_PATTERN; a missing or unparsable
     * value falls back to the current date.
     */
    public static final String TRANSITION_ARG_DATE = "Date";
    /**
     * Argument key for change-date mode, which hides the previous-day button and the next-day
     * button.
     */
    private static final String TRANSITION_ARG_CHANGE_DATE = "changeDate";

    private BasalTemperatureLogic basalTemperatureLogic;
    private BodyMemoDao bodyMemoDao;
    /**
     * When true, drawView reloads the day's values from storage and redraws the form; when false,
     * that reload is skipped once and the flag is reset to true, so values held in memory survive
     * one redraw.
     */
    private boolean getDataFlag = true;
    /**
     * Set by getTemperatureData: true when a stored temperature exists for the day, which switches
     * drawView to the edit title, edit button text and a visible delete button.
     */
    private boolean mIsUpdate;
    private boolean changeDate = false;
    /**
     * Current temperature text, fed by the keypad callback, by storage or by the Omron sync; it
     * holds the empty-temperature string when no value is stored.
     */
    private String temperature;
    private String comment;
    /**
     * Selected icon values, set by onChangeIcon and written to the body memo on save.
     */
    private String[] icon;
    /**
     * Text handed to SendEndDialogFragment; both strings are chosen in drawView for register or
     * update mode.
     */
    private String dialogMessage;
    private String dialogTitle;
    private VitalDataRepository mVitalDataRepository;
    private ApplicationSetting mAppSetting;

    private Toolbar mToolbar;

    /**
     * 保存完了文章
     */
    private String completeToastMessage;

    /**
     * 多重タップ防止
     */
    private boolean mMoveFlag;

    /**
     * ツールバーをカスタマイズする。
     */
    private void customizeToolbar() {
        // The title set here is overwritten by drawView according to register or edit mode.
        TextView titleTextView = mToolbar.findViewById(R.id.header_title);
        titleTextView.setText(R.string.basal_temperature_input_title);

        mToolbar.inflateMenu(R.menu.menu_back);
        mToolbar.setOnMenuItemClickListener(item -> {
            // Menu taps are ignored while a save or a back navigation is already in progress; the
            // back action clears the flag before popping, so a second tap does nothing.
            if (mMoveFlag) {
                switch (item.getItemId()) {
                    case R.id.action_back:
                        mMoveFlag = false;
                        popView();
                        break;

                    default:
                        // Only the back item is inflated, so any other id here means the menu and
                        // this handler no longer match.
                        throw new IllegalArgumentException();
                }
            }
            return true;
        });
    }

    /**
     * Viewを描画させる。
     */
    private void drawView() {
        // Re-arms the tap guard on every redraw, including the redraw after a failed validation,
        // so the user can submit again.
        mMoveFlag = true;
        @SuppressLint("SimpleDateFormat")
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        // Analytics failure is logged and never blocks the form from drawing.
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil
                        .getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig()
                                .getTemperatureUrls().getInput(), 0,
                                dateFormat.format(nowDate), 0));
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        if (getDataFlag) {
            // Loads the temperature, icons and memo for nowDate and sets mIsUpdate before the
            // mode-dependent widgets below are configured.
            getTemperatureData(); //画面情報の取得
        }

        Button btn = mRootView.findViewById(R.id.button_submit);
        Button btnDelete = mRootView.findViewById(R.id.buttonDelete);
        if (!mIsUpdate) {
            TextView titleTextView = mToolbar.findViewById(R.id.header_title);
            titleTextView.setText(R.string.basal_temperature_input_title);
            btn.setText(getResources().getText(R.string.save));
            btnDelete.setVisibility(View.GONE);
            dialogMessage = getResources().getString(R.string.complete_register_dialog_message);
            dialogTitle = getResources().getString(R.string.complete_register_dialog_title);
            completeToastMessage = getResources().getString(R.string.complete_register_message);
        } else {
            TextView titleTextView = mToolbar.findViewById(R.id.header_title);
            titleTextView.setText(R.string.basal_temperature_edit_title);
            btn.setText(getResources().getText(R.string.basal_temperature_input_button_edit));
            btnDelete.setVisibility(View.VISIBLE);
            dialogMessage = getResources().getString(R.string.complete_update_message);
            completeToastMessage = getResources().getString(R.string.complete_update_message);
        }

        ImageButton imgBtnNext = mRootView.findViewById(R.id.imageButtonNext);
        // Dates are compared as yyyy/MM/dd strings, so the time of day is ignored; when nowDate is
        // today the next-day button is hidden, for any other date it shows unless in change-date
        // mode.
        if (!changeDate && !dateFormat.format(new Date()).equals(dateFormat.format(nowDate))) {
            imgBtnNext.setVisibility(View.VISIBLE);
        } else {
            imgBtnNext.setVisibility(View.INVISIBLE);
        }

        ImageButton imgBtnPrev = mRootView.findViewById(R.id.imageButtonPrev);
        // GONE removes the previous button from the layout, while the next button above uses
        // INVISIBLE and keeps its space.
        if (changeDate) {
            imgBtnPrev.setVisibility(View.GONE);
        } else {
            imgBtnPrev.setVisibility(View.VISIBLE);
        }

        // DB参照無しの描画ではフラグを戻すのみ、それ以外は入力データを再描画
        if (!getDataFlag) {
            getDataFlag = true;
        } else {
            ((TextView) mRootView.findViewById(R.id.inputDate)).setText(getDateString());

            drawTemperature();

            drawIcon();
            drawComment();
        }
    }


    /**
     * Formats nowDate for the date header with the default locale, the EEE part giving the short
     * weekday name.
     */
    private String getDateString() {
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy年MM月dd日(EEE)", Locale.getDefault());
        return simpleDateFormat.format(nowDate);
    }

    /**
     * 基礎体温とメモを取得してフォームに設定する
     */
    private void getTemperatureData() {
        // Looks up the temperature row by date and the body memo separately, so either may be
        // absent independently.
        BasalTemperatureDto basalTemperatureDto =
                basalTemperatureLogic.getDataByCreated(nowDate);
        BodyMemoDto bodyMemoDto = bodyMemoDao.select_from_date(nowDate);

        if (basalTemperatureDto != null) {
            // A failure while reading the stored value is treated like an absent record and falls
            // back to the empty-temperature string.
            try {
                temperature = basalTemperatureDto.getStemperature();
            } catch (Exception e) {
                Timber.e(e);
                temperature = getResources().getString(R.string.calendar_memo_temperature_empty);
            }
        } else {
            temperature = getResources().getString(R.string.calendar_memo_temperature_empty);
        }

        setTemperature(temperature);
        // Edit mode depends only on the temperature; a day with a memo but no temperature still
        // opens in register mode.
        mIsUpdate = !temperature.equals(getResources()
                .getString(R.string.calendar_memo_temperature_empty));

        if (bodyMemoDto != null && bodyMemoDto.getSicon() != null) {
            setIcon(bodyMemoDto.getSicon());
        } else {
            // Icons and memo are reset explicitly when absent, so stepping from a day that had
            // them to one that does not clears the form.
            setIcon(null);
        }

        if (bodyMemoDto != null) {
            setComment(bodyMemoDto.getSmemo());
        } else {
            setComment("");
        }
    }

    public static BasalTemperatureInputFragment newInstance() {
        return new BasalTemperatureInputFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The toolbar is configured here, after onCreateView has found mToolbar in the inflated
        // layout.
        customizeToolbar();

        if (getActivity() == null) {
            return;
        }
        ((MainActivity) getActivity()).hideActionBar();
    }

    @Override
    public boolean onChangeComment(String comment, Date date) {
        this.comment = comment;
        // Keeps the typed memo through the next drawView, which would otherwise reload the stored
        // memo from storage and replace it.
        getDataFlag = false;
        return true;
    }

    @Override
    public boolean onChangeIcon(String[] icon) {
        this.icon = icon;
        return true;
    }

    @Override
    public void onComplete() {
        // The sync can finish after the fragment was removed; without this check getResources or
        // the fragment manager would throw.
        if (!isAdded()) {
            return;
        }
        try {
            // When the DISABLE_ADS function is allowed for the stored SKU the screen only shows a
            // toast and pops; otherwise the completion dialog carries the ad slot key.
            Boolean enableAds = SubscriptionACL.INSTANCE
                    .isAllow(PaidFunction.DISABLE_ADS, mAppSetting.getSKU());

            if (getActivity() != null && enableAds) {
                CommonUtil.getToast(getContext(), completeToastMessage, Toast.LENGTH_LONG).show();
                // 画面遷移
                popView(getFragmentTag());
            } else {
                SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("dialog_title", dialogTitle);
                bundle.putString("dialog_main", dialogMessage);
                // The cast assumes the host is MainActivity; a null activity here throws and lands
                // in the catch below.
                bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(
                        ((MainActivity) getActivity()).getTrackingConfig().getTemperatureUrls()
                                .getInputComplete(), 0, null, 0));
                bundle.putString("dialog_ad", "temperature");
                dialogFragment.setArguments(bundle);

                // The target fragment is how the dialog calls back onFinished or
                // onFinishedSendURL.
                dialogFragment.setTargetFragment(this, 0);
                dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering on an open transaction slides up from the bottom, leaving on a close
        // transaction slides down; every other case uses a still animation so the screen does not
        // move.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_TEMPERATURE_INPUT, null);
        mAppSetting = new ApplicationSetting(getContext());
        mVitalDataRepository =
                LaluneApplication.getInstance().getVitalDataRepository();
        // Re-arms the tap guard each time the view is recreated, for example after returning from
        // a pushed screen.
        mMoveFlag = true;
        try {
            if (getArguments() == null) {
                changeDate = false;
            } else if (!changeDate) {
                changeDate = getArguments().getBoolean(TRANSITION_ARG_CHANGE_DATE);
            }
        } catch (Exception e) {
            Timber.e(e);
            changeDate = false;
        }

        try {
            if (getArguments() == null) {
                nowDate = new Date();
            } else if (nowDate == null) {
                Calendar calendar =
                        DateUtil.string2Calendar(
                                getArguments().getString(TRANSITION_ARG_DATE),
                                DATE_DEFAULT_PATTERN);
                if (calendar == null) {
                    nowDate = new Date();
                } else {
                    nowDate = calendar.getTime();
                }
            }
        } catch (Exception e) {
            Timber.e(e);
            nowDate = new Date();
        }

        mRootView = inflater
                .inflate(R.layout.fragment_temperature_input, container, false);
        // Tags the root view with its layout id.
        mRootView.setTag(R.layout.fragment_temperature_input);

        basalTemperatureLogic = new BasalTemperatureLogic(getContext());
        bodyMemoDao = new BodyMemoDao(getContext());

        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);

        ImageButton imgBtnNext = mRootView.findViewById(R.id.imageButtonNext);
        imgBtnNext.setOnClickListener(view -> {
            // Each day change closes the keypad first so a pending entry does not remain open over
            // the new day.
            doneKB();
            setNextDay();
        });

        ImageButton imgBtnPrev = mRootView.findViewById(R.id.imageButtonPrev);
        imgBtnPrev.setOnClickListener(v -> {
            doneKB();
            setPrevDay();
        });

        LinearLayout syncVitalDataAnnotation = mRootView.findViewById(R.id.sync_temperature_annotation_view);
        syncVitalDataAnnotation.setOnClickListener(v -> {
            WebViewFragment webViewFragment =
                    WebViewFragment.newInstance(Uri.parse("https://sp.example").buildUpon().appendEncodedPath(getString(R.string.faq_update_sync_vital_data_feature_url_path)).build().toString(), true, true, false);
            pushView(webViewFragment, webViewFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });

        Button connectDeviceButton = mRootView.findViewById(R.id.connect_device_button);
        connectDeviceButton.setOnClickListener(v -> {
            OmronConnectTopFragment fragment = OmronConnectTopFragment.newInstance(null);
            pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            // Records which screen the connect-device tap came from.
            EventTracker eventTracker = LaluneApplication.getInstance().getEventTracker();
            TapButtonParams.OmronConnectDevice params =
                    new TapButtonParams.OmronConnectDevice(Screen.TEMPERATURE_INPUT);
            eventTracker.trackEvent(new EventLog.TapButton(params));
        });

        Button syncBasalTemperature = mRootView.findViewById(R.id.sync_temperature_button);
        syncBasalTemperature.setOnClickListener(v -> syncBasalTemperatureData());

        // Tapping the outer layout closes the keypad.
        setEventForKeyBordHide();

        Button btn = mRootView.findViewById(R.id.button_submit);
        btn.setOnClickListener(v -> {
            // 多重タップ防止
            if (!mMoveFlag) {
                return;
            }
            mMoveFlag = false;

            // Ensures a later drawView reloads from storage instead of keeping in-memory values.
            getDataFlag = true;
            doneKB();

            @SuppressLint("SimpleDateFormat")
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            BasalTemperatureDto basalTemperatureDto = new BasalTemperatureDto();
            // Every '-' becomes '0' before validation and storage; for example "36.-" is stored as
            // "36.0".
            basalTemperatureDto.setStemperature(temperature.replaceAll("-", "0"));
            basalTemperatureDto.setCreated(dateFormat.format(nowDate));

            // On invalid input the error is shown and getDataFlag is set false, so drawView keeps
            // the typed value and re-arms the tap guard instead of reloading from storage.
            if (!validateTemperature(basalTemperatureDto.getStemperature())) {
                drawErrorMessage(R.id.inputTemperature);
                getDataFlag = false;
                drawView();
                return;
            }

            BasalTemperatureLogic basalTemperatureLogic =
                    new BasalTemperatureLogic(getContext());
            // Keyed by the yyyy/MM/dd created string, so saving the same day again updates the
            // existing row.
            basalTemperatureLogic.insertOrUpdateByCreated(basalTemperatureDto);

            BodyMemoDto bodyMemoDto = new BodyMemoDto();
            // Null memo or icons are left unset on the DTO instead of being written as empty
            // values.
            if (comment != null) {
                bodyMemoDto.setSmemo(comment);
            }
            if (icon != null) {
                bodyMemoDto.setSicon(icon);
            }
            bodyMemoDto.setCreated(dateFormat.format(nowDate));
            bodyMemoDao.update(bodyMemoDto);

            // A missing last-input date marks this as the first temperature entry and sends the
            // first-input Adjust event with the member id; the last-input date is then saved so
            // later saves skip this.
            if (mAppSetting.loadTemperatureLastInput() == null) {
                mAppSetting.saveTemperatureFirstInput(true);
                CommonUtil.sendAdjust(this.getResources(), R.string.adjust_event_first_time_temperature_input, ((MainActivity) getActivity()).getMember().getId());
            }

            mAppSetting.saveTemperatureLastInput(dateFormat.format(nowDate));

            EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_TEMPERATURE_INPUT, null);

            // Online saves finish through the onComplete or onError callbacks of the sync; offline
            // saves finish right here.
            if (getContext() != null && CommonUtil.isConnected(getContext())) {
                CommonUtil.sendWebApiBasalTemperatureSync((MainActivity) getActivity(), true, this);
            } else {

                // In this offline path a toast and pop happen only when isAllow returns false;
                // otherwise the completion dialog is shown if the fragment is still added.
                Boolean enableAds = SubscriptionACL.INSTANCE
                        .isAllow(PaidFunction.DISABLE_ADS, mAppSetting.getSKU());

                if (getActivity() != null && !enableAds) {
                    CommonUtil.getToast(getContext(), completeToastMessage, Toast.LENGTH_LONG).show();
                    // 画面遷移
                    popView(getFragmentTag());
                } else {
                    if (isAdded()) {
                        SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(this);
                        Bundle bundle = new Bundle();
                        bundle.putString("dialog_title", dialogTitle);
                        bundle.putString("dialog_main", dialogMessage);
                        bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(
                                ((MainActivity) getActivity()).getTrackingConfig().getTemperatureUrls()
                                        .getInputComplete(), 0, null, 0));
                        dialogFragment.setArguments(bundle);

                        dialogFragment.setTargetFragment(this, 0);
                        dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
                    }
                }
            }
        });

        Button btnPdf = mRootView.findViewById(R.id.buttonDelete);
        btnPdf.setOnClickListener(v -> {
            // Ignores taps after the fragment was detached, when the fragment manager is
            // unavailable.
            if (!isAdded()) {
                return;
            }
            
            @SuppressLint("SimpleDateFormat")
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

            Bundle args = new Bundle();
            // The dialog receives the day as a yyyy/MM/dd string and reports back through
            // onOkClicked.
            args.putString("str", dateFormat.format(nowDate));
            BasalTemperatureDeleteDialogFragment dialogFragment = BasalTemperatureDeleteDialogFragment.newInstance();
            dialogFragment.setTargetFragment(this, 0);
            dialogFragment.setArguments(args);
            dialogFragment.show(getParentFragmentManager(), getFragmentTag());
        });

        // Sets up the temperature keypad, icon selector and memo field before any saved values are
        // pushed into them.
        setKBTemperature(R.string.calendar_memo_temperature_title, true);
        setSelectorIcon();
        setFormComment();
        // 保存された入力状態を復元する
        if (savedInstanceState != null) {
            // Restored values must not be overwritten by a storage reload in drawView, so the
            // reload is suppressed once.
            getDataFlag = false;
            @SuppressLint("SimpleDateFormat")
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            try {
                // A missing or unparsable saved date falls back to today.
                nowDate = dateFormat.parse(savedInstanceState.getString(ARG_DATE));
            } catch (Exception e) {
                Timber.e(e);
                nowDate = new Date();
            }
            temperature = savedInstanceState.getString(ARG_TEMPERATURE);
            icon = savedInstanceState.getStringArray(ARG_ICON1);
            comment = savedInstanceState.getString(ARG_MEMO);
            setTemperature(temperature);
            setIcon(icon);
            setComment(comment);
        }
        // When values were restored, the form is drawn from memory here; drawView below then only
        // resets getDataFlag.
        if (!getDataFlag) {
            ((TextView) mRootView.findViewById(R.id.inputDate)).setText(getDateString());

            drawTemperature();

            drawIcon();
            drawComment();
        }

        drawView();
        return mRootView;
    }

    @Override
    public void onError() {
        if (!isAdded()) {
            return;
        }
        // A failed sync still shows the same completion dialog, because the local save has already
        // happened.
        SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("dialog_title", dialogTitle);
        bundle.putString("dialog_main", dialogMessage);
        if (getActivity() != null) {
            bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(
                    ((MainActivity) getActivity()).getTrackingConfig().getTemperatureUrls()
                            .getInputComplete(), 0, null, 0));
        }
        bundle.putString("dialog_ad", "temperature");
        dialogFragment.setArguments(bundle);

        dialogFragment.setTargetFragment(this, 0);
        // show can throw IllegalStateException after the state is saved; it is logged instead of
        // crashing.
        try {
            dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinished(SendEndDialogFragment fragment) {
        if (!isAdded()) {
            return;
        }
        try {
            // Removes the dialog explicitly before popping this screen.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();

            ((MainActivity) getActivity()).setBackFlag(false);
            ((MainActivity) getActivity()).setNoReadFlag(false);
            popView();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinishedSendURL(SendEndDialogFragment fragment, String url) {
        if (!isAdded()) {
            return;
        }
        try {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            ((MainActivity) getActivity()).setBackFlag(true);
            ((MainActivity) getActivity()).setNoReadFlag(false);

            LaluneBaseFragment webViewFragment = WebViewFragment.newInstance(url);
            pushView(webViewFragment, webViewFragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onInputCompleteTemperature(String input, boolean isInputOver) {
        // The isInputOver flag is ignored; validation happens only on submit.
        this.temperature = input;
        return true;
    }

    @Override
    public void onOkClicked(Bundle args) {
        if (!isAdded()) {
            return;
        }
        // Deletion is stored as an update with a null temperature and deleteFlag 1 for the date
        // returned by the dialog, not as a row removal.
        BasalTemperatureDto basalTemperatureDto = new BasalTemperatureDto();
        basalTemperatureDto.setStemperature(null);
        basalTemperatureDto.setDeleteFlag(1);
        basalTemperatureDto.setCreated(args.getString("DATE"));

        basalTemperatureLogic.insertOrUpdateByCreated(basalTemperatureDto);
        CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message), Toast.LENGTH_LONG).show();

        // Creates a throwaway instance only to read the tag, which equals TAG.
        popView(newInstance().getFragmentTag());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // nowDate can still be null if state is saved before onCreateView ran; nothing is stored
        // in that case.
        if (nowDate == null) {
            return;
        }

        @SuppressLint("SimpleDateFormat")
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The date is saved as yyyy/MM/dd, the same pattern the restore in onCreateView parses.
        outState.putString(ARG_DATE, dateFormat.format(nowDate));
        outState.putString(ARG_TEMPERATURE, temperature);
        outState.putString(ARG_MEMO, comment);
        outState.putStringArray(ARG_ICON1, icon);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setEventForKeyBordHide() {
        LinearLayout inputLayout = mRootView.findViewById(R.id.basalTemperatureInputKBClose);
        inputLayout.setOnTouchListener((v, event) -> {
            doneKB();
            // Returning false leaves the touch unconsumed, so child views still receive it.
            return false;
        });
    }

    /**
     * 日付を翌日に
     */
    private void setNextDay() {
        // Calendar.add rolls month and year correctly, for example from the last day of a month to
        // the first of the next.
        getDataFlag = true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, +1);
        nowDate = calendar.getTime();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        final ScrollView layout = mRootView.findViewById(R.id.basalTemperatureInput);
        layout.startAnimation(anim);

        // Loads the new day before drawView; since getDataFlag is true, drawView reloads it again
        // and redraws the whole form.
        getTemperatureData(); //画面情報の取得

        drawView();
    }

    /**
     * 日付を前日に
     */
    private void setPrevDay() {
        getDataFlag = true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, -1);
        nowDate = calendar.getTime();

        getTemperatureData(); //画面情報の取得

        // The new day's data is loaded before the slide-in starts, unlike setNextDay which starts
        // the animation first.
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);
        final ScrollView layout = mRootView.findViewById(R.id.basalTemperatureInput);
        layout.startAnimation(anim);

        drawView();
    }

    private void syncBasalTemperatureData() {
        // Without the Omron connect app installed, a dialog is shown whose action opens the device
        // connection screen, and no request is made.
        if (!OmronConnectAppLauncher.INSTANCE.isAppInstalled(requireContext())) {
            SyncOmronAlertDialogBuilder.INSTANCE.createAppNotInstallDialog(
                    getContext(), (v) -> {
                        OmronConnectTopFragment fragment = OmronConnectTopFragment.newInstance(null);
                        pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        return Unit.INSTANCE;
                    }).show();
            return;
        }
        // Requests the latest reading for nowDate in the default time zone; the lifecycle scope
        // ties the request to this fragment, so leaving the screen cancels it.
        mVitalDataRepository.getLatestTemperatureData(nowDate.toInstant().atZone(TimeZone.getDefault().toZoneId()), LifecycleOwnerKt.getLifecycleScope(this)).thenAccept(basalTemperatureData -> {
            // The future may complete off the main thread, so views are updated on the UI thread.
            getActivity().runOnUiThread(() -> {
                if (basalTemperatureData != null) {
                    BigDecimal basalTemperature = basalTemperatureData.getTemperatureValue().getCelsius();

                    // Formats with two decimals; for example 36.5 becomes "36.50". The value is
                    // only placed in the form and is not saved until submit.
                    DecimalFormat decimalFormat = new DecimalFormat("##.00");

                    String basalTemperatureStr = decimalFormat.format(basalTemperature);
                    temperature = basalTemperatureStr;
                    setTemperature(temperature);
                    drawTemperature();
                }  else {
                    SyncOmronAlertDialogBuilder.INSTANCE.createNoDataAlertDialog(getContext()).show();
                }
            });
        }).exceptionally(e -> {
            // Cancellation comes from the lifecycle scope ending and needs no message.
            if (e instanceof CancellationException) {
                return null;
            }
            // The error reaching exceptionally after thenAccept is usually wrapped in a
            // CompletionException, so the Omron API error is looked for in the cause.
            if (e.getCause() instanceof OmronConnectApiError) {
                SyncOmronAlertDialogBuilder.INSTANCE.createOmronConnectErrorDialog(
                        getContext(),
                        (OmronConnectApiError) e.getCause(),
                        (v) -> {
                            OmronConnectTopFragment fragment = OmronConnectTopFragment.newInstance(null);
                            pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        }
                ).show();
                return null;
            }
            Timber.e(e);
            return null;
        });
    }
}
