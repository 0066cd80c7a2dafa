/*
 * A basal temperature export screen: the user picks a period (40, 80 or 120 days) and whether to
 * export a graph, a list or both, then taps output to write the result to a file. Tapping output
 * checks storage permission below API 30 (R), or goes straight on from R upward, and then calls
 * drawGraph. drawGraph validates the form, shows a progress dialog and hands off to
 * drawGraphMakeToFile. That method waits one second on the UI handler, then starts a worker thread
 * that fetches holidays, draws the file and shows a completion dialog or a failure toast.
 * mMoveFlag is shared by the toolbar, validation and the worker as a repeat-tap guard. Export is
 * disabled unless the subscription check allows the graph-output function.
 */
package jp.daltarix.android.ui.basalTemperature.output;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Holiday;
import jp.daltarix.android.model.subscription.LandingPage;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.basalTemperature.top.BasalTemperatureTopFragment;
import jp.daltarix.android.ui.dialog.BasalTemperatureOutputDialogFragment;
import jp.daltarix.android.ui.dialog.RequestPermissionDialogFragment;
import jp.daltarix.android.ui.dialog.TemperatureOutputProgressDialogFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.GraphUtility;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Fragment for the export screen; it implements the permission dialog's listener so that the
 * explanation dialog's answer comes back through onClickResult.
 */
public class BasalTemperatureOutputFragment extends LaluneBaseFragment implements RequestPermissionDialogFragment.OnClickListener {
    private static final String TAG = BasalTemperatureOutputFragment.class.getSimpleName();

    private Toolbar mToolbar;

    /**
     * Bundle keys for the saved checkbox states; ARG_RADIO stores which period button was checked,
     * as 1, 2 or 3.
     */
    private static final String ARG_CHECK1 = "check1";
    private static final String ARG_CHECK2 = "check2";
    private static final String ARG_RADIO = "radio";

    /**
     * Created in onCreateView on the UI thread, so runnables posted from the worker thread
     * (tracking, failure toast) run back on the UI thread.
     */
    private Handler mHandler;

    /**
     * Repeat-tap guard: true means an action may start. It is cleared by validateOutputForm and by
     * the toolbar click, and set true again on a validation error, after a finished export, after
     * a failed one, and whenever the view is recreated.
     */
    private boolean mMoveFlag;

    /**
     * Returned by shouldPasscodeCheck; cleared when a permission result arrives and set back to
     * true in onStop.
     */
    private boolean mShouldPassCodeCheck = true;

    /**
     * Progress dialog shown by drawGraph; the worker thread dismisses it on both success and
     * failure.
     */
    private TemperatureOutputProgressDialogFragment objDialog;

    private View basalTemperatureView;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final int MY_PERMISSIONS_REQUEST_WRITE_STORAGE = 0;

    public BasalTemperatureOutputFragment() {
    }

    public static BasalTemperatureOutputFragment newInstance() {
        BasalTemperatureOutputFragment fragment = new BasalTemperatureOutputFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mToolbar is assigned in onCreateView, which runs before onActivityCreated, so it is set
        // by the time the toolbar is customized here.
        customizeToolbar();
        ((MainActivity) requireActivity()).hideActionBar();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        // Opening this fragment slides it in from the bottom and closing it slides it out to the
        // bottom; every other transition uses the still animation.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //連打防止
        mMoveFlag = true;

        // GAトラッキング
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_TEMPERATURE_OUTPUT, null);

        // Inflate the layout for this fragment
        basalTemperatureView = inflater.inflate(R.layout.fragment_temperature_output, container, false);

        //Initialize handler
        mHandler = new Handler();

        mToolbar = basalTemperatureView.findViewById(R.id.toolbar);

        CheckBox outputGraphCheckbox = basalTemperatureView.findViewById(R.id.outputGraphCheckbox);
        CheckBox outputListCheckbox = basalTemperatureView.findViewById(R.id.outputListCheckbox);
        // The touch area is widened to the whole parent view, so a tap anywhere on the row toggles
        // the checkbox; the list checkbox uses its named row layout instead of its direct parent.
        delegateTouchArea(outputGraphCheckbox, (View) outputGraphCheckbox.getParent());
        delegateTouchArea(outputListCheckbox, basalTemperatureView.findViewById(R.id.outputListCheckboxLayout));

