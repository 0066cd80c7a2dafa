/*
 * Screen for entering, editing and deleting the weight and body-fat percentage recorded for one
 * day, keyed by a yyyy/MM/dd date string. onCreateView resolves the date from arguments or saved
 * state, wires the buttons and calls drawView. drawView reloads the day through WeightLogic in
 * getWeightData, and the result decides whether the screen is in new-entry or edit mode. The
 * weight and fat text live in weight1 and fatpercentage, filled by the database load, the keyboard
 * callbacks, or a sync from the vital-data repository. Saving validates, normalises and stores the
 * record, then either syncs online with this fragment as listener or shows the completion dialog
 * directly; the dialog's callbacks pop the screen.
 */
package jp.daltarix.android.ui.weight.input;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;

import java.math.BigDecimal;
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
import jp.daltarix.android.dto.WeightDto;
import jp.daltarix.android.logic.WeightLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.omron.OmronConnectAppLauncher;
import jp.daltarix.android.omron.model.OmronConnectApiError;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.dialog.SyncOmronAlertDialogBuilder;
import jp.daltarix.android.ui.dialog.WeightDeleteDialogFragment;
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
 * 記録する
 * <p>
 * A simple {@link Fragment} subclass.
 * Use the {@link WeightInputFragment#newInstance()} factory method to
 * create an instance of this fragment.
 */
public class WeightInputFragment extends LaluneBaseToolFragment implements WeightDeleteDialogFragment.OnOkClickListener, SendEndDialogFragment.OnFinishedListener,
        CommonUtil.sendWebApiCompleteListener {

    /**
     * Returned by getFragmentTag, and used both as the dialog tag and as the back-stack name
     * popped after a delete or a paid-user save.
     */
    private static final String TAG = WeightInputFragment.class.getSimpleName();

    /**
     * Displayed weight text: a stored, typed or synced value, or the empty-weight placeholder
     * string. The save handler and the input-event flags both compare against that placeholder.
     */
    private String weight1;
    /**
     * Body-fat counterpart of weight1, with its own placeholder resource.
     */
    private String fatpercentage;

    private Toolbar mToolbar;

    /**
     * True when the loaded day already has a weight or fat value. drawView then shows the edit
     * title, the edit button text and the delete button.
     */
    private boolean mIsUpdate;


    /**
     * Keys for onSaveInstanceState and for the restore branch in onCreateView; the date is stored
     * as yyyy/MM/dd text.
     */
    private static final String ARG_WEIGHT1 = "weight1";
    private static final String ARG_FATPERCENTAGE = "fatpercentage";
    private static final String ARG_DATE = "date";
    private static final String ARG_IS_UPDATE = "isUpdate";

    private VitalDataRepository mVitalDataRepository;

    /**
     * Set to false after restoring saved state, so drawView does not reload the day from the
     * database and the restored text is kept. Stepping to another day sets it back to true.
     */
    private Boolean getDataFlag = true;
    /**
     * A failed save clears this flag so that the next drawView neither reloads nor redraws the
     * date and values. drawView then sets it back to true at once.
     */
    private boolean retryFlag = true;
    /**
     * Guards the save button against repeated taps. drawView sets it true; a tap sets it false and
     * proceeds; later taps return until drawView runs again, as it does after a validation
     * failure.
     */
    private Boolean mMoveFlag;
    /**
     * Read from the "changeDate" argument. When true, the screen is pinned to one date and the
     * previous and next buttons are hidden.
     */
    private boolean changeDate;
    /**
     * Texts for the completion dialog and toast, chosen in drawView according to mIsUpdate.
     */
    private String dialogTitle;
    private String dialogMessage;
    private String completeToastMessage;

    private void customizeToolbar() {
        // Only the back item is inflated, so any other item id is treated as a programming error
        // and throws.
        this.mToolbar.inflateMenu(R.menu.menu_back);

        this.mToolbar.setOnMenuItemClickListener((item) -> {
            if (item.getItemId() == R.id.action_back) {
                popView();
            } else {
                throw new IllegalArgumentException();
            }
            return true;
        });
    }

    /**
     * Refreshes the whole screen for nowDate. It reports a screen view, hides the action bar and
     * keyboard, reloads data unless getDataFlag or retryFlag is off, picks register or edit texts,
     * sets the date arrows, and redraws date and values unless a failed save just cleared
     * retryFlag.
     */
    private void drawView() {
        mMoveFlag = true;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());


        // Tracking is best-effort: any exception is logged and drawing continues.
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInput(), 0, sdf.format(nowDate), 0));
        } catch (Exception e) {
            Timber.e(e);
        }

        ((MainActivity) getActivity()).hideActionBar();
        closeKB();


        // getWeightData must run before the mode branch below, because it sets mIsUpdate.
        if (getDataFlag) {
            if (retryFlag) {
                getWeightData();
            }
        }

        Button saveButton = (Button) mRootView.findViewById(R.id.save_button);
        Button deleteButton = (Button) mRootView.findViewById(R.id.buttonDelete);

        if (mIsUpdate == false) {
            TextView tvTitle = mToolbar.findViewById(R.id.header_title);
            tvTitle.setText(R.string.weight_input_title);
            saveButton.setText(getResources().getText(R.string.save));
            deleteButton.setVisibility(View.GONE);
            dialogMessage = getResources().getString(R.string.complete_register_dialog_message);
            dialogTitle = getResources().getString(R.string.complete_register_dialog_title);
            completeToastMessage = getResources().getString(R.string.complete_register_message);
        } else {
            TextView tvTitle = mToolbar.findViewById(R.id.header_title);
            tvTitle.setText(R.string.weight_edit_title);
            saveButton.setText(getResources().getText(R.string.weight_input_button_edit));
            deleteButton.setVisibility(View.VISIBLE);
            dialogMessage = getResources().getString(R.string.complete_update_message);
            completeToastMessage = getResources().getString(R.string.complete_update_message);
        }

        //未来の日付を入力させない処理
        ImageButton nextbutton = (ImageButton) mRootView.findViewById(R.id.imageButtonNext);
        // Comparing yyyy/MM/dd strings ignores the time of day, so any nowDate that falls on
        // today's calendar day hides the next arrow.
        if (!changeDate && !sdf.format(new Date()).equals(sdf.format(nowDate))) {
            nextbutton.setVisibility(View.VISIBLE);
        } else {
            nextbutton.setVisibility(View.INVISIBLE);
        }

        //日付選択肢を表示させない処理
        //前の日のみ記録する時はhide
        ImageButton prevbutton = (ImageButton) mRootView.findViewById(R.id.imageButtonPrev);
        if (changeDate) {
            prevbutton.setVisibility(View.GONE);
        } else {
            prevbutton.setVisibility(View.VISIBLE);
        }

        // After a failed save, the date, values and error messages already on screen are left
        // untouched; only the flag is restored, ready for the next refresh.
        if (retryFlag == false) {
            retryFlag = true;
        } else {
            TextView tvInputDate = (TextView) mRootView.findViewById(R.id.inputDate);
            String dateString = getDateString();
            tvInputDate.setText(dateString);

            drawWeight();

            drawFatPercent();
        }

    }

    /**
     * Uses the default locale, so the weekday abbreviation follows the device language while the
     * literal characters of the pattern stay as written.
     */
    private String getDateString() {
        //日付表示をAndroidのロケールに合わせて表示
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日(EEE)", Locale.getDefault());

        String dateString = sdf1.format(nowDate);

        return dateString;
    }

    /**
     * Loads the record for nowDate, keyed by its yyyy/MM/dd string, into weight1 and
     * fatpercentage. An empty or unreadable value is replaced with the matching placeholder, then
     * both values are passed to setWeight and setFatPercentage.
     */
    private void getWeightData() {
        ///START getWeightData
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        WeightLogic weightLogic = new WeightLogic(getActivity().getApplicationContext());
        WeightDto ent = weightLogic.getWeightList(sd.format(nowDate));

        if (ent != null) {
            /////体重用処理
            try {
                String sCalendarMemoWeightEmpty = getResources().getString(R.string.calendar_memo_weight_empty);
                String sMemo = "";
                // An empty stored value, or any exception while reading it, falls back to the
                // placeholder, so weight1 is never left without text.
                if (ent.getSweight().length() == 0) {
                    sMemo = sCalendarMemoWeightEmpty;
                } else {
                    sMemo = ent.getSweight();
                }
                weight1 = sMemo;
            } catch (Exception e) {
                Timber.e(e);
                weight1 = getResources().getString(R.string.calendar_memo_weight_empty);
            }
            /////体脂肪率用処理
            try {
                String sCalendarMemoFatEmpty = getResources().getString(R.string.calendar_memo_fatpercent_empty);
                String sMemoFat = "";
                if (ent.getSfatpercentage().length() == 0) {
                    sMemoFat = sCalendarMemoFatEmpty;
                } else {
                    sMemoFat = ent.getSfatpercentage();
                }
                fatpercentage = sMemoFat;
            } catch (Exception e) {
                Timber.e(e);
                fatpercentage = getResources().getString(R.string.calendar_memo_fatpercent_empty);
            }
        } else {
            weight1 = getResources().getString(R.string.calendar_memo_weight_empty);
            fatpercentage = getResources().getString(R.string.calendar_memo_fatpercent_empty);
        }

        setWeight(weight1);
        setFatPercentage(fatpercentage);
        // Edit mode is on when at least one of the two values is real; two placeholders mean a new
        // entry.
        if (weight1.equals(getResources().getString(R.string.calendar_memo_weight_empty))
                && fatpercentage.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty))) {
            mIsUpdate = false;
        } else {
            mIsUpdate = true;
        }
        //// END getWeightData
    }

    /**
     * One-shot first-time event. It is sent with the member id only while the setting flag is set,
     * and the flag is then cleared so later saves skip it.
     */
    private void sendFatRateFirstInputEventIfFirstTime(ApplicationSetting applicationSetting) {
        if (!applicationSetting.isFatRateFirstInput()) {
            return;
        }
        CommonUtil.sendAdjust(getResources(), R.string.adjust_event_first_time_fat_rate_input, ((MainActivity) getActivity()).getMember().getId());
        applicationSetting.saveFatRateFirstInput(false);
    }

    /**
     * Weight counterpart of sendFatRateFirstInputEventIfFirstTime, driven by its own setting flag.
     */
    private void sendWeightFirstInputEventIfFirstTime(ApplicationSetting applicationSetting) {
        if (!applicationSetting.isWeightFirstInput()) {
            return;
        }
        CommonUtil.sendAdjust(getResources(), R.string.adjust_event_first_time_weight_input, ((MainActivity) getActivity()).getMember().getId());
        applicationSetting.saveWeightFirstInput(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setEventForKeyBordHide() {
        LinearLayout closeKB = (LinearLayout) this.mRootView.findViewById(R.id.weightInputKBClose);

        // KB閉じる用
        closeKB.setOnTouchListener((v, event) -> {
            doneKB();
            return false;
        });
    }

    // 日付を次の日にする
    private void setNextDay() {
        // Re-enabled so that drawView loads the new day, even when the fragment was restored from
        // saved state.
        getDataFlag = true;
        // Calendar arithmetic handles month and year boundaries; for example, the last day of a
        // month advances to the first day of the next.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, 1);
        nowDate = calendar.getTime();

        Animation hanimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_in_from_right);
        LinearLayout llHeaderArea = (LinearLayout) mRootView.findViewById(R.id.weightInput);
        llHeaderArea.startAnimation(hanimation);


        getWeightData();
        drawView();
    }

    // 日付を前の日にする
    private void setPrevDay() {
        getDataFlag = true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.DATE, -1);
        nowDate = calendar.getTime();

        Animation hanimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_in_from_left);
        LinearLayout llHeaderArea = (LinearLayout) mRootView.findViewById(R.id.weightInput);
        llHeaderArea.startAnimation(hanimation);


        getWeightData();
        drawView();
    }

    /**
     * Fills the inputs from the latest body-scale reading for nowDate. If the companion app is not
     * installed, no request is made; a dialog is shown instead, and its action opens the
     * device-connection screen.
     */
    private void syncWeightScaleData() {
        if (!OmronConnectAppLauncher.INSTANCE.isAppInstalled(requireContext())) {
            SyncOmronAlertDialogBuilder.INSTANCE.createAppNotInstallDialog(getContext(), (it ->{
                OmronConnectTopFragment next = OmronConnectTopFragment.newInstance(null);
                pushView(next, next.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                return Unit.INSTANCE;
            })).show();
            return;
        }

        // nowDate is converted to a ZonedDateTime in the default time zone. The request runs in
        // this fragment's lifecycle scope, so destroying the fragment cancels it, and that
        // cancellation is ignored below.
        mVitalDataRepository.getLatestBodyScaleData(this.nowDate.toInstant().atZone(TimeZone.getDefault().toZoneId()), LifecycleOwnerKt.getLifecycleScope(this))
                .thenAccept((it) -> {
                    // The result may arrive off the main thread, so the view updates are posted to
                    // the UI thread.
                    getActivity().runOnUiThread(() -> {
                        if (it != null) {
                            BigDecimal weight = it.getWeight().getValue();
                            // Rounds to one decimal with DecimalFormat's default half-even rule;
                            // for example, 72.34 becomes "72.3" and 72 becomes "72.0".
                            DecimalFormat weightFormat = new DecimalFormat("###.0");
                            String sWeight = weightFormat.format(weight);
                            WeightInputFragment.this.weight1 = sWeight;
                            setWeight(WeightInputFragment.this.weight1);
                            drawWeight();

                            // A reading may lack a fat percentage; in that case the current fat
                            // text is kept.
                            if (it.getFatPercent() != null) {
                                BigDecimal fat = it.getFatPercent().getValue();
                                DecimalFormat fatFormat = new DecimalFormat("##.0");
                                String sFatPercent = fatFormat.format(fat);
                                WeightInputFragment.this.fatpercentage = sFatPercent;
                                setFatPercentage(WeightInputFragment.this.fatpercentage);
                                drawFatPercent();
                            }
                        } else {
                            // A null result means no reading was found for that date.
                            SyncOmronAlertDialogBuilder.INSTANCE.createNoDataAlertDialog(getContext()).show();
                        }
                    });

                })
                .exceptionally((e) -> {
                    // Cancellation, for example when the lifecycle scope ends, produces no
                    // message.
                    if (e instanceof CancellationException) {
                        return null;
                    }

                    // Failures reaching exceptionally are commonly wrapped, so the API error is
                    // looked for as the cause. Its dialog offers the device-connection screen.
                    if (e.getCause() instanceof OmronConnectApiError) {
                        SyncOmronAlertDialogBuilder.INSTANCE.createOmronConnectErrorDialog(getContext(), (OmronConnectApiError) e.getCause(), (DialogInterface dialog) -> {
                                OmronConnectTopFragment next = OmronConnectTopFragment.newInstance(null);
                                pushView(next, next.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        }).show();
                        return null;
                    }

                    // Any other failure is only logged, and the user sees no message.
                    Timber.e(e);
                    return null;
                });
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment WeightInputFragment.
     */
    public static WeightInputFragment newInstance() {
        WeightInputFragment fragment = new WeightInputFragment();

        return fragment;
    }

    /**
     * Fragment#getTag。
     *
     * @return このフラグメントのタグ名
     */
    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Success callback of sendWebApiWeightSync. Users whose plan disables ads get a toast and the
     * screen is popped at once. Everyone else gets the completion dialog with the "weight" ad
     * argument, and its callbacks pop the screen.
     */
    @Override
    public void onComplete() {
        // The sync finishes asynchronously, so the fragment may already be detached; in that case
        // nothing is shown.
        if (!isAdded()) return;
        ApplicationSetting appSetting = new ApplicationSetting(getContext());
        if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, appSetting.getSKU())) {
            CommonUtil.getToast(getContext(), completeToastMessage, Toast.LENGTH_LONG
            ).show();
            popView(getFragmentTag());
        }
        else {
            SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(WeightInputFragment.this);
            Bundle args = new Bundle();
            args.putString("dialog_title", dialogTitle);
            args.putString("dialog_main", dialogMessage);
            args.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputComplete(), 0, null, 0));
            args.putString("dialog_ad", "weight");

            dialogFragment.setArguments(args);
            dialogFragment.setTargetFragment(this, 0);

            // Showing the dialog after state has been saved throws IllegalStateException; the
            // exception is logged and the dialog is skipped.
            try {
                // ダイアログを表示
                dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
            } catch (IllegalStateException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Slides in from the bottom when the screen opens and out to the bottom when it closes. Every
     * other transition, such as another screen covering this one, stays still.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // hide - silde out to bottom
        // show - silde in from bottom

        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                && enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                && !enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 画面表記
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_WEIGHT_INPUT, null);

        mVitalDataRepository = LaluneApplication.getInstance().getVitalDataRepository();

        // changeDate is read only while it is false, so a true value survives view re-creation.
        // Missing arguments fall back to false.
        try {
            if (this.changeDate == false) {
                this.changeDate = getArguments().getBoolean("changeDate");
            }
        } catch (Exception e) {
            Timber.e(e);
            this.changeDate = false;
        }

        try {
            // nowDate is kept when the view is re-created from the back stack. Only a fresh
            // fragment parses the "Date" argument, and a missing or unparsable value falls back to
            // the current time.
            if (nowDate == null) {
                Bundle args = getArguments();
                String strDate = args.getString("Date");

                this.nowDate = DateUtil.string2Calendar(strDate, "yyyy/MM/dd").getTime();
            }
        } catch (Exception e) {
            Timber.e(e);
            nowDate = new Date();
        }

        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_weight_input, container, false);

        this.mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);
        customizeToolbar();


        //日にち(前)ボタン　を押した時の処理
        ImageButton prevbutton = (ImageButton) mRootView.findViewById(R.id.imageButtonPrev);
        prevbutton.setOnClickListener((v) -> {
            doneKB();

            setPrevDay();
        });

        //次日ボタン を押した時の処理
        ImageButton imageButton = (ImageButton) mRootView.findViewById(R.id.imageButtonNext);
        //ボタンにイベントを付加
        imageButton.setOnClickListener((v) -> {
            doneKB();

            setNextDay();
        });

        // Opens a help page in a web view; the address is built from a fixed base plus a path
        // taken from resources.
        LinearLayout weightVariationStatusLink = (LinearLayout) mRootView.findViewById(R.id.sync_weight_annotation_view);
        //ボタンにイベントを付加
        weightVariationStatusLink.setOnClickListener(v -> {
            Uri uri = Uri.parse("https://web.example")
                    .buildUpon()
                    .appendEncodedPath(getString(R.string.faq_update_sync_vital_data_feature_url_path))
                    .build()
                    ;

            WebViewFragment webViewFragment = WebViewFragment.newInstance(uri.toString(), true, true, false);

            pushView(webViewFragment, webViewFragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        });

        // Opens the device-connection screen and logs a button tap tagged with this screen.
        Button connectDeviceButton = (Button) mRootView.findViewById(R.id.connect_device_button);
        connectDeviceButton.setOnClickListener(view -> {
            OmronConnectTopFragment next = OmronConnectTopFragment.newInstance(null);
            pushView(next, next.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            EventTracker eventTracker = LaluneApplication.getInstance().getEventTracker();
            TapButtonParams.OmronConnectDevice params = new TapButtonParams.OmronConnectDevice(Screen.WEIGHT_INPUT);
            eventTracker.trackEvent(new EventLog.TapButton(params));
        });

        Button syncButton = (Button) mRootView.findViewById(R.id.sync_weight_button);
        syncButton.setOnClickListener(view -> {
            syncWeightScaleData();
        });

        ///KB関連
        //体重 仕様入力ボタン
        setKBWeight(R.string.calendar_memo_weight_title, false);

        //体脂肪率 仕様入力ボタン)
        setKBFatPercent(R.string.calendar_memo_fatpercent_title, false);

        //記録 ボタン 体重を入力した時の処理
        Button btnSave = (Button) mRootView.findViewById(R.id.save_button);
        // Save flow: block repeated taps, close the keyboard, build a record for nowDate, validate
        // it, normalise the numbers, store it locally, fire input events, then sync or show the
        // completion dialog.
        btnSave.setOnClickListener((v) -> {
            if (mMoveFlag) {
                mMoveFlag = false;
            } else {
                return;
            }

            //キーボードを閉じる
            doneKB();

            SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());


            Boolean errorFlag = false;
            WeightDto ent = new WeightDto();
            WeightLogic cl = new WeightLogic(getActivity().getApplicationContext());

            // The dashes of an empty field's placeholder become zeros, so an untouched field
            // reads as 0 and is stored as empty below.
            ent.setSweight(weight1.replaceAll("-", "0"));
            ent.setSfatpercentage(fatpercentage.replaceAll("-", "0"));
            ent.setCreated(sd.format(nowDate));

            //1つでも未入力があれば、処理終了
            if (validateWeightAndFatPercentEmptyCheck(ent.getSweight(), ent.getSfatpercentage()) == false) {
                errorFlag = true;
            } else {
                //チェックOKが出れば各々チェックする
                if (validateWeight(ent.getSweight()) == false) {
                    errorFlag = true;
                    drawErrorMessage(R.id.inputWeight);
                }

                if (validateFatPercent(ent.getSfatpercentage()) == false) {
                    errorFlag = true;
                    drawErrorMessage(R.id.inputFatPercent);
                }
            }
            // retryFlag is cleared so that drawView keeps the error messages and typed values
            // instead of reloading. drawView also sets mMoveFlag back to true, so the user can tap
            // save again.
            if (errorFlag == true) {
                retryFlag = false;
                drawView();
                return;
            }

            // Zero means the field was left empty. Other values are rounded to one decimal,
            // half-even; for example, "65.25" becomes "65.2" and "65" becomes "65.0".
            DecimalFormat decFormat = new DecimalFormat("###.0");
            DecimalFormat fatDecFormat = new DecimalFormat("##.0");
            //0の場合空文字に
            if (Float.valueOf(ent.getSweight()) == 0.0f) {
                ent.setSweight("");
            } else {
                ent.setSweight(decFormat.format(new BigDecimal(ent.getSweight())));
            }
            //0の場合空文字に
            if (Float.valueOf(ent.getSfatpercentage()) == 0.0f) {
                ent.setSfatpercentage("");
            } else {
                ent.setSfatpercentage(fatDecFormat.format(new BigDecimal(ent.getSfatpercentage())));
            }

            // The normalised record is written locally before any network step, so the value is
            // kept even when offline.
            cl.setWeight(ent);

            // The events use weight1 and fatpercentage, so a field still holding its placeholder
            // counts as not entered. Entering both fires one combined event plus both first-time
            // events.
            boolean inputWeightFlag = false;
            boolean inputFatPercentFlag = false;
            if (!weight1.equals(getResources().getString(R.string.calendar_memo_weight_empty))) {
                inputWeightFlag = true;
            }

            if (!fatpercentage.equals(getResources().getString(R.string.calendar_memo_fatpercent_empty))) {
                inputFatPercentFlag = true;
            }

            ApplicationSetting applicationSetting = new ApplicationSetting(getContext());
            if (inputWeightFlag == true && inputFatPercentFlag == true) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_WEIGHT_AND_FAT_INPUT, null);
                sendWeightFirstInputEventIfFirstTime(applicationSetting);
                sendFatRateFirstInputEventIfFirstTime(applicationSetting);
            } else if (inputWeightFlag == true) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_WEIGHT_INPUT, null);
                sendWeightFirstInputEventIfFirstTime(applicationSetting);
            } else if (inputFatPercentFlag == true) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.COMPLETE_FAT_INPUT, null);
                sendFatRateFirstInputEventIfFirstTime(applicationSetting);
            }


            // Online, the sync reports back through onComplete or onError. Offline, the completion
            // dialog is shown at once, without the ad argument.
            if (CommonUtil.isConnected(getActivity().getApplicationContext())) {
                CommonUtil.sendWebApiWeightSync((MainActivity) getActivity(), this);
            } else {
                SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(WeightInputFragment.this);
                Bundle args = new Bundle();
                args.putString("dialog_title", dialogTitle);
                args.putString("dialog_main", dialogMessage);
                args.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputComplete(), 0, null, 0));
                dialogFragment.setArguments(args);
                dialogFragment.setTargetFragment(this, 0);

                // ダイアログを表示
                dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
            }
        });

        //消去 ボタン 体重を入力した時の処理
        Button buttonDelete = (Button) mRootView.findViewById(R.id.buttonDelete);
        // Asks for confirmation, passing the yyyy/MM/dd date; the dialog's OK lands in
        // onOkClicked.
        buttonDelete.setOnClickListener((v) -> {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

            Bundle args = new Bundle();
            args.putString("str", sdf1.format(nowDate));
            WeightDeleteDialogFragment dialog = WeightDeleteDialogFragment.newInstance();
            dialog.setTargetFragment(this, 0);
            dialog.setArguments(args);
            dialog.show(getParentFragmentManager(), getFragmentTag());
        });

        //KB閉じる用
        setEventForKeyBordHide();
        // A restored instance takes its values, mode and date from the bundle and turns off the
        // database reload. An unparsable date falls back to the current time.
        if (savedInstanceState != null) {
            getDataFlag = false;

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

            weight1 = savedInstanceState.getString(ARG_WEIGHT1);
            fatpercentage = savedInstanceState.getString(ARG_FATPERCENTAGE);
            mIsUpdate = savedInstanceState.getBoolean(ARG_IS_UPDATE);

            try {
                nowDate = sdf.parse(savedInstanceState.getString(ARG_DATE));
            } catch (Exception e) {
                Timber.e(e);
                nowDate = new Date();
            }
        }

        // Draws the restored date and values before drawView, which skips getWeightData because
        // getDataFlag is false.
        if (getDataFlag == false) {
            TextView tvInputDate = (TextView) mRootView.findViewById(R.id.inputDate);
            String dateString = getDateString();
            tvInputDate.setText(dateString);

            drawWeight();

            drawFatPercent();
        }

        drawView();

        return this.mRootView;
    }

    /**
     * Failure callback of the sync. The record is already stored locally, so the same completion
     * dialog as the non-paid success path is shown.
     */
    @Override
    public void onError() {
        if (!isAdded()) return;

        SendEndDialogFragment dialogFragment = SendEndDialogFragment.newInstance(WeightInputFragment.this);
        Bundle args = new Bundle();
        args.putString("dialog_title", dialogTitle);
        args.putString("dialog_main", dialogMessage);
        args.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputComplete(), 0, null, 0));
        args.putString("dialog_ad", "weight");

        dialogFragment.setArguments(args);
        dialogFragment.setTargetFragment(this, 0);

        try {
            // ダイアログを表示
            dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Called when the completion dialog ends: removes the dialog and leaves this screen. If state
     * has already been saved, the commit throws and the exception is logged.
     */
    @Override
    public void onFinished(SendEndDialogFragment dialogFragment) {
        if (!isAdded()) return;
        try {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.remove(dialogFragment);
            ft.commit();

            popView();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Called when the dialog asks to open a link. The dialog is removed and a web view for that
     * link is pushed on top, which leaves this screen on the back stack.
     */
    @Override
    public void onFinishedSendURL(SendEndDialogFragment dialogFragment, String str) {
        if (!isAdded()) return;
        try {

            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.remove(dialogFragment);
            ft.commit();

            LaluneBaseFragment next = WebViewFragment.newInstance(str);
            pushView(next, next.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Keyboard input callback that keeps the raw text; the save handler validates it later.
     */
    @Override
    public boolean onInputCompleteFatPercent(String count, boolean hideFlag) {
        fatpercentage = count;

        return true;
    }

    @Override
    public boolean onInputCompleteWeight(String count, boolean hideFlag) {
        this.weight1 = count;

        return true;
    }

    /**
     * Confirmed deletion: writes a record for the dialog's "DATE" with deleteFlag 1 through the
     * same setWeight used for saving, shows a toast and pops the screen. No sync call is made
     * here.
     */
    @Override
    public void onOkClicked(Bundle args) {
        if (!isAdded()) return;
        WeightDto ent = new WeightDto();
        ent.setCreated(args.getString("DATE"));
        ent.setDeleteFlag(1);

        CommonUtil.getToast(getActivity(), getString(R.string.complete_delete_message), Toast.LENGTH_LONG).show();
        WeightLogic cl = new WeightLogic(getActivity().getApplicationContext());
        cl.setWeight(ent);

        // A new instance returns the same TAG, so this pops the back-stack entry named by TAG.
        popView(WeightInputFragment.newInstance().getFragmentTag());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Without a date nothing is saved, and onCreateView then uses the argument or the current
        // date instead.
        if (nowDate == null) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());


        outState.putString(ARG_WEIGHT1, weight1);
        outState.putString(ARG_FATPERCENTAGE, fatpercentage);
        outState.putString(ARG_DATE, sdf.format(nowDate));
        outState.putBoolean(ARG_IS_UPDATE, mIsUpdate);
    }
}
