/*
 * Base fragment for screens hosted in MainActivity. It sends every push, set and pop through the
 * one FragmentManager that getMachedFragmentManager picks: the nested parent's manager if there is
 * one, otherwise this fragment's own parent manager. Methods that take a tag record it in the
 * activity's history before committing a replace into R.id.content_view, and they log an
 * IllegalStateException instead of throwing it. onActivityCreated captures the parent fragment,
 * which decides the manager every later navigation call uses. For top-level screens it also resets
 * the toolbar, updates badges and, if setFirstFragment was called earlier, shows the update dialog
 * once; onResume may push the passcode check screen.
 */
package jp.daltarix.android.component;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.Badge;
import jp.daltarix.android.ui.dialog.AppCloseDialogFragment;
import jp.daltarix.android.ui.passcode.PasscodeFragment;
import jp.daltarix.android.ui.splash.SplashFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;

import androidx.core.content.ContextCompat;

import timber.log.Timber;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Lalune基本Fragmentクラス
 */
public abstract class LaluneBaseFragment extends Fragment {
    /**
     * データ連携方法の自動判別に使うデータ範囲 From
     */
    private static final int AUTO_TRANSFER_DATA_RANGE_FROM = -30;
    /**
     * 自動判別モードのダイアログを消すまでの時間
     */
    private static final int AUTO_TRANSFER_DIALOG_DISMISS_DELAY = 2000;

    /**
     * 起動時の最初の画面かどうか
     */
    private boolean mIsFirstFragment = false;
    /**
     * 親の {@link Fragment}
     */
    private Fragment parentFragment;
    /**
     * 体温計ガイダンスのレイアウト
     */
    private LinearLayout thermometerGuidanceLayout;


    /**
     * Update時のダイアログ表示
     */
    private void displayUpdateDialog() {
        // The activity's version config decides which dialog, if any, fits the current app state;
        // this method only shows it.
        LaluneBaseDialogFragment dialog = ((MainActivity) getActivity())
                .getVersionConfig().getDisplayDialog(getActivity().getApplicationContext());
        // A null result means no update dialog is needed, so nothing is shown.
        if (dialog != null) {
            dialog.show(getMachedFragmentManager(), dialog.getFragmentTag());
        }
    }

    /**
     * パスコードチェック画面
     */
    private void openPassCodeCheck() {
        // getContext is null while the fragment is detached, and the passcode check is then
        // skipped.
        if (getContext() != null) {
            ApplicationSetting applicationSetting = new ApplicationSetting(getContext());
            // Both the stored setting and this screen's shouldPasscodeCheck override must agree
            // before the check screen is pushed on top of this one.
            if (applicationSetting.isPasscodeCheck() && shouldPasscodeCheck()) {
                PasscodeFragment nextFragment = PasscodeFragment.newInstanceCheck();
                pushView(nextFragment, nextFragment.getFragmentTag());
                applicationSetting.setPasscodeCheck(true);
            }
        }
    }

    /**
     * {@link MaterialShowcaseView}を生成する
     *
     * @return ShowcaseViewのBuilder
     */
    protected MaterialShowcaseView.Builder createDefaultShowcaseViewBuilder() {
        // Because it reads colours through getContext and uses getActivity, this builder must only
        // be created while the fragment is attached. With no dismiss on touch and empty dismiss
        // text, the showcase closes only through whatever dismiss handling the caller adds.
        return new MaterialShowcaseView.Builder(getActivity())
                .setDismissOnTouch(false)
                .setDismissText("")
                .setMaskColour(ContextCompat.getColor(getContext(), R.color.tutorial_tool_background))
                .setContentTextColor(ContextCompat.getColor(getContext(), R.color.tutorial_tool_title))
                .setDismissTextColor(ContextCompat.getColor(getContext(), R.color.tutorial_tool_dismiss));
    }

    /**
     * 該当 {@link FragmentManager}の取得
     *
     * @return {@link FragmentManager}
     */
    protected FragmentManager getMachedFragmentManager() {
        // parentFragment is set in onActivityCreated. A nested fragment therefore navigates in its
        // parent's manager, so the replace hits the outer content_view. Before that callback, this
        // fragment's own parent manager is used.
        if (parentFragment != null) {
            return parentFragment.getParentFragmentManager();
        }
        return getParentFragmentManager();
    }

    /**
     * オーバーフローメニュータップ時オーバーライドして、URLを返却
     *
     * @return String OverFlowメニューのURL
     */
    public String getOverFlowUrl() {
        // Subclasses override this. The overflow touch listener passes the value to
        // runGoogleAnalytics, so the default null is what gets sent when no subclass supplies a
        // URL.
        return null;
    }

