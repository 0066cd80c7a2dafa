/*
 * Builds the menstruation top screen. It reads the stored prediction data each time the view is
 * created and fills the next-period, ovulation, high-possibility and cycle panels, then adds a
 * banner ad and an upsell block depending on the purchase state. It also hosts a two-tab area
 * whose content is a child fragment: the history list or the rhythm report. The tab choice and a
 * one-shot reload flag travel through the arguments Bundle and saved instance state, are read back
 * in onCreateView, and the reload starts a prediction sync in onActivityCreated. onResume and tab
 * selection drive a report tutorial, persisted in ApplicationSetting as not executed, on the way
 * or completed, that moves from a coach-mark dialog to two showcase overlays and is interrupted by
 * onPause; nearly every step dereferences mainActivity, which onAttach sets only for a
 * MainActivity host.
 */
package jp.daltarix.android.ui.menstrual.top;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Map;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.PhysiologyDto;
import jp.daltarix.android.logic.OvulationPredictionResultLogic;
import jp.daltarix.android.logic.PhysiologyLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.HopeFlag;
import jp.daltarix.android.model.Member;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.PurchaseSourceName;
import jp.daltarix.android.model.subscription.Subscription;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.model.subscription.SubscriptionType;
import jp.daltarix.android.ui.dialog.MenstrualCycleAutoSettingDialogFragment;
import jp.daltarix.android.ui.dialog.MyRhythmReportCoachMarkDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.menstrual.cycle.MenstrualCycleInputFragment;
import jp.daltarix.android.ui.menstrual.input.MenstrualInputFragment;
import jp.daltarix.android.ui.menstrual.list.MenstrualListFragment;
import jp.daltarix.android.ui.menstrual.myRhythm.MyRhythmFragment;
import jp.daltarix.android.ui.notification.NotificationSettingFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsFragment;
import jp.daltarix.android.ui.subscriptions.SelectSubscriptionsViewType;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;
import jp.daltarix.android.util.DateUtil;
import jp.daltarix.android.util.EventTrackingUtil;
import jp.daltarix.android.util.UrlSchemeUtil;
import jp.daltarix.android.widget.LetterSpacingTextView;
import jp.daltarix.android.widget.TabItemLayout;

import timber.log.Timber;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Besides drawing the screen, the fragment is the callback target for the cycle auto-setting
 * dialog, the send-end dialog, the coach-mark dialog and ad app events, so navigation can start
 * from any of those callbacks as well as from its own views.
 */
