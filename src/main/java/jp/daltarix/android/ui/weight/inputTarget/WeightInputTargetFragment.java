/*
 * Screen for entering a target weight and body-fat percentage: it shows the stored targets from
 * the local database and submits new ones. The send button validates the typed strings, formats
 * them into a WeightTargetDto and hands it to SendTargetWebApi, which calls back onComplete or
 * onError on the main thread. On success the response is written to the local database, and the
 * screen closes either with a toast or through SendEndDialogFragment. inputFlag, retryFlag and
 * getDataFlag coordinate repeated taps, the offline retry dialog and restored state.
 */
package jp.daltarix.android.ui.weight.inputTarget;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.component.LaluneBaseToolFragment;
import jp.daltarix.android.dto.WeightDto;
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

public class WeightInputTargetFragment extends LaluneBaseToolFragment implements OnlineCheckDialogFragment.OnlineCheckClickListener, SendTargetWebApi.sendWebApiCompleteListener, SendEndDialogFragment.OnFinishedListener {

    private static final String TAG = WeightInputTargetFragment.class.getSimpleName();
    private static final String ARG_WEIGHT1 = "weight1";
    private static final String ARG_FATPERCENTAGE = "fatpercentage";

    private String weightTarget;
    private String fatpercentageTarget;
    private boolean inputFlag = false; //Flag for determining whether to tap the input button or not
    private boolean retryFlag = true; //Determine if you are a retry or not
    private Boolean getDataFlag = true; //Determine whether to fetch data from local DB

    private Handler mHandler;
    private Toolbar mToolbar;
    private WeightTargetDto sendData; //For sending data

    private void customizeToolbar() {
        TextView title = mToolbar.findViewById(R.id.header_title);
        title.setText(R.string.weight_input_target_title);
        mToolbar.inflateMenu(R.menu.menu_back);
        mToolbar.setOnMenuItemClickListener((item) -> {
            switch (item.getItemId()) {

                case R.id.action_back:
                    popView();
                    break;

                default:
                    // Only the back item is expected in this menu, so any other item id fails
                    // loudly.
                    throw new IllegalArgumentException();

            }


            return true;
        });
    }

    /**
     * Re-enables the send button and checks connectivity, which shows the offline dialog when
     * needed; its return value is ignored here. On a retry the flag is only reset and the fields
     * are not redrawn, so typed values and error messages stay on screen.
     */
    private void drawView() {
        inputFlag = true;
        isConnected();
        ((MainActivity) getActivity()).hideActionBar();
        ((LinearLayout) mRootView.findViewById(R.id.weightInputTarget)).setVisibility(View.VISIBLE);
        closeKB();
        //Fetch data from local DB
        if (getDataFlag && retryFlag) {
            getWeightTargetData();
        }
        if (!retryFlag) {
            //If it is a retry, do the following without changing the value
            retryFlag = true;
        } else {
            drawWeight();
            drawFatPercent();
        }
    }
    /**
     * Reads the stored target through WeightTargetLogic and pushes it into the input views. A
     * missing record, an empty string or any exception (such as length() on a null getter result)
     * falls back to the placeholder strings from resources.
     */
    private void getWeightTargetData() {
        WeightTargetDto weightTargetDto;
        WeightTargetLogic weightTargetLogic = new WeightTargetLogic(getActivity().getApplicationContext());
        weightTargetDto = weightTargetLogic.getWeightTargetList();
        if (weightTargetDto != null) {
            try {
                if (weightTargetDto.getSweightTarget().length() == 0) {
                    weightTarget = getResources().getString(R.string.calendar_memo_weight_empty);
                } else {
                    weightTarget = weightTargetDto.getSweightTarget();
                }
            } catch (Exception e) {
                Timber.e(e);
                weightTarget = getResources().getString(R.string.calendar_memo_weight_empty);
            }
            try {
                if (weightTargetDto.getSfatpercentageTarget().length() == 0) {
                    fatpercentageTarget = getResources().getString(R.string.calendar_memo_fatpercent_empty);
                } else {
                    fatpercentageTarget = weightTargetDto.getSfatpercentageTarget();
                }
            } catch (Exception e) {
                Timber.e(e);
                fatpercentageTarget = getResources().getString(R.string.calendar_memo_fatpercent_empty);
            }
        } else {
            weightTarget = getResources().getString(R.string.calendar_memo_weight_empty);
            fatpercentageTarget = getResources().getString(R.string.calendar_memo_fatpercent_empty);
        }

        setWeight(weightTarget);
        setFatPercentage(fatpercentageTarget);


    }

