/*
 * Welcome screen for users who have not signed in, offering login through a web view or
 * registration through the tutorial settings screen. When the tutorial is not yet done, creating
 * the view wipes the local database, the access token, the WebView cache and the cookies, then
 * sends an install tracking event. mMoveFlag gates both buttons so that a tap starts at most one
 * transition. It is set again at the end of onCreateView, by isConnected when it shows the offline
 * dialog, and by that dialog's retry and cancel callbacks. The screen view is tracked once per
 * fragment instance, including across recreation, through a saved flag.
 */
package jp.daltarix.android.ui.tutorial.tutorialSwitch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;

import androidx.fragment.app.FragmentTransaction;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.tutorial.tutorialSetting.TutorialSettingFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.util.WebUtil;

import timber.log.Timber;

public class WelcomeFragment extends LaluneBaseFragment implements OnlineCheckDialogFragment.OnlineCheckClickListener {
    private static final String TAG = "WelcomeFragment";

    /**
     * Bundle key under which mDoneScreenTracking survives recreation, so onStart does not report
     * the screen view a second time.
     */
    private static final String ARG_DONE_SCREEEN_TRACKING = "done_screen_tracking";

    private boolean mDoneScreenTracking;
    /**
     * True while a button tap may start a transition; each handler clears it before navigating, so
     * a second quick tap does nothing.
     */
    private Boolean mMoveFlag = Boolean.FALSE;

    public WelcomeFragment() {}

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * インターネット接続が不可能な時は、falseを返し、インターネットに接続するかどうかを確認するための
     * ダイアログを表示します。
     * @return	true : インターネットに接続可能 , false :インターネットに接続不可能
     */
    public boolean isConnected() {
        if (getActivity() == null || !isAdded()) {
            // Fragment が Activity と結びついた状態でなければ、処理はしない
            return false;
        }

        // When offline, shows the retry dialog with this fragment as its target, so onRetryClicked
        // or onRetryCanceled is called back, and sets mMoveFlag so the buttons work again once the
        // dialog closes.
        if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
            OnlineCheckDialogFragment f = OnlineCheckDialogFragment.newInstance();
            f.setTargetFragment(this, 0);
            f.show(getParentFragmentManager(), "check");
            mMoveFlag = Boolean.TRUE;
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) {
            return;
        }

        // Sets up the shared activity chrome for this screen: the drawer can be opened while the
        // action bar stays hidden.
        activity.setNavigationDrawerEnabled(true);
        activity.toggleOnHeaderLogo();
        activity.showActionBar(false);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return getSlideLeftTransitAnimator(transit, enter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Sent on every view creation, unlike the screen view in onStart, which
        // mDoneScreenTracking guards.
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_DOWNLOAD_COMPLETE, null);

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);

        if (getActivity() == null) {
            return null;
        }

        ApplicationSetting setting = new ApplicationSetting(getActivity().getApplicationContext());
        // Runs only before the tutorial is completed, so no local data, token, cache or cookie
        // from an earlier session remains when the user logs in or registers.
        if (!setting.doneTutorial()) {
            CommonUtil.deleteDB(getActivity().getApplicationContext(), false);
            setting.removeAccessToken();

            // WebViewのキャッシュとCookieを削除
            new WebView(getActivity().getApplicationContext()).clearCache(true);
            WebUtil.removeAllCookies();

            // The install event is sent only when the tutorial tracking config is present; the
            // button listeners and mMoveFlag are set up either way.
            if (((MainActivity) getActivity()).getTrackingConfig() != null
                    && ((MainActivity) getActivity()).getTrackingConfig().getTutorialUrls() != null) {
                try {
                    ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity())
                            .getTrackingConfig().getTutorialUrls().getAppInstalled(), 0, null, 0));
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }

        // False on a first creation, so onStart then tracks the screen; after recreation the saved
        // value is used.
        mDoneScreenTracking = savedInstanceState != null
                && savedInstanceState.getBoolean(ARG_DONE_SCREEEN_TRACKING);

        rootView.findViewById(R.id.textLogin).setOnClickListener(view -> {
            // Clearing the flag before the connection check blocks repeated taps; when offline,
            // isConnected sets it again and shows the dialog instead of navigating.
            if (mMoveFlag) {
                mMoveFlag = Boolean.FALSE;
                if(isConnected()) {
                    EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WELCOME_LOGIN, null);
                    LaluneBaseFragment f = WebViewFragment.newInstance(((MainActivity) getActivity()).getWebViewConfig()
                            .getManuallyLoginUrl(), false, true);
                    pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                }
            }
        });

        rootView.findViewById(R.id.buttonRegistration).setOnClickListener(v -> {
            // Registration moves to the tutorial settings screen without checking the connection
            // first.
            if (mMoveFlag) {
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_WELCOME_START, null);
                mMoveFlag = Boolean.FALSE;

                // 新規会員登録
                TutorialSettingFragment f = TutorialSettingFragment.newInstance();
                pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        // Enables both buttons only after their listeners are attached.
        mMoveFlag = Boolean.TRUE;

        // Any failure while building or sending the tutorial-start event, such as a missing
        // tracking config, is logged and the view is still returned.
        try {
            if (getActivity() == null) {
                return null;
            }
            ((MainActivity) getActivity()).runGoogleAnalytics(CommonUtil.getTrackingUrl(((MainActivity) getActivity())
                    .getTrackingConfig().getTutorialUrls().getTutorialStart(), 0, null, 0));
        } catch (Exception e) {
            Timber.e(e);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        if (activity == null) { return; }
        final String lastDestinationUrl = activity.getLastDestinationUrl();

        // A pending destination URL is opened only when the web view config allows it for
        // non-members; it is cleared before the push so a later resume does not open it again.
        if (lastDestinationUrl != null && activity.getWebViewConfig() != null && activity.getWebViewConfig().shouldDisplayWebView4NonMember(UrlSchemeUtil.replaceHttpScheme(lastDestinationUrl))) {
            activity.clearLastDestinationUrl();
            LaluneBaseFragment f = WebViewFragment.newInstance(UrlSchemeUtil.replaceHttpScheme(lastDestinationUrl), false, true);
            pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
    }

    @Override
    public void onRetryCanceled(Bundle args) {
        // The dialog was dismissed without a retry, so both buttons are enabled again.
        mMoveFlag = Boolean.TRUE;
    }

    @Override
    public void onRetryClicked(Bundle args) {
        // Enables the buttons again, then retries only the login path; if still offline,
        // isConnected shows the dialog again instead of navigating.
        mMoveFlag = Boolean.TRUE;

        // ログインリトライ
        if(isConnected() && getActivity() != null) {
            LaluneBaseFragment f = WebViewFragment.newInstance(((MainActivity) getActivity()).getWebViewConfig()
                    .getManuallyLoginUrl(), false, true);
            pushView(f, f.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_DONE_SCREEEN_TRACKING, mDoneScreenTracking);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips tracking when it was already done by this instance or restored as done.
        if (mDoneScreenTracking) { return; }
        try {
            EventTrackingUtil.getInstance().trackScreen(getActivity(), getString(R.string.screen_name_welcome));
        } catch (Exception e) {
            Timber.e(e);
        }
        // Set even when trackScreen throws, so a failed report is not repeated on the next start.
        mDoneScreenTracking = true;
    }

    @Override
    public boolean shouldPasscodeCheck() {
        // This screen opts out of the passcode check.
        return false;
    }
}
