/*
 * BMI height input screen: it loads the stored height target, lets the user edit it through the
 * base class keyboard, validates the value and sends it to the web API through SendWebApi.
 * inputFlag gates the submit button; drawView and the failure paths set it again so the user can
 * resubmit. On success the response is written to the local database, and the screen is popped
 * either after a toast or after a completion dialog, depending on the SKU. retryFlag lets the
 * error and retry paths redraw without reloading or redrawing the height. getDataFlag skips the
 * database load when the height was restored from saved state.
 */
package jp.daltarix.android.ui.weight.inputBmi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.LaluneBaseToolFragment;
import jp.daltarix.android.dto.WeightTargetDto;
import jp.daltarix.android.logic.WeightTargetLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;

import org.json.JSONObject;

import timber.log.Timber;

public class WeightInputBmiFragment extends LaluneBaseToolFragment implements OnlineCheckDialogFragment.OnlineCheckClickListener, SendWebApi.sendWebApiCompleteListener, SendEndDialogFragment.OnFinishedListener {

    private static final String TAG = "WeightInputBmiFragment";

    /**
     * Bundle key for heightTarget across recreation.
     */
    private static final String ARG_HIGHT_TARGET = "hightTarget";

    /**
     * Current height as text, taken from the local database, the keyboard callback or saved state;
     * when nothing is stored it holds the empty-height placeholder string.
     */
    private String heightTarget;

    private Toolbar mToolbar;

    /**
     * True while a submit tap may start validation and sending; it is cleared at the start of each
     * submit.
     */
    private boolean inputFlag = false;
    //falseの間、drawViewは身長の取得と表示を行わない
    private boolean retryFlag = true;
    //身長データを取得するか
    private Boolean getDataFlag = Boolean.TRUE;

    public WeightInputBmiFragment() {
    }