        final RadioButton radioButtonTerm1 = basalTemperatureView.findViewById(R.id.radioButtonTerm1);
        final RadioButton radioButtonTerm2 = basalTemperatureView.findViewById(R.id.radioButtonTerm2);
        final RadioButton radioButtonTerm3 = basalTemperatureView.findViewById(R.id.radioButtonTerm3);

        // ラジオボタン及びそのタッチエリアを押下時、3種類の項目を切り替えるようにする
        radioButtonTerm1.setOnClickListener(view -> toggleRadioButton(1));
        radioButtonTerm2.setOnClickListener(view -> toggleRadioButton(2));
        radioButtonTerm3.setOnClickListener(view -> toggleRadioButton(3));
        delegateTouchArea(radioButtonTerm1, (View)radioButtonTerm1.getParent());
        delegateTouchArea(radioButtonTerm2, (View)radioButtonTerm2.getParent());
        delegateTouchArea(radioButtonTerm3, (View)radioButtonTerm3.getParent());

        // チェックボックス、ラジオボタンのチェック状態をバンドルから復帰する
        if (savedInstanceState != null) {
            // A missing key reads as 0, which matches no case and leaves every button unchecked;
            // getTermDays would then return 0.
            switch (savedInstanceState.getInt(ARG_RADIO)) {
                case 1:
                    radioButtonTerm1.setChecked(true);
                    break;
                case 2:
                    radioButtonTerm2.setChecked(true);
                    break;
                case 3:
                    radioButtonTerm3.setChecked(true);
                    break;
            }

            outputGraphCheckbox.setChecked(savedInstanceState.getBoolean(ARG_CHECK1));
            outputListCheckbox.setChecked(savedInstanceState.getBoolean(ARG_CHECK2));
        } else {
            // First launch defaults: graph on, list off, 40-day period.
            outputGraphCheckbox.setChecked(true);
            outputListCheckbox.setChecked(false);
            radioButtonTerm1.setChecked(true);
        }

        //-- 課金の有無
        if(SubscriptionACL.INSTANCE.isAllow(
                PaidFunction.OUTPUT_TEMPERATURE_GRAPH,
                new ApplicationSetting(getContext()).getSKU())) {
            basalTemperatureView.findViewById(R.id.radioSubmitGraph).setEnabled(true);
            basalTemperatureView.findViewById(R.id.temperature_output_billing_layout).setVisibility(View.GONE);
        }
        else {
            setBillingLayout();
        }