    public static WeightInputTargetFragment newInstance() {
        WeightInputTargetFragment fragment = new WeightInputTargetFragment();
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * Returns false and shows OnlineCheckDialogFragment with this fragment as target when offline,
     * so its retry lands in onRetryClicked.
     */
    public boolean isConnected() {
        if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
            OnlineCheckDialogFragment dialog = OnlineCheckDialogFragment.newInstance();
            dialog.setTargetFragment(this, 0);
            FragmentManager fragmentManager = getParentFragmentManager();
            dialog.show(fragmentManager, "check");
            return false;
        }
        return true;
    }

    @Override
    public void onComplete(JSONObject object) {



        // The callback may arrive after the fragment has left its activity, when getActivity() and
        // getResources() would not be usable.
        if (!this.isAdded()) {
            return;
        }

        // Posting with a 1 ms delay moves the work to a later message, so isAdded is checked again
        // before touching the activity.
        mHandler.postDelayed(() -> {

            if (!this.isAdded())
                return;

            // The server response is saved locally before either closing path runs, so both paths
            // leave the database updated.
            new WeightTargetLogic(getActivity()).appDatabaseRun(object);

            ApplicationSetting setting = new ApplicationSetting(getContext());
            // Users whose SKU allows DISABLE_ADS get only a toast and the screen closes; everyone
            // else sees the completion dialog, which receives the "weight" ad key.
            if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, setting.getSKU())) {

                CommonUtil.getToast(getContext(), getResources().getString(R.string.weight_input_target_end), Toast.LENGTH_LONG).show();
                popView(getFragmentTag());
                return;
            }

            SendEndDialogFragment dialog = SendEndDialogFragment.newInstance(this);
            Bundle args = new Bundle();
            args.putString("dialog_title", getResources().getString(R.string.weight_input_target_end_title));
            args.putString("dialog_main",
                    getResources().getString(R.string.weight_input_target_end));
            args.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputTargetComplete(), 0, null, 0));
            args.putString("dialog_ad", "weight");
            dialog.setArguments(args);
            dialog.setTargetFragment(this, 0);
            // show can throw IllegalStateException once the activity state is saved; it is logged
            // and the dialog is skipped.
            try {
                dialog.show(getParentFragmentManager(), dialog.getFragmentTag());
            } catch (IllegalStateException e) {
                Timber.e(e);
            }

        }, 1);

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {

        // Slides in from the bottom when opening and out to the bottom when closing; every other
        // transition uses the still animation.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                && enter) {
            return AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE
                && !enter) {
            return AnimationUtils.loadAnimation(getActivity(),
                   R.anim.slide_out_to_bottom);
        }

        return AnimationUtils.loadAnimation(getActivity(), R.anim.still);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        mRootView = (View) inflater.inflate(R.layout.fragment_weight_input_target, container, false);
        mToolbar = (Toolbar) mRootView.findViewById(R.id.toolbar);

        this.customizeToolbar();
        // A Handler created without a looper binds to the current thread's looper, which is the
        // main thread here; onComplete relies on it.
        mHandler = new Handler();

        setKBWeight(R.string.calendar_memo_weight_title, false);
        setKBFatPercent(R.string.calendar_memo_fatpercent_title, false);

        Button syncButton = mRootView.findViewById(R.id.sync_weight_button);
        // The sync button in the shared layout is not used on this screen.
        syncButton.setVisibility(View.GONE);

        final WeightInputTargetFragment fragment = this;
        Button sendButton = mRootView.findViewById(R.id.buttonSubmitTarget);
        sendButton.setOnClickListener(view -> {
            // inputFlag blocks a second tap while a request is running. It is turned back on only
            // when offline, in onError or by drawView, so a successful send never resubmits.
            if (inputFlag) {
                inputFlag = false;
                doneKB();
                DateFormat df = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                final WeightDto weightDto = new WeightDto();
                // Every hyphen becomes a zero before validation, so for example "-" is checked as
                // "0".
                weightDto.setSweight(weightTarget.replaceAll("-", "0"));
                weightDto.setSfatpercentage(fatpercentageTarget.replaceAll("-", "0"));

                Boolean ErrFlag = false;
                if (!validateWeight(weightDto.getSweight())) {
                    ErrFlag = true;
                    drawErrorMessage(R.id.inputWeight);
                }

                if (!validateFatPercent(weightDto.getSfatpercentage())) {
                    ErrFlag = true;
                    drawErrorMessage(R.id.inputFatPercent);

                }

                // On an error, drawView runs as a retry and leaves the entered values and error
                // messages in place.
                if (ErrFlag) {
                    retryFlag = false;
                    drawView();
                } else {

                    // Weight is formatted to one decimal, e.g. "60" becomes "60.0". The fat
                    // pattern has no required integer digit, so "0.5" would become ".5".
                    DecimalFormat wf = new DecimalFormat("###.0");
                    DecimalFormat ff = new DecimalFormat("##.0");
                    final WeightTargetDto wtd = new WeightTargetDto();
                    wtd.setSweightTarget(wf.format(new BigDecimal(weightDto.getSweight())));
                    // An empty or zero fat percentage such as "0.0" is sent as an empty string
                    // rather than "0.0".
                    if (weightDto.getSfatpercentage() == null || weightDto.getSfatpercentage().length() == 0 || Float.valueOf(weightDto.getSfatpercentage()) == 0.0f) {
                        wtd.setSfatpercentageTarget("");
                    } else if (weightDto.getSfatpercentage().length() > 0) {
                        wtd.setSfatpercentageTarget(ff.format(new BigDecimal(weightDto.getSfatpercentage())));
                    }
                    wtd.setCreated(df.format(new Date()));
                    sendData = wtd;
                    if (isConnected()) {
                        new SendTargetWebApi(getActivity()).setWeightTarget(sendData, fragment);
                    } else {
                        // When offline the dialog is already showing; re-enabling input lets the
                        // user tap send again.
                        inputFlag = true;
                    }
                }
            }
        });
        // Restored values take priority: getDataFlag stops drawView from reloading the database,
        // and the restored strings are drawn directly below.
        if (savedInstanceState != null) {
            getDataFlag = false;

            weightTarget = savedInstanceState.getString(ARG_WEIGHT1);
            fatpercentageTarget = savedInstanceState.getString(ARG_FATPERCENTAGE);
        }

        if (!getDataFlag) {
            drawWeight();
            drawFatPercent();
        }


        // Analytics failures are only logged so they cannot stop the view from being built.
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getWeightUrls().getInputTarget(), 0, null, 0));
        } catch (Exception e) {
            Timber.e(e);
        }

        this.drawView();

        return mRootView;
    }

    @Override
    public void onError(Bundle msg) {

        if (!this.isAdded()) {
            return;
        }
        // Re-enables the send button so the user can resubmit after the failure toast.
        inputFlag = true;
        String errorMsg = getString(R.string.error_connection_failed);
        CommonUtil.getToast(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();

    }

    @Override
    public void onFinished(SendEndDialogFragment dialog) {
        if (!this.isAdded()) {
            return;
        }
        // The dialog is removed before popping this screen; commit can throw IllegalStateException
        // after state is saved, which is logged.
        try {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.remove(dialog);
            ft.commit();
            popView();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinishedSendURL(SendEndDialogFragment dialog, String url) {
        if (!this.isAdded()) {
            return;
        }
        try {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.remove(dialog);
            ft.commit();
            // This screen is popped before the web view for the dialog's URL is pushed, so going
            // back from the web view does not return here.
            popView();
            LaluneBaseFragment webview = WebViewFragment.newInstance(url);
            pushView(webview, webview.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * Keyboard callbacks only store the raw string; validation and formatting wait until send. The
     * end flag is ignored.
     */
    @Override
    public boolean onInputCompleteWeight(String weight, boolean end) {
        weightTarget =weight;
        return true;
    }

    @Override
    public boolean onInputCompleteFatPercent(String fatPercentage, boolean end) {
        fatpercentageTarget =fatPercentage;
        return true;
    }



    /**
     * Saved under the same keys that onCreateView reads back, so typed but unsent values survive
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_WEIGHT1, weightTarget);
        outState.putString(ARG_FATPERCENTAGE, fatpercentageTarget);
    }
    /**
     * Dialog return value below
     */
    @Override
    public void onRetryClicked(Bundle msg) {
        // Marks the redraw as a retry, so connectivity is checked again without reloading stored
        // values over the user's input.
        retryFlag = false;
        drawView();
    }

    /**
     * Cancelling the offline dialog leaves the screen as it is; the user can still tap send again.
     */
    @Override
    public void onRetryCanceled(Bundle msg) {

    }
}