    /**
     * ツールバーをカスタマイズ
     */
    private void customizeToolbar() {
        TextView textView = mToolbar.findViewById(R.id.header_title);
        textView.setText(R.string.weight_bmi_input_title);
        mToolbar.inflateMenu(R.menu.menu_back);
        // Only the back item is expected; any other menu item id throws IllegalArgumentException.
        mToolbar.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_back:
                    popView();
                    return true;
                default:
                    throw new IllegalArgumentException();
            }
        });
    }

    private void drawView() {
        // Enables the submit button each time the screen is drawn.
        inputFlag = true;

        ((MainActivity)getActivity()).hideActionBar();
        // The result is ignored; the call is made for its side effect of showing the offline
        // dialog.
        isConnected();

        //キーボードを閉じる
        closeKB();

        if (getDataFlag && retryFlag) {
            getWeightTargetData();
        }
        // After a validation error or a retry, the flag is reset and the height is not redrawn, so
        // the next call behaves normally again.
        if (!retryFlag) {
            retryFlag = true;
            return;
        }
        //高さを表示
        drawHeight();
    }

    /**
     * 高さデータを取得し、テキストに反映させる
     */
    private void getWeightTargetData() {
        // Reads the stored target from the local database; a null record, an empty height, or an
        // exception (a null height string throws here too) leaves the placeholder text instead.
        WeightTargetDto weightTarget = new WeightTargetLogic(getActivity().getApplicationContext()).getWeightTargetList();

        if (weightTarget != null) {

            try {
                if (weightTarget.getSheightTarget().length() == 0) {
                    heightTarget = getResources().getString(R.string.calendar_memo_height_empty);
                } else {
                    heightTarget = weightTarget.getSheightTarget();
                }
            } catch(Exception e) {
                Timber.e(e);
                heightTarget = getResources().getString(R.string.calendar_memo_height_empty);
            }
        } else {
            heightTarget = getResources().getString(R.string.calendar_memo_height_empty);
        }
        setHeight(heightTarget);
    }

    public static WeightInputBmiFragment newInstance() {
        return new WeightInputBmiFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * インターネット接続が不可能な時は、falseを返し、インターネットに接続するかどうかを確認するための
     * ダイアログを表示します。
     * @return	true : インターネットに接続可能
     *   	 	false :インターネットに接続不可能
     */
    public boolean isConnected() {
        // Shows the retry dialog with this fragment as its target; onRetryClicked then redraws
        // without reloading. getActivity must not be null here.
        if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
            OnlineCheckDialogFragment f = OnlineCheckDialogFragment.newInstance();
            f.setTargetFragment(this, 0);
            f.show(getParentFragmentManager(), "check");
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(JSONObject response) {
        // The result can arrive after the fragment is detached, in which case nothing is saved or
        // shown.
        if (!isAdded()) {
            return;
        } else {
            // アプリデータベースに登録
            WeightTargetLogic logic = new WeightTargetLogic(getActivity());
            logic.appDatabaseRun(response);

            // If the SKU allows the DISABLE_ADS function, the user gets a toast and an immediate
            // pop; otherwise the completion dialog is shown, with its title, message, tracking URL
            // and ad key passed in its arguments.
            ApplicationSetting setting = new ApplicationSetting(getContext());
            // 有料会員かどうか
            if(SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, setting.getSKU())) {
                Toast toast = CommonUtil.getToast(getContext(), getResources().getString(R.string.weight_input_height_end), Toast.LENGTH_LONG);
                toast.show();
                popView(getFragmentTag());
            } else {
                // 入力終了ダイアログ表示
                SendEndDialogFragment sendEndDialogFragment = SendEndDialogFragment.newInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("dialog_title", getResources().getString(R.string.weight_input_height_end_title));
                bundle.putString("dialog_main",  getResources().getString(R.string.weight_input_height_end));
                bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputBmiSettingComplete(), 0, null, 0));
                bundle.putString("dialog_ad", "weight");
                sendEndDialogFragment.setArguments(bundle);

                // 通信結果のハンドリング
                sendEndDialogFragment.setTargetFragment(this, 0);
                // ダイアログのフラグメントトランザクションを開始する。
                try {
                    sendEndDialogFragment.show(getParentFragmentManager(), sendEndDialogFragment.getFragmentTag());
                } catch (IllegalStateException e) {
                    // show throws IllegalStateException once the fragment manager has saved its
                    // state; the error is logged and the dialog is not shown.
                    Timber.e(e);
                }
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Slides in from the bottom when opened, out to the bottom when closed, and stays still
        // for every other transition.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_weight_input_bmi, container, false);

        mToolbar = mRootView.findViewById(R.id.toolbar);
        customizeToolbar();

        // Sets up the base class keyboard for height entry; the entered value comes back through
        // onInputCompleteHeight.
        setKBHeight(R.string.matenity_set_height, false);

        final Button b = (Button) mRootView.findViewById(R.id.buttonSubmitBmi);
        b.setOnClickListener(view -> {
                if (inputFlag) {
                    inputFlag = false;
                    //キーボードを閉じる
                    doneKB();

                    final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd",
                            Locale.getDefault());

                    Boolean error = false;

                    final WeightTargetDto target = new WeightTargetDto();

                    // Every hyphen in the text becomes 0 before validation.
                    target.setSheightTarget(heightTarget.replaceAll("-", "0"));

                    // For an invalid height, the retryFlag set here makes the drawView call below
                    // enable the button again without reloading or redrawing the height.
                    if(!validateHeight(target.getSheightTarget())) {
                        retryFlag = false;
                        error = true;
                        drawErrorMessage(R.id.inputHeight);
                    }

                    if(error) {
                        drawView();
                        return;
                    }

                    // Formats with at least one decimal place and no grouping: 160 becomes
                    // "160.0", and 160.25 becomes "160.2" under the default half-even rounding.
                    final DecimalFormat decimalformat = new DecimalFormat("###.0");

                    final WeightTargetDto registTarget = new WeightTargetDto();

                    registTarget.setSheightTarget(decimalformat.format(new BigDecimal(target.getSheightTarget())));
                    // The created date is today, in yyyy/MM/dd with the default locale.
                    registTarget.setCreated(df.format(new Date()));

                    // 通信確認
                    if (isConnected()) {
                        // 身長を登録
                        SendWebApi sendAPI = new SendWebApi(getActivity());
                        sendAPI.setWeightBmiTarget(registTarget, this);
                    } else {
                        // Offline: isConnected has shown the dialog, and the button is enabled
                        // again so the user can resubmit.
                        inputFlag = true;
                    }

                }
            });

        // After recreation the height comes from the saved state, and getDataFlag stops drawView
        // from overwriting it with the stored value.
        if (savedInstanceState != null) {
            getDataFlag = Boolean.FALSE;
            heightTarget = savedInstanceState.getString(ARG_HIGHT_TARGET);
        }

        //google analytics トラッキング
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputBmiSetting(),0,null,0));
        } catch (Exception e) {
            Timber.e(e);
        }

        // Draws the restored height before drawView runs.
        if (!getDataFlag) {
            drawHeight();
        }

        drawView();

        return mRootView;
    }

    @Override
    public void onError(Bundle args) {
        // Fragment が Activity と結びついていないなら、Activity の持ち物を利用できないので、処理を止める
        if (!isAdded()) {
            return;
        }

        // Enables submit again so the user can resend after the failure toast.
        inputFlag = true;

        String errorMessage = getString(R.string.error_connection_failed);

        Toast mToast = CommonUtil.getToast(getActivity().getApplicationContext(),
                errorMessage,
                Toast.LENGTH_LONG);
        mToast.show();

    }

    @Override
    public void onFinished(SendEndDialogFragment form) {
        if (!isAdded()) {
            return;
        }
        try {
            final FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            // Removes the dialog, then pops this screen now that the height is registered.
            fragmentTransaction.remove(form);
            fragmentTransaction.commit();
            // 登録が完了したので過去の入力画面はpopする
            popView();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinishedSendURL(SendEndDialogFragment form, String url) {
        if (!isAdded()) {
            return;
        }
        try {
            // fragmentを消去
            final FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.remove(form);
            fragmentTransaction.commit();
            // 登録が完了したので過去の入力画面はpopする
            popView();
            // 指定のURLに遷移
            final LaluneBaseFragment f = WebViewFragment.newInstance(url);
            // Opens the URL chosen in the dialog after this screen has been popped.
            pushView(f, f.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onInputCompleteHeight(String height, boolean tutorial) {
        // Keeps the keyboard's value as the height to submit; returning true accepts it.
        heightTarget = height;
        return true;
    }

    @Override
    public void onRetryCanceled(Bundle args) {

    }

    @Override
    public void onRetryClicked(Bundle args) {
        //身長を再取得せずに再描画する
        retryFlag = false;
        // With retryFlag false, drawView enables the button again and shows the offline dialog if
        // still needed, but skips the reload.
        drawView();
        return;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onCreateView, where it also turns off the database load.
        outState.putString(ARG_HIGHT_TARGET, heightTarget);
    }

}