        //出力ボタンクリック時
        basalTemperatureView.findViewById(R.id.radioSubmitGraph).setOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // From API 30 (R) upward the permission is not checked at all; below it,
            // WRITE_EXTERNAL_STORAGE must already be granted before exporting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || ContextCompat.checkSelfPermission(getActivity(),Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                drawGraph();
            } else {
                ApplicationSetting applicationSetting = new ApplicationSetting(getActivity());

                boolean isOncePermissionRequest = applicationSetting.isOncePermissionRequestForExternalStorage();
                boolean flag = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // If the app has asked before and the system no longer wants a rationale shown,
                // the request would not bring up a system prompt. In that case the app's own
                // dialog, which leads to the settings screen, is shown. Otherwise the request is
                // recorded and the system prompt is requested.
                if (isOncePermissionRequest && !flag) {
                    requestAllowPermission();
                } else {
                    applicationSetting.setOncePermissionRequestForExternalStorage(true);
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
                }
            }
        });

        // Google Analyticsのタグが埋め込まれたURLの設定
        try {
            MainActivity activity = ((MainActivity) requireActivity());
            String piwikUrl = CommonUtil.getTrackingUrl(activity.getTrackingConfig().getTemperatureUrls().getOutput(), 0, null, 0);
            ((MainActivity) requireActivity()).runGoogleAnalytics(piwikUrl);
        } catch (Exception e){
            Timber.e(e);
        }

        return basalTemperatureView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // バンドルにチェックボックス、ラジオボタンの状態を保持する

        CheckBox outputGraphCheckbox = basalTemperatureView.findViewById(R.id.outputGraphCheckbox);
        CheckBox outputListCheckbox = basalTemperatureView.findViewById(R.id.outputListCheckbox);

        final RadioButton radioButtonTerm1 = basalTemperatureView.findViewById(R.id.radioButtonTerm1);
        final RadioButton radioButtonTerm2 = basalTemperatureView.findViewById(R.id.radioButtonTerm2);
        // If neither of the first two buttons is checked, 3 is stored, even when no button is
        // checked.
        if (radioButtonTerm1.isChecked()) {
            outState.putInt(ARG_RADIO, 1);
        } else if (radioButtonTerm2.isChecked()) {
            outState.putInt(ARG_RADIO, 2);
        } else {
            outState.putInt(ARG_RADIO, 3);
        }
        outState.putBoolean(ARG_CHECK1, outputGraphCheckbox.isChecked());
        outState.putBoolean(ARG_CHECK2, outputListCheckbox.isChecked());
    }

    @Override
    public boolean shouldPasscodeCheck() {
        return mShouldPassCodeCheck;
    }

    @Override
    public void onBackPressed() {
        backFragment();
    }

    @Override
    public void onStop() {
        // Restores the passcode check for the next time the screen returns after leaving.
        mShouldPassCodeCheck = true;
        super.onStop();
    }

    /**
     * タッチ領域を拡張する
     * @param targetView 対象となるビュー
     * @param parentView ターゲットビューを包括する親ビュー
     */
    private void delegateTouchArea(final View targetView, final View parentView) {
        // Posted so that it runs after layout, when the parent's drawing rect has real bounds.
        // Touches anywhere inside the parent are then forwarded to the target view.
        parentView.post(() -> {
            Rect bounds = new Rect();
            parentView.getDrawingRect(bounds);
            parentView.setTouchDelegate(new TouchDelegate(bounds, targetView));
        });
    }

    private void setBillingLayout() {
        // The output button stays disabled, and the subscription button opens the export landing
        // page in a web view.
        basalTemperatureView.findViewById(R.id.radioSubmitGraph).setEnabled(false);
        basalTemperatureView.findViewById(R.id.select_subscriptions_button).setOnClickListener(view -> {
            LaluneBaseFragment fragment = WebViewFragment.newInstance(LandingPage.TEMPERATURE_OUTPUT.getUrl());
            pushView(fragment, fragment.getFragmentTag());
        });
        basalTemperatureView.findViewById(R.id.temperature_output_billing_layout).setVisibility(View.VISIBLE);
    }

    /**
     * 前画面へ戻る
     */
    private void backFragment() {
        // If there is a back stack entry it is popped; otherwise the screen is replaced by the
        // basal temperature top screen, so back always has somewhere to go.
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            popView();
        } else {
            LaluneBaseFragment fragment = BasalTemperatureTopFragment.newInstance();
            setView(fragment, fragment.getFragmentTag());
        }
    }

    private void customizeToolbar() {
        TextView title = mToolbar.findViewById(R.id.header_title);
        title.setText(R.string.basal_temperature_output_title);

        mToolbar.inflateMenu(R.menu.menu_back);
        mToolbar.setOnMenuItemClickListener(item -> {
            // The guard is consumed here and this path never restores it, since backFragment
            // leaves the screen. Any menu item other than back throws.
            if (mMoveFlag) {
                mMoveFlag = false;

                if (item.getItemId() == R.id.action_back) {
                    backFragment();
                } else {
                    throw new IllegalArgumentException();
                }
            }
            return true;
        });
    }

    /**
     *  ラジオボタンの同時ONを避けるため、作成する。
     *
     * @param id 切り替えるラジオボタンID
     */
    private void toggleRadioButton(int id) {
        final RadioButton radioButtonTerm1 = basalTemperatureView.findViewById(R.id.radioButtonTerm1);
        final RadioButton radioButtonTerm2 = basalTemperatureView.findViewById(R.id.radioButtonTerm2);
        final RadioButton radioButtonTerm3 = basalTemperatureView.findViewById(R.id.radioButtonTerm3);
        // An id outside 1 to 3 changes nothing.
        switch (id) {
            case 1:
                radioButtonTerm1.setChecked(true);
                radioButtonTerm2.setChecked(false);
                radioButtonTerm3.setChecked(false);
                break;
            case 2:
                radioButtonTerm1.setChecked(false);
                radioButtonTerm2.setChecked(true);
                radioButtonTerm3.setChecked(false);
                break;
            case 3:
                radioButtonTerm1.setChecked(false);
                radioButtonTerm2.setChecked(false);
                radioButtonTerm3.setChecked(true);
                break;
        }
    }

    /**
     * 体温グラフを出力する
     */
    private void drawGraph() {
        // Order matters: validateOutputForm also takes the repeat-tap guard, so the progress
        // dialog appears only for a tap that passed validation. The dialog cannot be cancelled by
        // the user.
        if (!isAdded()) {
            return;
        }

        if (!validateOutputForm()) {
            return;
        }

        objDialog = TemperatureOutputProgressDialogFragment.newInstance();
        objDialog.setCancelable(false);
        objDialog.show(getParentFragmentManager(), objDialog.getFragmentTag());

        //ファイルに描画
        drawGraphMakeToFile();
    }

    /**
     * ファイルに描画
     */
    private void drawGraphMakeToFile() {
        // イベントトラッキング 体温グラフ出力
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_TEMPERATURE_OUTPUT, null);

        // Runs on the UI handler after 1000 ms. The period and checkbox references are taken
        // there, but the worker thread reads isChecked again when it draws.
        mHandler.postDelayed(() -> {
            int term = getTermDays();

            final CheckBox checkbox1 = basalTemperatureView.findViewById(R.id.outputGraphCheckbox);
            final CheckBox checkbox2 = basalTemperatureView.findViewById(R.id.outputListCheckbox);

            try {
                Thread thread = new Thread(() -> {
                    MainActivity activity = (MainActivity)getActivity();

                    if (activity == null) {
                        return;
                    }

                    Calendar graphFirstDate = Calendar.getInstance();
                    // The first date is term minus one days back, so today counts as a day. For
                    // example, term 40 gives add(DATE, -39), a 40-day span ending today; the end
                    // date is the current time.
                    graphFirstDate.add(Calendar.DATE, -1 * (term - 1));
                    Date endDate = new Date();

                    // APIリクエストのための時間のフォーマットを用意
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateApiFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    // 今回グラフを表示する期間の祝日一覧をAPIで取得する
                    Holiday holiday = new Holiday(activity.getApplicationContext());
                    JSONObject jsonArray = null;
                    try {
                        // If the holiday request throws, jsonArray stays null and null is passed
                        // on to drawGraphToFile.
                        jsonArray = holiday.getHolidayFromWebAPI(activity, dateApiFormat.format(graphFirstDate.getTime()), dateApiFormat.format(endDate));
                    } catch (Exception e) {
                        // 例外が発生した場合、nullが入るのでtry-catch
                        Timber.e(e);
                    }

                    try {
                        // One tracking hit is posted to the UI thread for each selected output
                        // type, before drawing starts.
                        if ( checkbox1.isChecked() ) {
                            // Google Analyticsのタグが埋め込まれたURLの設定
                            mHandler.postDelayed(() -> {
                                String piwikUrl = CommonUtil.getTrackingUrl(activity.getTrackingConfig().getTemperatureUrls().getOutputCompleteGraph(), 0, null, 0);
                                activity.runGoogleAnalytics(piwikUrl);
                            }, 0);
                        }

                        if ( checkbox2.isChecked() ) {
                            // Google Analyticsのタグが埋め込まれたURLの設定
                            mHandler.postDelayed(() -> {
                                String piwikUrl = CommonUtil.getTrackingUrl(activity.getTrackingConfig().getTemperatureUrls().getOutputCompleteData(), 0, null, 0);
                                activity.runGoogleAnalytics(piwikUrl);
                            }, 0);
                        }

                        GraphUtility graphUtility = new GraphUtility(0, 0);
                        graphUtility.drawGraphToFile(
                                graphFirstDate.getTime(),
                                term,
                                checkbox1.isChecked(),
                                checkbox2.isChecked(),
                                getActivity().getApplicationContext(),
                                jsonArray);

                        //ダイアログの終了
                        if (objDialog != null ) {
                            objDialog.dismiss();
                        }

                        //ファイルを保存しました　ダイアログ
                        BasalTemperatureOutputDialogFragment objDialog2 = BasalTemperatureOutputDialogFragment.newInstance();
                        objDialog2.setTargetFragment(BasalTemperatureOutputFragment.this, 0);
                        mMoveFlag = true; //ダイアログ終了
                        if (isAdded()) {
                            objDialog2.show(getParentFragmentManager(), objDialog2.getFragmentTag());
                        }

                    } catch(Exception e) {
                        // 例外が発生した場合、ダイアログを削除してファイル出力の失敗を通知
                        Timber.e(e);

                        //ダイアログの終了
                        if (objDialog != null ) {
                            objDialog.dismiss();
                        }

                        // uiスレッドへ移譲
                        mHandler.postDelayed(() ->{
                            // The fragment may have been detached while the worker ran; in that
                            // case neither the toast nor the guard reset happens.
                            if (!isAdded()) {
                                return;
                            }

                            CommonUtil.getToast(
                                    getActivity(),
                                    "ファイルを作成できませんでした。", Toast.LENGTH_LONG
                            ).show();
                            mMoveFlag = true; //ダイアログ終了
                        }, 0);
                    }
                });
                thread.start();
            } catch(Exception e) {
                Timber.e(e);
            }

        }, 1000);
    }

    /**
     * 期間を取得する
     * 40,80,120のいずれか、設定されていない場合は0
     */
    private int getTermDays() {
        final RadioButton radioButtonTerm1 = basalTemperatureView.findViewById(R.id.radioButtonTerm1);
        final RadioButton radioButtonTerm2 = basalTemperatureView.findViewById(R.id.radioButtonTerm2);
        final RadioButton radioButtonTerm3 = basalTemperatureView.findViewById(R.id.radioButtonTerm3);
        int term = 0;
        if (radioButtonTerm1.isChecked()) {
            term = 40;
        } else if (radioButtonTerm2.isChecked()) {
            term = 80;
        } else if (radioButtonTerm3.isChecked()) {
            term = 120;
        }
        return term;
    }

    /**
     * エラーがある場合はエラービューに表示
     */
    private boolean validateOutputForm() {

        // 連打防止
        if (!mMoveFlag) {
            return false;
        }
        mMoveFlag = false;

        final LinearLayout lin = basalTemperatureView.findViewById(R.id.inputErrorCheckBox);
        final TextView txt = basalTemperatureView.findViewById(R.id.inputErrorCheckBoxMessage);

        final CheckBox checkbox1 = basalTemperatureView.findViewById(R.id.outputGraphCheckbox);
        final CheckBox checkbox2 =  basalTemperatureView.findViewById(R.id.outputListCheckbox);

        // If neither output is chosen, the error row is shown and the guard restored so the user
        // can retry. On success the guard stays cleared until the export ends.
        if (!checkbox1.isChecked() && !checkbox2.isChecked())  {
            lin.setVisibility(View.VISIBLE);
            txt.setText(getResources().getText(R.string.error_message_requied));
            mMoveFlag = true;
            return false;
        } else {
            lin.setVisibility(View.GONE);
            txt.setText("");
            return true;
        }
    }

    private void requestAllowPermission() {
        // Shows the app's explanation dialog with this fragment as target; the user's answer comes
        // back to onClickResult.
        if (!isAdded()) {
            return;
        }
        String message = getResources().getString(R.string.dialog_request_permission_external_storage);
        RequestPermissionDialogFragment dialog = RequestPermissionDialogFragment.newInstance(message);
        dialog.setPositiveText(getResources().getString(R.string.dialog_request_permission_external_storage_positive));
        dialog.setNegativeText(getResources().getString(R.string.dialog_request_permission_external_storage_negative));
        dialog.setTargetFragment(BasalTemperatureOutputFragment.this, 0);
        dialog.show(getParentFragmentManager(), getFragmentTag());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Cleared on every permission result, before the request code is checked.
        mShouldPassCodeCheck = false;
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    drawGraph();
                } else {
                    requestAllowPermission();
                }
                return;
            }
        }
    }

    @Override
    public void onClickResult(boolean isPositive) {
        // Only the positive answer does anything: it opens the settings screen; the negative
        // answer just closes the dialog.
        if (isPositive) {
            openApplicationDetailsSettings();
        }
    }

    private void openApplicationDetailsSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI with this app's package name makes the intent open this app's own
        // details page in system settings.
        Uri uri = Uri.fromParts("package", requireActivity().getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public String getFragmentTag() {
        // Used as the tag when this fragment is pushed or set by name, and for the permission
        // dialog shown from it.
        return TAG;
    }
}