    /**
     * Maps a transition constant to an animation. OPEN slides the entering screen in from the
     * right and the exiting one out to the left, and CLOSE reverses this. Any other transit, such
     * as TRANSIT_NONE, gets the still animation, so the result is never null.
     */
    public Animation getSlideLeftTransitAnimator(int transit, boolean enter) {
        Animation animation = null;
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN) {
            if (enter) {
                animation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_right);
            } else {
                animation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_left);
            }
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE) {
            if (!enter) {
                animation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_right);
            } else {
                animation =
                        AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_left);
            }
        } else {
            animation = AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
        return animation;
    }

    /**
     * オーバーフローメニューのタッチ時に Google Analytics の計測を送信するリスナーを設定する
     *
     * @param mToolbar ツールバー
     */
    public void googleAnalyticsOverFlowUrl(Toolbar mToolbar) {
        // Inspects the toolbar's current children, so it must run after the menu has been
        // inflated. Inside each ActionMenuView, only children that are not ActionMenuItemView get
        // the listener, which leaves ordinary menu items untouched.
        for (int j = 0; j < mToolbar.getChildCount(); j++) {
            if (mToolbar.getChildAt(j) instanceof ActionMenuView) {
                for (int i = 0; i < ((ActionMenuView) mToolbar.getChildAt(j)).getChildCount(); i++) {
                    if (!(((ActionMenuView) mToolbar.getChildAt(j)).getChildAt(i) instanceof ActionMenuItemView)) {
                        ((ActionMenuView) mToolbar.getChildAt(j)).getChildAt(i)
                                .setOnTouchListener(
                                        (v, event) -> {
                                            // Returning false lets the touch continue to the
                                            // view's normal handling, so the menu still opens.
                                            // Checking only ACTION_DOWN sends one analytics event
                                            // per touch rather than one per move or up event.
                                            v.performClick();
                                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                                if (getActivity() != null) {
                                                    ((MainActivity) getActivity()).runGoogleAnalytics(getOverFlowUrl());
                                                }
                                            }
                                            return false;
                                        }
                                );
                    }
                }
            }
        }
    }

    /**
     * Fragmentタグ (履歴管理用) abstractなのでオーバーライド必須
     *
     * @return Fragment名
     */
    public abstract String getFragmentTag();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Once captured, parentFragment is never cleared in this class, so the choice of manager
        // stays fixed.
        Fragment parent = getParentFragment();
        if (parent != null) {
            parentFragment = parent;
        }
        // Only top-level screens change the shared toolbar; nested fragments leave it to their
        // parent.
        if (parentFragment == null) {
            setHasOptionsMenu(true);
            final MainActivity activity = (MainActivity) getActivity();
            activity.toggleOnHeaderText();
            // Clearing the menu keeps the previous screen's menu items from remaining.
            activity.getToolbar().getMenu().clear();
            if (!(this instanceof SplashFragment)) {
                // The badge is updated only for a logged-in member (id above 0), only on a
                // WebViewFragment, and never on the splash screen.
                if (activity.getMember() != null && activity.getMember().getId() > 0) {
                    if (this instanceof WebViewFragment) {
                        Badge.update(activity, getFragmentTag());
                    }
                }
            }
            // The flag is reset after the dialog is shown, so a later onActivityCreated on the
            // same instance does not show it again.
            if (mIsFirstFragment) {
                displayUpdateDialog();
                mIsFirstFragment = false;
            }
        }
    }

    public void onBackPressed() {
        // Without this check, a detached fragment would reach for a FragmentManager it no longer
        // has.
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getMachedFragmentManager();
        // With any back-stack entry, back pops one screen. At the root, with 0 entries, it asks
        // whether to close the app instead.
        if (manager.getBackStackEntryCount() > 0) {
            popView();
        } else {
            showAppCloseDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        openPassCodeCheck();
    }

    /**
     * Overrideしてメニュー生成
     *
     * @return ToolBarのOptionsMenuのLayout xml id
     */
    @Deprecated
    protected int optionsMenuId() {
        // The default 0 means no options menu resource.
        return 0;
    }
    /**
     * ルート画面に戻る
     */
    public void popToRootView() {
        FragmentManager manager = getMachedFragmentManager();
        // Popping inclusively from the first entry's id removes every entry and returns to the
        // screen shown before the first push. The pop is queued and runs asynchronously.
        if (0 < manager.getBackStackEntryCount()) {
            manager.popBackStack(
                    manager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
            );
        }
    }

    /**
     * View Stackのpop
     */
    public void popView() {
        getMachedFragmentManager().popBackStack();
    }

    /**
     * The name is recorded in history even when no entry matches. In that case
     * popBackStackImmediate returns false and nothing is popped.
     */
    public boolean popViewImmediate(String name, boolean isInclusive) {
        ((MainActivity) getActivity()).addFragmentToHistory(name);
        return getMachedFragmentManager().popBackStackImmediate(
                name,
                isInclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0
        );
    }

    /**
     * View Stackに積む
     *
     * @param f   {@link Fragment}
     * @param tag Tag
     */
    public void pushView(Fragment f, String tag) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        // Using the same tag for the fragment and the back-stack entry lets popView(tag) and
        // popViewImmediate find it later. The history entry is added before the try, so it stays
        // recorded even when commit throws, for example after the state has been saved.
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            tr.replace(R.id.content_view, f, tag);
            tr.addToBackStack(tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * データ連携判別モードのクリッカブルView処理
     */
    protected void setClickableViews(boolean clickable) {
        // Clickability changes only while the guidance layout is visible. A hidden or missing
        // layout is left as it is.
        if (thermometerGuidanceLayout != null) {
            if (thermometerGuidanceLayout.getVisibility() == View.VISIBLE) {
                thermometerGuidanceLayout.setClickable(clickable);
            }
        }
    }


    /**
     * 起動時の最初の画面として表示
     */
    public void setFirstFragment() {
        // Must be called before onActivityCreated, which is the only place the flag is read.
        mIsFirstFragment = true;
    }

    /**
     * <p>
     * Viewにセットする. このメソッドを使った場合、トップにしかバックできないようにするので、過去のBackStackは消去される。<br>
     * pushを使わないので、このViewへのバックもできない
     * </p>
     *
     * @param f   {@link Fragment}
     * @param tag Tag
     */
    public void setView(Fragment f, String tag) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // popToRootView queues its pop before this commit, so the stack is emptied first and
            // then the replace runs. Because the replace is not added to the back stack, pressing
            // back afterwards finds 0 entries and shows the close dialog.
            popToRootView();
            tr.replace(R.id.content_view, f, tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * ルート画面に戻してから、アニメーション付きでFragmentを置き換える
     *
     * @param f         {@link Fragment}
     * @param tag       {@link String}
     * @param animInId  {@link Animation} ID
     * @param animOutId {@link Animation} ID
     */
    public void setViewFirst(Fragment f, String tag, int animInId, int animOutId) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // Same order as setView(f, tag), but the in and out animations apply to this replace.
            popToRootView();
            tr.setCustomAnimations(animInId, animOutId);
            tr.replace(R.id.content_view, f, tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * パスコードをチェックするかどうか
     *
     * @return パスコードチェックをする場合はTrue しない場合はFalse
     */
    public boolean shouldPasscodeCheck() {
        // Subclasses return false to keep openPassCodeCheck from pushing the passcode screen over
        // them.
        return true;
    }

    /**
     * ダイアログを表示
     */
    public void showAppCloseDialog() {
        AppCloseDialogFragment dialogFragment = AppCloseDialogFragment.newInstance();
        dialogFragment.show(getMachedFragmentManager(), dialogFragment.getFragmentTag());
    }

    /**
     * View Stackのpop
     *
     * @param tag view名
     */
    public void popView(String tag) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        // An inclusive pop removes the entry with this tag and every entry above it. For a stack
        // A, B, C, popView("B") leaves only A.
        getMachedFragmentManager().popBackStack(
                tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * View Stackに積む
     *
     * @param f     {@link Fragment}
     * @param tag   {@link String}
     * @param transferAnim   {@link Integer}
     */
    public void pushView(Fragment f, String tag, int transferAnim) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // transferAnim is a FragmentTransaction transit constant such as
            // TRANSIT_FRAGMENT_OPEN; getSlideLeftTransitAnimator maps such values to slide
            // animations.
            tr.setTransition(transferAnim);
            tr.replace(R.id.content_view, f, tag);
            tr.addToBackStack(tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * <p>
     * Viewにセットする.
     * pushを使わないので、このViewへのバックもできない
     * </p>
     *
     * @param f     {@link Fragment}
     * @param tag   {@link String}
     * @param transferAnim   {@link Integer}
     */
    public void setView(Fragment f, String tag, int transferAnim) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // Unlike setView(f, tag), this does not pop to the root, so existing back-stack
            // entries stay below the replaced screen.
            tr.setTransition(transferAnim);
            tr.replace(R.id.content_view, f, tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * <p>
     * Viewにセットする.
     * pushを使わないので、このViewへのバックもできない
     * </p>
     *
     * @param f          {@link Fragment}
     * @param tag        {@link String}
     * @param animInId   {@link Integer}
     * @param animOutId  {@link Integer}
     */
    public void setView(Fragment f, String tag, int animInId, int animOutId) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // No pop to root here either, so earlier back-stack entries are kept.
            tr.setCustomAnimations(animInId, animOutId);
            tr.replace(R.id.content_view, f, tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    /**
     * View Stackに積む
     *
     * @param f         {@link Fragment}
     * @param tag       {@link String}
     * @param animInId  {@link Animation} ID
     * @param animOutId {@link Animation} ID
     * @param popInId   {@link Animation} ID
     * @param popOutId  {@link Animation} ID
     */
    public void pushView(Fragment f, String tag, int animInId, int animOutId, int popInId,
                         int popOutId) {
        ((MainActivity) getActivity()).addFragmentToHistory(tag);
        try {
            FragmentManager fm = getMachedFragmentManager();
            FragmentTransaction tr = fm.beginTransaction();
            // The pop animations play when this entry is later popped, whether by back or by a
            // popView call.
            tr.setCustomAnimations(animInId, animOutId, popInId, popOutId);
            tr.replace(R.id.content_view, f, tag);
            tr.addToBackStack(tag);
            tr.commit();
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }
}