public class MenstrualTopFragment extends LaluneBaseFragment
        implements MenstrualCycleAutoSettingDialogFragment.Callback,
        SendEndDialogFragment.OnFinishedListener, AppEventListener,
        MyRhythmReportCoachMarkDialogFragment.OnClickListener {

    /**
     * Returned by getFragmentTag, so every instance of this screen shares one tag when placed
     * through setView or pushView.
     */
    private static final String TAG = MenstrualTopFragment.class.getSimpleName();
    /**
     * 予測日の日付フォーマット
     */
    private static final String PREDICTION_DATE_PATTERN = "MM/dd";

    /**
     * 再描画フラグのキー
     */
    private static final String KEY_RELOAD_FLAG = "reload_flag";
    /**
     * タブの状態のキー
     */
    private static final String KEY_TAB_SELECTION_FLAG = "tab_selection_flag";
    /**
     * 結果IDのキー
     */
    public static final String KEY_RESULT_ID = "result_id";
    /**
     *  リクエストID: マイリズム画面
     */
    private static final int REQUEST_CODE_MY_RHYTHM = 100;
    /**
     * 結果ID: マイリズム Aboutページに遷移して欲しい場合
     */
    public static final int RESULT_ID_MY_RHYTHM_ABOUT = 110;
    /**
     * メインアクティビティ
     */
    private MainActivity mainActivity;
    /**
     * 広告View
     */
    private AdManagerAdView fastAdView = null;
    /**
     * 履歴タブを表示しているか否か（画面復元時に利用）
     * false : マイリズム表示
     */
    private boolean isHistoryTab = true;
    /**
     * 履歴タブ-ポジション
     */
    private int historyTabPosition;
    /**
     * マイリズムレポートタブ-ポジション
     */
    private int reportTabPosition;
    /**
     * アプリ設定
     */
    private ApplicationSetting applicationSetting;
    /**
     * タブレイアウト
     */
    private TabLayout tabLayout;
    /**
     * 履歴タブ用箇所
     */
    private TabItemLayout historyTabView;
    /**
     * マイリズムレポートタブ用箇所
     */
    private TabItemLayout reportTabView;
    /**
     * タブコンテンツ用Fragment(履歴タブ or マイリズム)
     */
    private LaluneBaseFragment tabContentsFragment;
    /**
     * ルートビュー
     */
    private View rootView;
    /**
     * マテリアルショーケース
     */
    private MaterialShowcaseView mMaterialShowcaseView;
    /**
     * チュートリアルの中断
     */
    private boolean mIsBreakTutorial = false;

    /**
     * 再描画
     */
    private boolean isReload = false;

    /**
     * タブ選択状態の変更
     */
    private void changeSelectedTabFlag(boolean isHistoryTab) {
        // Records the tab chosen by the user; changeTabIconStatus, setTabSelected and
        // setTabContentsFragment all read this field, so it has to be set before they run.
        this.isHistoryTab = isHistoryTab;
        // 画面復元時のため選択された種別をbundleで保持
        Bundle args = new Bundle();
        // The new Bundle carries only the tab flag and replaces the previous arguments, so
        // KEY_RELOAD_FLAG is no longer present and a later read of the arguments falls back to its
        // default of false.
        args.putBoolean(KEY_TAB_SELECTION_FLAG, this.isHistoryTab);
        setArguments(args);
    }

    /**
     * 選択状態からアイコンの状態を変更
     * 選択中 : 通常表示
     * 非選択中 : グレースケール表示
     * ・各自タブのアイコン変更
     */
    private void changeTabIconStatus() {
        // Exactly one of the two tab views gets true and its 'on' icon, the other false and its
        // 'off' icon; the labels stay fixed whichever tab is active.
        if (isHistoryTab) {
            historyTabView.setView(true, R.drawable.ic_nav_history_on, R.string.input_history);
            reportTabView.setView(false, R.drawable.ic_nav_report_off, R.string.cycle_report);
        } else {
            historyTabView.setView(false, R.drawable.ic_nav_history_off, R.string.input_history);
            reportTabView.setView(true, R.drawable.ic_nav_report_on, R.string.cycle_report);
        }
    }

    /**
     * ツールバーのカスタマイズ
     */
    private void customizeToolbar() {
        // Runs from onActivityCreated, after onAttach stored mainActivity, and retitles the
        // activity's shared toolbar for this screen; onDestroyView clears the title again.
        Toolbar toolbar = mainActivity.getToolbar();
        ((TextView) toolbar.findViewById(R.id.header_title)).setText(R.string.menstrual_top_title);
        // Adds this screen's menu to the shared toolbar; the click listener below recognises
        // exactly four item ids.
        toolbar.inflateMenu(R.menu.menu_menstrual_top);
        //  アナリティクス送信: オーバーフローメニュー
        googleAnalyticsOverFlowUrl(toolbar);
        //  オーバーフローメニュー押下時アクション
        toolbar.setOnMenuItemClickListener(item -> {
            //  オーバーフローメニューのURLを取得
            Map<String, String> overflowMenuUrls = mainActivity.getMenstruationConfig().getOverflowMenuUrls();
            //  生理入力
            if (item.getItemId() == R.id.action_menstrual_input) {
                // イベント送信: アイコンタップ
                EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.TAP_MENSTRUATION_INPUT, null);
                // Each known item builds a fresh fragment and opens it with the open transition;
                // for the FAQ item the URL is read from the overflow map by a fixed key, and a key
                // missing from the map yields null for WebViewFragment.
                LaluneBaseFragment fragment = MenstrualInputFragment.newInstance();
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                //  プッシュ通知設定
            } else if (item.getItemId() == R.id.action_push_setting) {
                LaluneBaseFragment fragment = NotificationSettingFragment.newInstance();
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                //  生理周期の入力
            } else if (item.getItemId() == R.id.action_menstrual_cycle_input) {
                LaluneBaseFragment fragment = MenstrualCycleInputFragment.newInstance();
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                //  機能についてはこちら
            } else if (item.getItemId() == R.id.action_faq) {
                LaluneBaseFragment fragment = WebViewFragment.newInstance(overflowMenuUrls.get("overflow_menu_key_faq"));
                pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            } else {
                // Any other menu id throws, so a new item added to menu_menstrual_top needs its
                // own branch here.
                throw new IllegalArgumentException();
            }
            // Reached only by the four known items, each of which marks the click as handled.
            return true;
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getFragmentTag() {
        // Every instance reports the same simple class name as its tag.
        return TAG;
    }

    /**
     * MenstrualTopFragmentの新規作成
     *
     * @return 新規作成したインスタンス
     */
    public static MenstrualTopFragment newInstance() {
        // Default entry point: the history tab is selected and no reload happens, matching the
        // defaults onCreateView uses when a key is absent.
        MenstrualTopFragment fragment = new MenstrualTopFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_TAB_SELECTION_FLAG, true);
        args.putBoolean(KEY_RELOAD_FLAG, false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * MenstrualTopFragmentの新規作成（再描画あり）
     *
     * @param isHistoryTab true:履歴タブを選択
     * @return 新規作成したインスタンス
     */
    public static MenstrualTopFragment newInstance(boolean isHistoryTab) {
        // Entry point for rebuilding the screen with a chosen tab; the reload flag makes
        // onActivityCreated call startAnalyzeAiCycle once.
        MenstrualTopFragment fragment = new MenstrualTopFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_TAB_SELECTION_FLAG, isHistoryTab);
        args.putBoolean(KEY_RELOAD_FLAG, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getOverFlowUrl() {
        // Builds the overflow menu tracking URL from the menstruation tracking config, passing
        // zero and null for the remaining parameters.
        return CommonUtil.getTrackingUrl(mainActivity.getTrackingConfig().getMenstruationUrls().getOverFlowMenu(), 0, null, 0);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onActivityCreated runs after onCreateView, so rootView, fastAdView and
        // applicationSetting are already set when the ad and subscription views are filled in
        // below.
        super.onActivityCreated(savedInstanceState);
        mainActivity.showActionBar();
        mainActivity.setNavigationDrawerEnabled(true);
        customizeToolbar();
        // Uses the fastAdView chosen in onCreateView; when ads are not shown it adds nothing.
        setAdView();
        setSubscriptionLayout();
        // The reload flag is consumed here. It is cleared in the field and in the arguments before
        // the sync starts, and onSaveInstanceState then saves false, so a recreation will not
        // start the sync a second time.
        if (isReload) {
            isReload = false;
            // 再描画フラグをbundleで保持
            Bundle args = new Bundle();
            args.putBoolean(KEY_RELOAD_FLAG, isReload);
            setArguments(args);
            startAnalyzeAiCycle();
        }
    }

    /**
     * 各アイテム押下時の遷移先の制御.
     *
     * @param requestCode 対象MenstrualTopFragmentで構成されるRequest ID
     * @param resultCode 呼び出し先FragmentでセットされるResult ID
     * @param data Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 正常終了以外はエラー表示
        if (resultCode != Activity.RESULT_OK) {
            // Any result other than OK, including a cancelled one, shows a fixed error toast and
            // returns without forwarding to the superclass.
            CommonUtil.getToast(getContext(), "エラーが発生しました。", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the rhythm report request code is handled here; any other code goes to the
        // superclass.
        switch (requestCode) {
            case REQUEST_CODE_MY_RHYTHM:
                // The result id is read from the returned Intent with 0 as its default; data is
                // dereferenced without a check, so an OK result for this request has to carry an
                // Intent.
                switch (data.getIntExtra(KEY_RESULT_ID, 0)) {
                    // The about page URL comes from the web view config; TextUtils.isEmpty covers
                    // both null and empty, and in either case a fixed URL is used, so a page is
                    // always requested.
                    case RESULT_ID_MY_RHYTHM_ABOUT: {
                        //  マイリズムAboutページに遷移
                        //  マイリズムAboutページURLを取得
                        String myRhythmAboutUrl = mainActivity.getWebViewConfig().getRhythmAboutUrl();
                        //  空だった場合は固定値を適用
                        transitionWebViewFragment(TextUtils.isEmpty(myRhythmAboutUrl) ? "https://app.example/rhythm/about.html" : myRhythmAboutUrl);
                        break;
                    }
                    default:
                        // Result ids this method does not know are forwarded to the superclass
                        // unchanged.
                        super.onActivityResult(requestCode, resultCode, data);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAppEvent(String name, String info) {
        // Only ad app events named link_to are acted on, by passing their info string to
        // UrlSchemeUtil.navigate with this fragment; all other event names are ignored.
        if ("link_to".equals(name)) {
            UrlSchemeUtil.navigate(info, this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Context context) {
        // Stores the host only if it is a MainActivity. The rest of the class uses mainActivity
        // without null checks, so any other host activity fails on first use.
        super.onAttach(context);
        getActivity(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick() {
        // 生理機能のチュートリアル01を開始
        onMyRhythmReportTutorial01();
    }

    /**
     * Viewの新規作成
     *
     * @param inflater           レイアウトInflater
     * @param container          ビューコンテナ
     * @param savedInstanceState 保存されたインスタンスステータス
     * @return 新規作成したView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //  イベント送信: 生理画面トップ
        EventTrackingUtil.getInstance().track(EventTrackingUtil.LaluneEvent.SCREEN_MENSTRUATION_TOP, null);

        // ルートビューのセット
        rootView = inflater.inflate(R.layout.fragment_menstrual_top, container, false);

        // アプリケーション設定の取得
        applicationSetting = new ApplicationSetting(getContext());

        // Saved state takes precedence over arguments, so after a configuration change the tab
        // that was actually selected at save time comes back. Arguments carry the values from
        // newInstance or changeSelectedTabFlag, and absent keys mean the history tab and no
        // reload.
        if (savedInstanceState != null) {
            isHistoryTab = savedInstanceState.getBoolean(KEY_TAB_SELECTION_FLAG, true);
            isReload = savedInstanceState.getBoolean(KEY_RELOAD_FLAG, false);
        } else if (getArguments() != null) {
            isHistoryTab = getArguments().getBoolean(KEY_TAB_SELECTION_FLAG, true);
            isReload = getArguments().getBoolean(KEY_RELOAD_FLAG, false);
        }

        // An ad is chosen only when the activity's shared ad holder exists. The two checks run in
        // order, so when both pass the premium ad unit replaces the standard one; when neither
        // passes fastAdView stays null and setAdView returns early.
        if (mainActivity.fastAds != null) {
            //  課金状態の判定に使うSKU
            final String SKU = applicationSetting.getSKU();
            //  広告表示をする場合のみ表示する
            if (!SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, SKU)) {
                // The standard banner is used only for SKUs that are not allowed the ad-removal
                // function.
                fastAdView = (AdManagerAdView) mainActivity.fastAds.getAdView(R.string.tool_banner_ad_unit_id_menstruation);
            }
            if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.ENABLE_ADS_FOR_PREMIUM, SKU)) {
                //  プレミアム向けの広告枠にAdViewを差し替える
                fastAdView = (AdManagerAdView) mainActivity.fastAds.getAdView(R.string.tool_banner_ad_unit_id_for_basic);
            }
        }

        // 生理機能のデータを取得
        PhysiologyLogic physiologyLogic = new PhysiologyLogic(getContext());
        // The prediction is computed from every ovulation prediction result not marked deleted;
        // one PhysiologyDto and one logic object feed all four panels below, and the data is
        // reread on each view creation.
        OvulationPredictionResultLogic ovulationPredictionResultLogic = new OvulationPredictionResultLogic(getContext());
        PhysiologyDto physiologyDto = physiologyLogic.getPhysiology(ovulationPredictionResultLogic.fetchAllByNotDelete());
        // 次の生理日を表示
        setMenstrualPredictionDate(physiologyDto);
        // 排卵日を表示
        setOvulationPredictionDate(physiologyDto, physiologyLogic.isInvalidAverageCycle());
        // 妊娠の可能性の高まる日を表示
        setHighPossibilityOfPregnancy(physiologyDto.getPredictedOvulationDay());
        // 生理周期を表示
        setMenstruationCycle(physiologyDto, physiologyLogic.isDormantAverageCycle());
        // タブを設定
        setTabLayout();
        // タブの選択状態
        setTabSelected();

        //  アクセス解析: 生理機能トップ
        try {
            // Analytics errors are logged and swallowed so that a tracking problem does not stop
            // the view from being returned.
            mainActivity.runGoogleAnalytics(
                    CommonUtil.getTrackingUrl(mainActivity.getTrackingConfig().getMenstruationUrls().getTop(), 0, null, 0));
        } catch (Exception e) {
            Timber.e(e);
        }

        return rootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // The toolbar belongs to the activity and outlives this view, so the title set in
        // customizeToolbar is cleared here.
        super.onDestroyView();
        ((TextView) mainActivity.getToolbar().findViewById(R.id.header_title)).setText(null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // onDetach can run even when onAttach stored nothing, which the early return covers;
        // otherwise the reference is dropped so the detached fragment no longer holds the
        // activity.
        if (mainActivity == null) {
            return;
        }

        mainActivity = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinished(SendEndDialogFragment fragment) {
        // Send-end dialog callbacks can arrive while this fragment is not added, and then
        // getParentFragmentManager would throw, so nothing is done.
        if (!isAdded()) {
            return;
        }

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // The dialog is looked up by its own tag in the parent manager and removed only if it is
        // found.
        Fragment InstanceFragment = getParentFragmentManager().findFragmentByTag(fragment.getFragmentTag());

        if (InstanceFragment != null) {
            transaction.remove(InstanceFragment);
            transaction.commit();
        }

        // 生理機能トップメニュー画面に遷移する
        LaluneBaseFragment mainFragment = MenstrualTopFragment.newInstance();
        // The screen is then replaced by a fresh default instance (history tab, no reload), which
        // rereads the stored data in its own onCreateView.
        setView(mainFragment, mainFragment.getFragmentTag());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFinishedSendURL(SendEndDialogFragment fragment, String url) {
        if (!isAdded()) {
            return;
        }

        // Same steps as onFinished, plus a web page for the given URL; an IllegalStateException
        // from the transactions is logged instead of propagated.
        try {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            Fragment InstanceFragment = getParentFragmentManager().findFragmentByTag(fragment.getFragmentTag());

            if (InstanceFragment != null) {
                transaction.remove(InstanceFragment);
                transaction.commit();
            }

            // 生理機能トップメニュー画面に遷移する
            LaluneBaseFragment mainFragment = MenstrualTopFragment.newInstance();
            setView(mainFragment, mainFragment.getFragmentTag());

            // 生理機能トップメニュー画面の上にWebページを表示する
            LaluneBaseFragment fragmentWeb = WebViewFragment.newInstance(url);
            // Called after setView, so the web view is pushed after the new top screen is
            // installed.
            pushView(fragmentWeb, fragmentWeb.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMenstrualCycleSettingButtonClicked() {
        // 生理周期設定画面
        transitionCycleSetting();
    }

    /**
     * 生理機能「レポート」タブチュートリアル画面
     */
    private void onMyRhythmReportTutorial01() {
        // Step one of the report tutorial, started by the coach-mark dialog's onClick. It does
        // nothing without an activity or while mIsBreakTutorial is set, so an interrupted tutorial
        // stays off until a dismissal resets the flag.
        if (getActivity() == null) return;
        // チュートリアルを中断している場合は表示しない
        if (mIsBreakTutorial) return;
        // リズムレポート チュートリアル01
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                .setTarget(reportTabView.findViewById(R.id.tab_icon_layout))
                .setContentText(getString(R.string.tutorial_tool_my_rhythm_report_01))
                .setShapePadding(30)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        // A dismissal clears the interruption flag, which lets a later run of the
                        // tutorial show again.
                        if (mIsBreakTutorial) {
                            // 中断フラグを戻す
                            mIsBreakTutorial = false;
                        }
                    }

                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                        // Every touch on the overlay is consumed. Only the first touch advances
                        // the tutorial, and only while the step is not interrupted and
                        // mMaterialShowcaseView is still set.
                        materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                            private boolean touched = false;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // チュートリアルを中断していない場合のみ進める
                                if (!touched && !mIsBreakTutorial && mMaterialShowcaseView != null) {
                                    // touched stops later events of the same gesture, such as the
                                    // up after the down, from switching tabs a second time.
                                    touched = true;
                                    // レポートタブに切り替える
                                    isHistoryTab = false;
                                    // Switches to the report tab through setTabSelected, which
                                    // repaints the icons and places the report content.
                                    setTabSelected();
                                    // The showcase reference is released before hide, so onPause
                                    // no longer treats the step as running and will not mark it
                                    // interrupted.
                                    mMaterialShowcaseView = null;
                                    materialShowcaseView.hide();
                                }
                                return true;
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 生理機能「レポート」チュートリアル02
     *
     * @param view 説明対象のView
     */
    public void onMyRhythmReportTutorial02(View view) {
        // Step two takes the view to highlight as a parameter and has the same activity and
        // interruption guards as step one.
        if (getActivity() == null) return;
        // チュートリアルを中断している場合は表示しない
        if (mIsBreakTutorial) return;
        // リズムレポート チュートリアル02
        mMaterialShowcaseView = createDefaultShowcaseViewBuilder()
                .setTarget(view)
                .setContentText(getString(R.string.tutorial_tool_my_rhythm_report_02))
                .withRectangleShape()
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView materialShowcaseView) {
                        if (mIsBreakTutorial) {
                            // 中断フラグを戻す
                            mIsBreakTutorial = false;
                        }
                    }

                    // The report tutorial is stored as COMPLETED as soon as step two is displayed,
                    // before any touch, so onPause will not reset it afterwards.
                    @Override
                    @SuppressLint("ClickableViewAccessibility")
                    public void onShowcaseDisplayed(MaterialShowcaseView materialShowcaseView) {
                        // チュートリアル完了
                        applicationSetting.saveMyRhythmReportTutorialStatus(ApplicationSetting.MyRhythmTutorialStatus.COMPLETED);
                        materialShowcaseView.setOnTouchListener(new View.OnTouchListener() {
                            private boolean touched = false;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // Uses the same single-touch guard as step one, but only closes
                                // the overlay and leaves the tab as it is.
                                if (!touched && !mIsBreakTutorial && mMaterialShowcaseView != null) {
                                    touched = true;
                                    mMaterialShowcaseView = null;
                                    materialShowcaseView.hide();
                                }
                                return true;
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // If a showcase step is still showing, the tutorial is marked interrupted, hidden and
        // released. The flag then blocks both steps until a dismissal callback clears it.
        super.onPause();
        // 画面遷移時はチュートリアルを中断する
        if (mMaterialShowcaseView != null) {
            // チュートリアルを中断する
            mIsBreakTutorial = true;
            // マテリアルショーケースViewを非表示にする
            mMaterialShowcaseView.hide();
            // マテリアルショーケースViewを削除
            mMaterialShowcaseView = null;
        }
        // マイリズムレポート（リズムレポート）のチュートリアルのステータスを更新する
        if (applicationSetting.getMyRhythmReportTutorialStatus() == ApplicationSetting.MyRhythmTutorialStatus.ON_THE_WAY) {
            // A tutorial left ON_THE_WAY is reset to NOT_EXECUTED, so the next onResume or report
            // tab selection can start it again; COMPLETED is kept.
            applicationSetting.saveMyRhythmReportTutorialStatus(ApplicationSetting.MyRhythmTutorialStatus.NOT_EXECUTED);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // On each resume, a coach-mark dialog found under its tag in the parent manager is
        // dismissed before the flow below may show a new one.
        super.onResume();
        // 表示中のコーチマークダイアログを閉じる
        Fragment myRhythmReportFragment = getParentFragmentManager().findFragmentByTag(MyRhythmReportCoachMarkDialogFragment.TAG);
        if (myRhythmReportFragment != null) {
            MyRhythmReportCoachMarkDialogFragment dialogFragment = (MyRhythmReportCoachMarkDialogFragment) myRhythmReportFragment;
            dialogFragment.dismiss();
        }

        //  自動生理周期計算
        if (MenstrualCycleAutoSettingDialogFragment.isPossibleShow(getContext())) {
            // ダイアログの表示
            MenstrualCycleAutoSettingDialogFragment dialogFragment = MenstrualCycleAutoSettingDialogFragment.newInstance(this);
            // isPossibleShow decides whether the auto-setting dialog appears; this fragment is its
            // callback, so the dialog's setting button reaches transitionCycleSetting through
            // onMenstrualCycleSettingButtonClicked.
            dialogFragment.show(getParentFragmentManager(), dialogFragment.getFragmentTag());
        }

        // マイリズムレポート（リズムレポート）のチュートリアルを実行する
        if (applicationSetting.getMyRhythmReportTutorialStatus() != ApplicationSetting.MyRhythmTutorialStatus.COMPLETED) {
            // フリープランかどうか
            final String purchasedSKU = new ApplicationSetting(getContext()).getSKU();

            // An SKU allowed the rhythm report skips the tutorial for good by storing COMPLETED;
            // any other SKU gets ON_THE_WAY and the coach-mark dialog. Example: a free user sees
            // the dialog on every resume, because onPause turns ON_THE_WAY back into NOT_EXECUTED
            // until step two has been displayed.
            if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.RHYTHM_REPORT, purchasedSKU)) {
                applicationSetting.saveMyRhythmReportTutorialStatus(ApplicationSetting.MyRhythmTutorialStatus.COMPLETED);
            } else {
                applicationSetting.saveMyRhythmReportTutorialStatus(ApplicationSetting.MyRhythmTutorialStatus.ON_THE_WAY);
                // ダイアログの表示
                showMyRhythmReportTutorialDialog();
            }
        }
    }

    /**
     * 現在の画面のステータスを保持する（タブの種別など）.
     *
     * @param outState outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tabLayout is null when the view was never created, and then the tab falls back to
        // history on restore. Otherwise the flag is derived from the position actually selected,
        // not from isHistoryTab.
        if (tabLayout != null) {
            outState.putBoolean(KEY_TAB_SELECTION_FLAG, tabLayout.getSelectedTabPosition() == historyTabPosition);
        }
        // After onActivityCreated has consumed the reload, this saves false.
        outState.putBoolean(KEY_RELOAD_FLAG, isReload);
    }

    /**
     * MainActivityの取得
     */
    private void getActivity(Context context) {
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    /**
     * 広告表示.
     *
     * 広告Viewを広告枠のレイアウトに追加する（既に親がある場合は親から外す）
     */
    private void setAdView() {
        // 広告Viewがない場合は何もしない
        if (fastAdView == null) {
            return;
        }

        // AdViewの親を取得.
        ViewGroup parentAdView = (ViewGroup) fastAdView.getParent();
        // 既に親がある場合は親より削除する
        if (parentAdView != null) {
            // A View can have only one parent, and the shared ad view may still sit in another
            // screen's container, so it is detached before it is added here.
            parentAdView.removeView(fastAdView);
        }

        LinearLayout adContainer = rootView.findViewById(R.id.ad_view_layout);
        adContainer.addView(fastAdView);
        // Registers this fragment so that ad app events reach onAppEvent.
        fastAdView.setAppEventListener(this);
    }

    /**
     * 妊娠の可能性のある日をセット.
     *
     * @param predictionDay 予測日(yyyy/MM/dd)
     */
    private void setHighPossibilityOfPregnancy(String predictionDay) {
        // The panel appears only for members whose hope flag is PREGNANCY; for every other flag it
        // is hidden.
        LinearLayout pregnancyLayout = rootView.findViewById(R.id.high_possibility_pregnancy_layout);

        // 妊娠希望の場合
        if (mainActivity.getMember().getHopeFlag().equals(HopeFlag.PREGNANCY)) {
            // 表示用のビュー
            LetterSpacingTextView letterSpacingTextView = rootView.findViewById(R.id.high_possibility_pregnancy_text_view);
            Button toShowButton = rootView.findViewById(R.id.to_show_button);

            // 予測日を取得
            String predictionDate = getString(R.string.blank_month_date);
            try {
                // Shows the day before the predicted ovulation day, in MM/dd form. The day is
                // subtracted from the full yyyy/MM/dd value, so a prediction on the first of a
                // month shows the last day of the previous month; if the conversion throws, the
                // error is logged and the blank placeholder remains.
                predictionDate = DateUtil.addDaysStr(predictionDay, "yyyy/MM/dd", -1, PREDICTION_DATE_PATTERN);
            } catch (Exception e) {
                Timber.e(e);
            }

            // グラフを推奨できず予測日がある場合は、日付の代わりに課金ページへのボタンを表示する
            final boolean canRecommendGraph = mainActivity.getMember().canRecommendGraph(getContext()) || predictionDate.equals(getString(R.string.blank_month_date));
            // canRecommendGraph is also true when no date was obtained, so the purchase button
            // replaces the date only when a real date exists and the member cannot be recommended
            // the graph. The date text is made INVISIBLE, so it keeps its space.
            if (!canRecommendGraph) {
                letterSpacingTextView.setVisibility(View.INVISIBLE);
                toShowButton.setVisibility(View.VISIBLE);
                toShowButton.setOnClickListener(view -> {
                    final String sku = applicationSetting.getSKU();
                    final SubscriptionType subscriptionType;
                    // The plan type for the purchase source comes from the stored SKU: a null,
                    // empty or unknown SKU counts as Free, otherwise the type of the matching
                    // Subscription is used.
                    if (sku == null || sku.isEmpty()) {
                        subscriptionType = SubscriptionType.Free;
                    } else {
                        final Subscription subscription = Subscription.fromSku(sku);
                        if (subscription != null) {
                            subscriptionType = subscription.getType();
                        } else {
                            subscriptionType = SubscriptionType.Free;
                        }
                    }

                    // 課金進行
                    SelectSubscriptionsFragment fragment = SelectSubscriptionsFragment.newInstance(
                            PurchaseSourceName.INSTANCE.getSubscriptionSource(
                                    PurchaseSourceName.SourceType.MENSTRUATION,
                                    mainActivity.getMember().getHopeFlag(),
                                    subscriptionType),
                            SelectSubscriptionsViewType.Plan.STANDARD,
                            SelectSubscriptionsViewType.ImagePattern.A,
                            mainActivity.getMember().getHopeFlag());

                    // After a successful purchase the screen is replaced by a new default
                    // instance, so the panels and the upsell block are rebuilt with the new
                    // purchase state.
                    fragment.setOnSubscriptionSelectedListener(new SelectSubscriptionsFragment.OnSubscriptionPurchasedSucceededListener() {
                        @Override
                        public void onSubscriptionPurchasedSucceeded() {
                            final MenstrualTopFragment menstrualTopFragment = MenstrualTopFragment.newInstance();
                            setView(menstrualTopFragment, menstrualTopFragment.getFragmentTag());
                        }
                    });
                    pushView(fragment, fragment.getFragmentTag());
                });
            } else {
                // Reached when the date, or the placeholder, may be shown: the text is made
                // visible and the button is removed from the layout.
                letterSpacingTextView.setText(predictionDate);
                letterSpacingTextView.setVisibility(View.VISIBLE);
                toShowButton.setVisibility(View.GONE);
            }
            pregnancyLayout.setVisibility(View.VISIBLE);
        } else {
            pregnancyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 次の生理予定日をセット.
     *
     * @param physiologyDto PhysiologyDto
     */
    private void setMenstrualPredictionDate(PhysiologyDto physiologyDto) {
        // Starts from the placeholder, which stays when no period has been recorded.
        String predictionMenstrualDate = getString(R.string.blank_month_date);

        // 生理記録がない場合は、初期値の表記.
        if (physiologyDto.getInputNumber() != 0) {
            // 次の生理日
            Calendar cal = Calendar.getInstance();
            // The next date is today plus getNextDays days. For example, 5 gives the date five
            // days ahead in MM/dd form; Calendar.add rolls over month and year ends.
            cal.add(Calendar.DATE, physiologyDto.getNextDays());
            predictionMenstrualDate = DateUtil.calendar2String(cal, PREDICTION_DATE_PATTERN);
        }

        // 次の生理予定日を表示
        LetterSpacingTextView letterSpacingTextView = rootView.findViewById(R.id.menstrual_prediction_text_view);
        letterSpacingTextView.setText(predictionMenstrualDate);
    }

    /**
     * 生理周期をセット.
     *
     * @param physiologyDto PhysiologyDto
     * @param isDormant　周期が初期値一定かどうか
     */
    private void setMenstruationCycle(PhysiologyDto physiologyDto, boolean isDormant) {
        // 生理周期
        String menstruationCycle;
        // 生理記録がない場合は、初期値の表記.
        if (physiologyDto.getInputNumber() == 0) {
            // With no records the empty text is shown; otherwise the cycle is shown as a decimal
            // string, for example 28 becomes '28'.
            menstruationCycle = getString(R.string.menstrual_list_cycle_empty);
        } else {
            menstruationCycle = Integer.valueOf(physiologyDto.getCycle()).toString();
        }

        LetterSpacingTextView menstruatonCycleTextView = rootView.findViewById(R.id.menstruation_cycle_text_view);
        menstruatonCycleTextView.setText(menstruationCycle);

        ImageView menstruationCycleSettingIcon = rootView.findViewById(R.id.menstruation_cycle_setting_icon);
        CommonUtil.setVectorDrawable(menstruationCycleSettingIcon, getResources(), R.drawable.ic_menstruation_acquisition_01);

        // The label defaults to automatic. An active cycle set by the user shows manual whatever
        // isDormant is; an inactive setting with a dormant average shows initial. So dormant true
        // and active false gives initial, active true gives manual, and dormant false with active
        // false gives automatic.
        String menstruationCycleSetting = getResources().getString(R.string.automatic);

        if (isDormant && !applicationSetting.isActivePhysiologyCycle()) {
            menstruationCycleSetting = getResources().getString(R.string.initial);
        } else if (applicationSetting.isActivePhysiologyCycle()) {
            menstruationCycleSetting = getResources().getString(R.string.manual);
        }

        LetterSpacingTextView menstruatonCycleSettingTextView = rootView.findViewById(R.id.menstruation_cycle_setting_text_view);
        menstruatonCycleSettingTextView.setText(menstruationCycleSetting);

        // Tapping the cycle setting row opens the same cycle input screen as the menu item and the
        // auto-setting dialog callback.
        rootView.findViewById(R.id.menstrual_cycle_setting_layout).setOnClickListener(v -> {
            // 生理周期設定画面
            transitionCycleSetting();
        });
    }

    /**
     * 次の排卵予定日をセット.
     *
     * @param physiologyDto PhysiologyDto
     * @param isDormant　平均周期が無効かどうか
     */
    private void setOvulationPredictionDate(PhysiologyDto physiologyDto, boolean isDormant) {
        String predictedOvulationDay = getString(R.string.blank_month_date);
        // A date is shown only when a prediction exists and either the user set the cycle manually
        // or the average is not flagged; the caller passes isInvalidAverageCycle as isDormant.
        if (physiologyDto.getPredictedOvulationDay() != null && (applicationSetting.isActivePhysiologyCycle() || !isDormant)) {
            // 次の排卵日
            Calendar cal = null;
            try {
                // Converts yyyy/MM/dd into MM/dd; a ParseException is logged and leaves the
                // placeholder in place.
                cal = DateUtil.string2Calendar(physiologyDto.getPredictedOvulationDay(), "yyyy/MM/dd");
                predictedOvulationDay = DateUtil.calendar2String(cal, PREDICTION_DATE_PATTERN);
            } catch (ParseException e) {
                Timber.e(e);
            }
        }

        // 次の排卵日表示
        LetterSpacingTextView letterSpacingTextView = rootView.findViewById(R.id.ovulation_prediction_text_view);
        letterSpacingTextView.setText(predictedOvulationDay);
    }

    /**
     * サブスクリプションのレイアウトを動的にセット.
     * 課金状態と会員のステータスにより表示するかを判定する
     */
    private void setSubscriptionLayout() {
        // 現在のログインユーザーの取得
        Member member = mainActivity.getMember();

        LinearLayout layout = rootView.findViewById(R.id.menstruation_top_subscription_layout);

        //  生理機能サブスクリプションACLを問い合わせて、課金しているかを判定する
        final boolean isNonPurchased = !SubscriptionACL.INSTANCE.isAllow(applicationSetting.getSKU());

        // The upsell block shows only for members with no purchase allowed by the ACL, who are not
        // in maternity and whose hope flag is not NONE; every other combination hides it.
        if (isNonPurchased && !member.isMaternity() && member.getHopeFlag() != HopeFlag.NONE) {
            layout.setVisibility(View.VISIBLE);

            // 表示文言はFirebase Remote Configより取得する
            FirebaseRemoteConfig firebaseRemoteConfig = mainActivity.getFirebaseRemoteConfig();

            String activityAreaUpper;
            String activityAreaLower;
            String getStartedString;

            // Pregnancy hope selects the pregnancy keys, and any other flag that reaches this
            // point uses the contraception keys. The remote config keys are themselves string
            // resources, and each of the three texts falls back to its own default resource when
            // the config returns an empty value.
            if (member.isPregnancyHope()) {
                // 妊娠希望
                activityAreaUpper = firebaseRemoteConfig.getString(getString(R.string.menstrual_top_premium_text_upper_pregnancy));
                activityAreaLower = firebaseRemoteConfig.getString(getString(R.string.menstrual_top_premium_text_lower_pregnancy));
                getStartedString = firebaseRemoteConfig.getString(getString(R.string.menstrual_top_premium_btn_label_pregnancy));
            } else {
                // 避妊希望
                activityAreaUpper = firebaseRemoteConfig.getString(getString(R.string.menstrual_top_premium_text_upper_contraception));
                activityAreaLower = firebaseRemoteConfig.getString(getString(R.string.menstrual_top_premium_text_lower_contraception));
                getStartedString = firebaseRemoteConfig.getString(getString(R.string.menstrual_top_premium_btn_label_contraception));
            }
            // Remote Configで値が取得できない場合は、デフォルト値を適用する
            if (TextUtils.isEmpty(activityAreaUpper)) activityAreaUpper = getString(R.string.menstrual_top_premium_link_text_upper_default);
            // UI反映
            LetterSpacingTextView letterSpacingTextView = rootView.findViewById(R.id.subscription_upper_text_view);
            letterSpacingTextView.setText(activityAreaUpper);
            // Remote Configで値が取得できない場合は、デフォルト値を適用する
            if (TextUtils.isEmpty(activityAreaLower)) activityAreaLower = getString(R.string.menstrual_top_premium_link_text_lower_default);
            // UI反映
            LetterSpacingTextView letterSpacingTextLower = rootView.findViewById(R.id.subscription_lower_text_view);
            letterSpacingTextLower.setText(activityAreaLower);
            // Remote Configで値が取得できない場合は、デフォルト値を適用する
            if (TextUtils.isEmpty(getStartedString)) getStartedString = getString(R.string.menstrual_top_premium_link_btn_label_default);
            // UI反映
            LetterSpacingTextView subscriptionLinkToLabel = rootView.findViewById(R.id.subscription_link_to_view);
            subscriptionLinkToLabel.setText(getStartedString);
            // 購入ボタンにクリックリスナーを設定
            subscriptionLinkToLabel.setOnClickListener(view -> {
                //  イベント送信: サブスクリプション導線からのイベント送信
                EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_MENSTRUATION_PREMIUM_LINK, null, null);

                //  会員の希望種別
                final HopeFlag hopeFlag = member.getHopeFlag();
                //  本線の課金画面へ遷移する
                final String sku = applicationSetting.getSKU();
                // Same SKU-to-plan-type rule as the pregnancy panel's button: a null, empty or
                // unknown SKU maps to Free.
                final SubscriptionType subscriptionType;
                if (sku == null || sku.isEmpty()) {
                    subscriptionType = SubscriptionType.Free;
                } else {
                    final Subscription subscription = Subscription.fromSku(sku);
                    if (subscription != null) {
                        subscriptionType = subscription.getType();
                    } else {
                        subscriptionType = SubscriptionType.Free;
                    }
                }

                // 課金進行
                SelectSubscriptionsFragment fragment = SelectSubscriptionsFragment.newInstance(
                        PurchaseSourceName.INSTANCE.getSubscriptionSource(
                                PurchaseSourceName.SourceType.MENSTRUATION,
                                hopeFlag,
                                subscriptionType),
                        SelectSubscriptionsViewType.Plan.STANDARD,
                        SelectSubscriptionsViewType.ImagePattern.A,
                        hopeFlag);

                // A successful purchase replaces the screen with a new default instance, which
                // hides this block once the ACL allows the stored SKU.
                fragment.setOnSubscriptionSelectedListener(new SelectSubscriptionsFragment.OnSubscriptionPurchasedSucceededListener() {
                    @Override
                    public void onSubscriptionPurchasedSucceeded() {
                        final MenstrualTopFragment menstrualTopFragment = MenstrualTopFragment.newInstance();
                        setView(menstrualTopFragment, menstrualTopFragment.getFragmentTag());
                    }
                });
                pushView(fragment, fragment.getFragmentTag());
            });
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * MenstrualTopFragmentのタブコンテンツを動的に設定
     */
    private void setTabContentsFragment() {
        // There is nothing to place until setTabSelected or the tab listener has created a content
        // fragment.
        if (tabContentsFragment == null) {
            return;
        }

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Looks for a child fragment that is already registered under the new fragment's tag.
        Fragment InstanceFragment = fragmentManager.findFragmentByTag(tabContentsFragment.getFragmentTag());

        if (InstanceFragment == null) {
            // With no fragment under that tag, the first content is added to an empty container
            // and any later content replaces what is already there.
            if (fragmentManager.getFragments().size() <= 0) {
                transaction.add(R.id.menstruation_top_tab_contents_layout, tabContentsFragment, tabContentsFragment.getFragmentTag());
            } else {
                transaction.replace(R.id.menstruation_top_tab_contents_layout, tabContentsFragment, tabContentsFragment.getFragmentTag());
            }
        } else {
            // A fragment with that tag already exists, so the newly created instance is dropped
            // and the existing one reused. The cast follows isHistoryTab, so the fragment found
            // has to be of the class that matches the flag.
            if (isHistoryTab) {
                tabContentsFragment = (MenstrualListFragment) InstanceFragment;
            } else {
                tabContentsFragment = (MyRhythmFragment) InstanceFragment;
            }
            // Fragmentの再描画
            transaction.attach(tabContentsFragment);
            transaction.show(tabContentsFragment);
        }
        // commit only schedules the transaction, so a lookup made right after this call may not
        // yet see the fragment that was just added.
        transaction.commit();
    }

    /**
     * タブの動的設定
     */
    private void setTabLayout() {
        tabLayout = rootView.findViewById(R.id.menstruation_top_tab_layout);
        // Fixed mode with fill gravity splits the width between the two tabs.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // 履歴
        TabLayout.Tab historyTab = tabLayout.newTab();
        // Each tab gets a custom TabItemLayout, kept in a field so that changeTabIconStatus can
        // repaint it and the tutorial can target the report tab's icon.
        historyTabView = new TabItemLayout(getContext());
        historyTab.setCustomView(historyTabView);

        // レポート
        TabLayout.Tab reportTab = tabLayout.newTab();
        reportTabView = new TabItemLayout(getContext());
        reportTab.setCustomView(reportTabView);

        // The history tab is added first, so it takes position 0 and report takes 1; TabLayout
        // selects the first tab added to an empty layout, so history starts out selected.
        tabLayout.addTab(historyTab);
        tabLayout.addTab(reportTab);

        // The positions are stored so that selection callbacks and onSaveInstanceState can tell
        // the tabs apart by index.
        historyTabPosition = historyTab.getPosition();
        reportTabPosition = reportTab.getPosition();
    }

    /**
     * Tab選択時のイベント設定
     */
    private void setTabSelected() {
        TabLayout.Tab refTab;

        // Creates a fresh content fragment for the tab named by isHistoryTab;
        // setTabContentsFragment may still reuse an existing instance with the same tag.
        if (isHistoryTab) {
            refTab = tabLayout.getTabAt(historyTabPosition);
            tabContentsFragment = new MenstrualListFragment();
        } else {
            refTab = tabLayout.getTabAt(reportTabPosition);
            // The report fragment receives REQUEST_CODE_MY_RHYTHM, the code that onActivityResult
            // matches to open the about page.
            tabContentsFragment = MyRhythmFragment.newInstance(REQUEST_CODE_MY_RHYTHM);
        }

        // getTabAt returns null for a position out of range; then the icons and the content are
        // left as they are.
        if (refTab != null) {
            changeTabIconStatus();
            // タブの選択
            refTab.select();
            setTabContentsFragment();
        }

        // select() above runs before the old listener is cleared, so on a repeated call that
        // changes the selected tab, the previously registered listener also handles that
        // selection. Clearing first keeps exactly one listener registered afterwards.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting history only updates the flag and the content; reselection and
                // unselection are ignored.
                if (tab.getPosition() == historyTabPosition) {
                    changeSelectedTabFlag(true);
                    tabContentsFragment = new MenstrualListFragment();
                } else if (tab.getPosition() == reportTabPosition) {
                    try {
                        // Tracking errors are logged so that they do not stop the tab switch.
                        EventTrackingUtil.getInstance().trackBoth(EventTrackingUtil.LaluneEvent.TAP_RHYTHM_REPORT_TAB, null, null);
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                    //  マイリズム（リズムレポート）
                    changeSelectedTabFlag(false);
                    tabContentsFragment = MyRhythmFragment.newInstance(REQUEST_CODE_MY_RHYTHM);
                    //  マイリズムレポートチュートリアル起動判定
                    if (applicationSetting.loadMenstrualTutorialStatus() >= 255) {
                        if (applicationSetting.getMyRhythmReportTutorialStatus() == ApplicationSetting.MyRhythmTutorialStatus.NOT_EXECUTED) {
                            // チュートリアル実行するか
                            // フリープランかどうか
                            final String purchasedSKU = new ApplicationSetting(getContext()).getSKU();

                            // Same decision as in onResume: an SKU allowed the rhythm report marks
                            // the tutorial COMPLETED, otherwise it becomes ON_THE_WAY and the
                            // coach-mark dialog appears.
                            if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.RHYTHM_REPORT, purchasedSKU)) {
                                // レポート機能が利用可能な場合はチュートリアルは実施しない
                                applicationSetting.saveMyRhythmReportTutorialStatus(ApplicationSetting.MyRhythmTutorialStatus.COMPLETED);
                            } else {
                                // 実行中にする
                                applicationSetting.saveMyRhythmReportTutorialStatus(ApplicationSetting.MyRhythmTutorialStatus.ON_THE_WAY);
                                // ダイアログの表示
                                showMyRhythmReportTutorialDialog();
                            }
                        }
                    }
                } else {
                    // A position matching neither tab leaves the icons and the content unchanged.
                    return;
                }
                // Icons are repainted from the flag just set, before the new content is placed.
                changeTabIconStatus();
                setTabContentsFragment();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 生理機能のマイリズムレポートチュートリアルのダイアログを表示
     */
    private void showMyRhythmReportTutorialDialog() {
        // An activity is needed because the dialog is shown through the activity's support
        // fragment manager; this fragment is set as the dialog's target fragment with request code
        // 0.
        if (getActivity() == null) return;
        MyRhythmReportCoachMarkDialogFragment dialogFragment = MyRhythmReportCoachMarkDialogFragment.newInstance();
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getActivity().getSupportFragmentManager(), dialogFragment.getFragmentTag());
    }
    /**
     * 生理機能 生理周期設定画面.
     */
    private void transitionCycleSetting() {
        // 生理周期設定画面
        LaluneBaseFragment fragment = MenstrualCycleInputFragment.newInstance();
        // Opens the cycle input screen for the cycle row and the auto-setting dialog callback.
        pushView(fragment, fragment.getFragmentTag(), FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    }

    /**
     * 汎用WebView表示.
     * - マイリズムAbout
     *
     * @param url webview呼び出し時の遷移先URL
     */
    private void transitionWebViewFragment(String url) {
        // An IllegalStateException from the transaction is logged instead of propagated.
        try {
            LaluneBaseFragment fragment = WebViewFragment.newInstance(url);
            pushView(fragment, fragment.getFragmentTag());
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * 登録後の生理予測適用が有効な場合、生理機能の同期処理を行う.
     */
    private void startAnalyzeAiCycle() {
        // Runs only when the activity reports that prediction after registration applies; in that
        // case it starts the physiology sync with true and null as its remaining arguments.
        if (!mainActivity.isApplyMenstruationPredictionAfterRegistrationPremium()) {
            return;
        }

        //  生理機能の同期処理を行う.
        CommonUtil.sendWebApiPhysiologySync(mainActivity, true, null);
    }
}
