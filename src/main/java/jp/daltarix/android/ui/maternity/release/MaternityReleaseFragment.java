/*
 * Runs the screen for leaving maternity mode by choosing one of two new modes. A button tap goes
 * through onSelectMode, which checks connectivity, records the mode and starts a SendWebApi
 * request; the request answers through onComplete or onError. mMoveFlag gates input: drawView,
 * onRetryCanceled and onError (through drawView) set it, and a button or back tap clears it. On
 * success, local data is deleted through MaternityLogic and an event is tracked for the mode.
 * Users allowed the DISABLE_ADS function then get a toast and the screen pops; others get an end
 * dialog whose finish callbacks open the next screen.
 */
package jp.daltarix.android.ui.maternity.release;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.logic.MaternityLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.menstrual.top.MenstrualTopFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;

import org.json.JSONObject;

import timber.log.Timber;

public class MaternityReleaseFragment extends LaluneBaseFragment
        implements OnlineCheckDialogFragment.OnlineCheckClickListener, SendWebApi.sendWebApiCompleteListener, SendEndDialogFragment.OnFinishedListener {
    /**
     * Returned as the fragment tag and passed to popView when leaving after success.
     */
    private static final String TAG = "MaternityReleaseFragment";
    private Toolbar mToolbar;

    private Handler mHandler;
    private View matenityView;
    /**
     * Raw value last sent to the server; onComplete compares it with HopeFlag JSON values to pick
     * the event to track.
     */
    private int mode;
    /**
     * True only while the screen accepts input; cleared on a button or back tap so a second tap
     * cannot start another request or leave mid-request.
     */
    private boolean mMoveFlag;

    private ImageButton mButtonHope;
    private ImageButton mButtonNoHope;
    private ImageButton mButtonMaternity;

    /**
     * タイトルのカスタマイズ
     */
    private void customizeToolbar() {
        TextView mTitle = mToolbar.findViewById(R.id.header_title);
        mTitle.setText(R.string.matenity_release_title);

        mToolbar.inflateMenu(R.menu.menu_back);
        // Taps arriving while mMoveFlag is false are still reported as handled, so back does
        // nothing while a request runs; any item other than back throws.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (mMoveFlag) {
                if (item.getItemId() == R.id.action_back) {
                    mMoveFlag = false;
                    popView();
                } else {
                    throw new IllegalArgumentException();
                }
            }
            return true;
        });
    }

    /**
     * Re-enables input, then checks connectivity; the result is ignored because an offline check
     * shows its own retry dialog.
     */
    private void drawView() {
        mMoveFlag = true;
        isConnected();
    }

    public static MaternityReleaseFragment newInstance() {
        return new MaternityReleaseFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * The dialog targets this fragment so that its retry and cancel choices come back as
     * onRetryClicked and onRetryCanceled.
     */
    public boolean isConnected() {

        Context context = getActivity().getApplicationContext();
        if (!CommonUtil.isConnected(context)) {

            OnlineCheckDialogFragment onlineCheckDialogFragment =
                    OnlineCheckDialogFragment.newInstance();
            onlineCheckDialogFragment.setTargetFragment(this, 0);
            onlineCheckDialogFragment.show(getParentFragmentManager(), "check");

            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customizeToolbar();
        // The host activity must be MainActivity or this cast fails.
        MainActivity activity = (MainActivity) getActivity();
        activity.hideActionBar();
    }

    @Override
    public void onComplete(JSONObject result) {
        // SendWebApi calls this on its worker thread, so the database delete below runs off the
        // main thread and only the UI work is posted.
        if (!isAdded()) {
            return;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        MaternityLogic maternityLogic = new MaternityLogic(activity);
        maternityLogic.appDatabaseDeleteRun(result);

// リリース完了のメッセージ
        activity.runOnUiThread(() -> {
            // Checked again because the fragment can be detached between posting this block and
            // running it.
            if (!isAdded()) {
                return;
            }
            // A mode matching none of the three HopeFlag values tracks no event but still shows
            // the completion message.
            if (mode == HopeFlag.PREGNANCY.getJsonVal()) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_PREGNANCY, null);
            } else if (mode == HopeFlag.CONTRACEPTION.getJsonVal()) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_CONTRACEPTION, null);
            } else if (mode == HopeFlag.NONE.getJsonVal()) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.CHANGE_HOPE_FLAG_TO_NONE, null);
            }
            ApplicationSetting setting = new ApplicationSetting(getContext());
            // Users allowed DISABLE_ADS get only a toast and a pop; others get the end dialog,
            // whose finish callbacks decide the next screen.
            if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, setting.getSKU())) {
                CommonUtil.getToast(getContext(), getResources().getString(R.string.maternity_release_end_value), Toast.LENGTH_LONG).show();
                popView(getFragmentTag());
            } else {
                SendEndDialogFragment sendEndDialogFragment =
                        SendEndDialogFragment.newInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString("dialog_title", getResources().getString(R.string.maternity_release_end_title));
                bundle.putString("dialog_main", getResources().getString(R.string.maternity_release_end_value));
                bundle.putString("dialog_ga_url", CommonUtil.getTrackingUrl(((MainActivity) this.getActivity()).getTrackingConfig().getCommonUrls().getMaternityReleaseSettingComplete(), 0, null, 0));
                sendEndDialogFragment.setArguments(bundle);
                sendEndDialogFragment.setTargetFragment(this, 0);
                sendEndDialogFragment.show(getParentFragmentManager(), sendEndDialogFragment.getFragmentTag());
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        customizeToolbar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        matenityView = inflater.inflate(R.layout.fragment_matenity_release, container, false);
        mToolbar = matenityView.findViewById(R.id.toolbar);

        mHandler = new Handler();

        mButtonHope = matenityView.findViewById(R.id.hope);
        mButtonHope.setOnClickListener(view -> {
            if (!mMoveFlag) {
                return;
            }

            mMoveFlag = false;
            // The three buttons act like a radio group: exactly one is shown selected.
            mButtonHope.setSelected(true);
            mButtonNoHope.setSelected(false);
            mButtonMaternity.setSelected(false);

            onSelectMode(1);
        });

        mButtonNoHope = matenityView.findViewById(R.id.noHope);
        mButtonNoHope.setOnClickListener(view -> {
            if (!mMoveFlag) {
                return;
            }

            mMoveFlag = false;
            mButtonHope.setSelected(false);
            mButtonNoHope.setSelected(true);
            mButtonMaternity.setSelected(false);

            onSelectMode(2);
        });

        mButtonMaternity = matenityView.findViewById(R.id.maternity);
        // Starts selected to show the current state and gets no click listener, so tapping it
        // starts nothing.
        mButtonMaternity.setSelected(true);
        // An analytics failure is only logged so the view is still built.
        try {
            MainActivity activity = (MainActivity) getActivity();
            activity.runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) this.getActivity()).getTrackingConfig().getCommonUrls().getMaternityReleaseSetting(), 0, null, 0));

        } catch (Exception e) {
            Timber.e(e);
        }
        // Input stays disabled until here; drawView enables it and shows the offline dialog if
        // there is no connection.
        drawView();

        return matenityView;
    }

    /**
     * Called on the main thread; drawView re-enables input, though the button tapped before the
     * failure stays shown as selected.
     */
    @Override
    public void onError(Bundle result) {
        if (!isAdded()) {
            return;
        }
        String errorMessage = getString(R.string.error_connection_failed);
        CommonUtil.getToast(getActivity().getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
        drawView();
    }

    @Override
    public void onFinished(SendEndDialogFragment sendEndDialogFragment) {
        // The dialog may finish after this fragment is detached, when the transaction below cannot
        // run.
        if (!isAdded()) {
            return;
        }
        try {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(sendEndDialogFragment);
            // If the state is already saved, commit throws IllegalStateException; it is logged and
            // no screen is pushed.
            transaction.commit();

            LaluneBaseFragment newFragment = new MenstrualTopFragment();
            pushView(newFragment, newFragment.getFragmentTag());

        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onFinishedSendURL(SendEndDialogFragment sendEndDialogFragment, String url) {
        if (!isAdded()) {
            return;
        }
        try {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.remove(sendEndDialogFragment);
            transaction.commit();

            // The release screen is popped first so the web view replaces it rather than stacking
            // on it.
            popView();
            LaluneBaseFragment newFragment = WebViewFragment.newInstance(url);
            pushView(newFragment, newFragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onRetryCanceled(Bundle result) {
        // Re-enables input without a new connectivity check; the next tap checks again.
        mMoveFlag = true;
    }

    @Override
    public void onRetryClicked(Bundle result) {
        drawView();
    }

    /**
     * If offline, this returns with mMoveFlag still false and the tapped button selected; input
     * comes back only through the retry dialog callbacks.
     */
    public void onSelectMode(int mode) {

        if (!isConnected()) {
            return;
        }
        // Stored only once the connectivity check passes, so onComplete tracks the mode that was
        // sent.
        this.mode = mode;

        SendWebApi sendWebApi = new SendWebApi(getActivity());
        sendWebApi.releaseMatenity(mode, (MainActivity) getActivity(), this);
    }
}
