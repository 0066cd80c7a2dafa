/*
 * Lets the user rename schedule icons and send the new names to a web API. onCreateView builds the
 * toolbar and loads two icon lists from ScheduleIconLogic. Index 0 holds fixed icons and index 1
 * holds editable ones, and each name is written into the view whose tag is the icon's nid as a
 * decimal string. onRegisterClick reads the edited names back through the same tags, checks them,
 * and sends the editable list. The put callbacks, the offline dialog and the completion dialog
 * each call back into this fragment, which then pops or replaces the screen.
 */
package jp.daltarix.android.ui.icon.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import jp.daltarix.android.R;
import jp.daltarix.android.activity.MainActivity;
import jp.daltarix.android.component.LaluneBaseFragment;
import jp.daltarix.android.dto.ScheduleIconDto;
import jp.daltarix.android.logic.ScheduleIconLogic;
import jp.daltarix.android.model.ApplicationSetting;
import jp.daltarix.android.model.ScheduleIcon;
import jp.daltarix.android.model.subscription.PaidFunction;
import jp.daltarix.android.model.subscription.SubscriptionACL;
import jp.daltarix.android.ui.dialog.OnlineCheckDialogFragment;
import jp.daltarix.android.ui.dialog.SendEndDialogFragment;
import jp.daltarix.android.ui.webview.WebViewFragment;
import jp.daltarix.android.util.CommonUtil;

import timber.log.Timber;

/**
 * iconセット設定fragment
 *
 */
public class IconSettingFragment extends LaluneBaseFragment implements SendEndDialogFragment.OnFinishedListener, OnlineCheckDialogFragment.OnlineCheckClickListener{

    /**
     * Returned by getFragmentTag, so onSuccess pops back to this screen's own tag.
     */
    private static final String TAG = IconSettingFragment.class.getSimpleName();
    /**
     * Request ID for the offline dialog shown at creation; onRetryClicked ignores it, so retrying
     * that dialog does nothing here.
     */
    private static final int INITIALIZE_ID = 1;
    /**
     * Request ID for the offline dialog shown on register; this is the only ID onRetryClicked acts
     * on.
     */
    private static final int PUT_REQUEST_ID = 2;

    private Button mRegisterButton; // 登録ボタン
    private View mRootView, mContentContainer; // Root View, コンテンツコンテナ
    /**
     * The editable icons (list index 1), assigned only when the fixed list at index 0 is
     * non-empty; onRegisterClick overwrites their names in place and sends this same list.
     */
    private List<ScheduleIconDto> mVariableIconDtoList;

    /**
     * Toolbarのカスタマイズ
     */
    private void customizeToolbar(Toolbar toolbar) {
        // ToolBar 中央のTextView
        TextView toolBarHeaderTitleTextView = toolbar.findViewById(R.id.header_title);

        // 画面タイトル
        toolBarHeaderTitleTextView.setText(R.string.icon_setting_title);

        // Action Bar
        toolbar.inflateMenu(R.menu.menu_back);

        // Action Barのリスナー
        toolbar.setOnMenuItemClickListener(item -> {

            // ActionMenuItemViewのID取得
            int id = item.getItemId();
            // Only the back item is handled: the keyboard is hidden, then the screen is popped,
            // and any other item ID throws IllegalArgumentException.
            if (id == R.id.action_back) {
                // キーボードを隠す
                hideSoftwareKeyboard();

                // 画面を戻す
                popView();
                return true;
            }

            // 予期せぬ値.
            throw new IllegalArgumentException();

        });

    }

    /**
     * キーボードを隠す
     */
    private void hideSoftwareKeyboard() {
        FragmentActivity mFragmentActivity = getActivity();
        InputMethodManager imm = (InputMethodManager) mFragmentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusView = mFragmentActivity.getWindow().getCurrentFocus();
        // With nothing focused, the content container's window token is used instead, so
        // hideSoftInputFromWindow still gets a token from this window.
        if (currentFocusView == null) {
            currentFocusView = mContentContainer;
        }
        imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * IconSettingFragmentファクトリーメソッド
     *
     * @return IconSettingFragment
     */
    public static IconSettingFragment newInstance() {
        return new IconSettingFragment();
    }

    /**
     * 登録ボタンのクリックイベント
     */
    private void onRegisterClick() {
        // The connectivity check runs before the button is locked, so the offline path leaves the
        // button enabled; the dialog carries PUT_REQUEST_ID so its retry re-enters this method.
        if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
            OnlineCheckDialogFragment onlineCheckDialogFragment = OnlineCheckDialogFragment.newInstance(PUT_REQUEST_ID);
            onlineCheckDialogFragment.setTargetFragment(this, 0);
            onlineCheckDialogFragment.show(getParentFragmentManager(), onlineCheckDialogFragment.getFragmentTag());
            return;
        }

        // ボタンをロック
        mRegisterButton.setEnabled(false);

        ScheduleIconLogic scheduleIconLogic = new ScheduleIconLogic();

        // スケジュールアイコン設定の文字列部分を確認
        boolean isValid = true;
        // Every DTO is visited even after one fails, so all found names are copied before the
        // result is known. The tag is the nid in decimal, for example nid 12 gives "12"; a DTO
        // with no view under its tag keeps its old name and is not checked.
        for (ScheduleIconDto scheduleIconDto : mVariableIconDtoList) {
            String tag = Integer.valueOf(scheduleIconDto.getNid()).toString();
            EditText editText = (EditText) mRootView.findViewWithTag(tag);
            if (editText == null) {
                continue;
            }

            scheduleIconDto.setSname(editText.getText().toString());

            // The DTO already holds the new name here, so a failed check leaves edited names
            // stored in mVariableIconDtoList.
            if (scheduleIconLogic.isValid(scheduleIconDto) == false) {
                isValid = false;
            }
        }

        // 不正な入力値があった場合
        if (!isValid) {
            // No request was sent, so the button is unlocked again for the user to correct the
            // input.
            mRegisterButton.setEnabled(true);
            return;
        }

        // アイコンセットの登録
        ScheduleIcon.putScheduleIconWithWebApi((MainActivity) getActivity(), mVariableIconDtoList, new ScheduleIcon.PutCallback() {
            @Override
            public void onFailure() {
                // 画面のライフサイクルチェック
                if (!IconSettingFragment.this.isAdded()) {
                    return; // 破棄された場合は何もしない
                }

                // エラーメッセージ
                Context context = getActivity().getApplicationContext();
                String message = context.getString(R.string.error_schedule_icon_register_failed);
                CommonUtil.getToast(context, message, Toast.LENGTH_LONG).show();

                // ボタンをアンロック
                getRegisterButton(IconSettingFragment.this).setEnabled(true);
            }

            @Override
            public void onSuccess() {
                // 画面のライフサイクルチェック
                if (!IconSettingFragment.this.isAdded()) {
                    return; // 破棄された場合は何もしない
                }

                String finishMessage = getString(R.string.icon_setting_finish_message);

                // 広告非表示の場合
                ApplicationSetting applicationSetting = new ApplicationSetting(getContext());
                // A SKU that allows DISABLE_ADS gets a plain toast and a pop back to this screen's
                // tag; any other SKU gets the completion dialog with a title, a message and a
                // tracking URL.
                if (SubscriptionACL.INSTANCE.isAllow(PaidFunction.DISABLE_ADS, applicationSetting.getSKU())) {
                    CommonUtil.getToast(getContext(), finishMessage, Toast.LENGTH_LONG).show();
                    popView(getFragmentTag());
                }
                else {
                    // 送信完了ダイアログを表示
                    Bundle bundle = new Bundle();
                    bundle.putString("dialog_title", getString(R.string.icon_setting_finish_title));
                    bundle.putString("dialog_main", finishMessage);
                    bundle.putString("dialog_ga_url",
                            CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getScheduleIconSettingComplete(), 0, null, 0));
                    // This fragment is handed to the dialog as its listener, and onFinished or
                    // onFinishedSendURL below later close it.
                    SendEndDialogFragment mSendEndDialogFragment = SendEndDialogFragment.newInstance(IconSettingFragment.this);
                    mSendEndDialogFragment.setArguments(bundle);
                    mSendEndDialogFragment.show(getParentFragmentManager(), mSendEndDialogFragment.getFragmentTag());
                }

                // The button is re-enabled in both branches, once the success handling is done.
                getRegisterButton(IconSettingFragment.this).setEnabled(true);
            }
        });

    }

    /**
     * アイコン名をセット
     */
    private void setIconsName(List<ScheduleIconDto> scheduleIconDto) {
        // Uses the same tag lookup as onRegisterClick and skips icons with no view, so those views
        // keep their layout text.
        for (ScheduleIconDto scheduleIconDtoDto : scheduleIconDto) {

            String tag = Integer.valueOf(scheduleIconDtoDto.getNid()).toString();
            TextView textView = (TextView) mRootView.findViewWithTag(tag);
            if (textView == null) {
                continue;
            }

            textView.setText(scheduleIconDtoDto.getSname());
        }
    }

    // ---- 以下、Override関数 ----
    /**
     * タグの取得
     */
    @Override
    public String getFragmentTag() {
        return TAG;
    }

    /**
     * アクティビティ作成完了時に呼び出し
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The activity's action bar is hidden because this screen shows the Toolbar from its own
        // layout.
        super.onActivityCreated(savedInstanceState);

        // ヘッダーを隠す
        ((MainActivity) getActivity()).hideActionBar();
    }

    /**
     * 画面アニメーション
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // Opening and entering slides in from the bottom, and closing and exiting slides out to
        // the bottom. Every other pair, such as exiting during an open transaction, uses the still
        // animation, so the result is never null.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_bottom);
        } else if (transit == FragmentTransaction.TRANSIT_FRAGMENT_CLOSE && !enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_to_bottom);
        } else {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.still);
        }
        return anim;
    }

    /**
     * create view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_icon_setting, container, false);

        // ToolBarのカスタマイズ
        Toolbar toolbar = mRootView.findViewById(R.id.toolbar);
        customizeToolbar(toolbar);

        // オンラインチェック
        if (savedInstanceState == null) {
            if (!CommonUtil.isConnected(getActivity().getApplicationContext())) {
                OnlineCheckDialogFragment onlineCheckDialogFragment = OnlineCheckDialogFragment.newInstance(INITIALIZE_ID, false);
                onlineCheckDialogFragment.setTargetFragment(this, 0);
                onlineCheckDialogFragment.show(getParentFragmentManager(), onlineCheckDialogFragment.getFragmentTag());
            }
        }

        mContentContainer = mRootView.findViewById(R.id.content_container);

        // コンテンツ部をタップした場合に、フォーカスを移す
        // （フォーカスを移すことで、EditText以外の領域をタップ時にキーボードを隠す）
        mContentContainer.setOnClickListener(view -> mContentContainer.requestFocus());
        mContentContainer.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                hideSoftwareKeyboard();
            }
        });

        // 登録ボタンのリスナーを設定
        mRegisterButton = (Button) mRootView.findViewById(R.id.register_button);
        mRegisterButton.setOnClickListener(view -> {
            // Focus is moved first so the keyboard can close before the request starts.
            mContentContainer.requestFocus(); // キーボードを隠すため

            onRegisterClick(); // 登録処理
        });


        // スケジュールアイコンの情報登録
        ScheduleIconLogic scheduleIconLogic = new ScheduleIconLogic();
        List<List<ScheduleIconDto>> scheduleIconDtoLists = scheduleIconLogic.getScheduleIcons(getActivity().getApplicationContext());
        // With no icons at index 0, a toast is shown and the screen is popped; index 1 is never
        // read and mVariableIconDtoList stays unset.
        if (scheduleIconDtoLists.get(0).size() == 0) {
            // スケジュールアイコンがない場合はエラー
            String message = getString(R.string.error_schedule_icon_not_exist);
            CommonUtil.getToast(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            popView();
        } else {
            List<ScheduleIconDto> fixedIconDtoList = scheduleIconDtoLists.get(0);
            mVariableIconDtoList = scheduleIconDtoLists.get(1);

            // Fixed icon names are written every time. Editable names are written only on first
            // creation, so on recreation the views' restored text is not replaced by the stored
            // names.
            setIconsName(fixedIconDtoList);

            // 初回のみ実行
            if (savedInstanceState == null) setIconsName(mVariableIconDtoList);
        }

        // Google Analytics
        try {
            ((MainActivity) getActivity()).runGoogleAnalytics(
                    CommonUtil.getTrackingUrl(((MainActivity) getActivity()).getTrackingConfig().getCommonUrls().getScheduleIconSetting(), 0, null, 0));
        } catch (Exception e) {
            Timber.e(e);
        }

        return mRootView;
    }

    /**
     * リトライ時に実行
     */
    @Override
    public void onRetryClicked(Bundle bundle) {
        // リクエストIDを取得
        int requestId = bundle.getInt("serial_id");

        // 登録リクエストID以外は何もしない
        if (requestId != PUT_REQUEST_ID) {
            return;
        }

        // リトライ
        onRegisterClick();
    }

    /**
     * リトライをキャンセル時に実行
     */
    @Override
    public void onRetryCanceled(Bundle bundle) {
        // Cancelling the offline dialog leaves the screen as it is.
        ; // nothing
    }

    /**
     * 送信完了ダイアログの「OK」ボタン押下時処理
     */
    @Override
    public void onFinished(SendEndDialogFragment fragment) {
        // 画面のライフサイクルチェック
        if (!isAdded()) {
            return; // 破棄された場合は何もしない
        }

        // The completion dialog is found by its tag and removed in a separate transaction before
        // this screen is popped. getParentFragmentManager can throw IllegalStateException here,
        // which is logged.
        try {
            // ダイアログを非表示
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            Fragment dialogFragment = getParentFragmentManager().findFragmentByTag(fragment.getFragmentTag());
            if (dialogFragment != null) {
                fragmentTransaction.remove(dialogFragment);
                fragmentTransaction.commit();
            }
            // 画面を戻す
            popView();
        } catch (IllegalStateException e) {
            // Fragment が Activityにアタッチされていない場合や、すでに破棄されている場合は、
            // getParentFragmentManagerで例外が発生することがある
            Timber.e(e);
        }
    }

    /**
     * 送信完了ダイアログの「OK」ボタン押下時処理
     */
    @Override
    public void onFinishedSendURL(SendEndDialogFragment fragment, String sendUrl) {
        // 画面のライフサイクルチェック
        if (!isAdded()) {
            return; // 破棄された場合は何もしない
        }

        // Works like onFinished, except that after popping this screen a WebViewFragment for
        // sendUrl is pushed in its place.
        try {

            // ダイアログを非表示
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            Fragment dialogFragment = getParentFragmentManager().findFragmentByTag(fragment.getFragmentTag());
            if (dialogFragment != null) {
                fragmentTransaction.remove(dialogFragment);
                fragmentTransaction.commit();
            }

            // 画面を戻す
            popView();

            LaluneBaseFragment mWebViewFragment = WebViewFragment.newInstance(sendUrl);
            pushView(mWebViewFragment, mWebViewFragment.getFragmentTag());

        } catch (IllegalStateException e) {
            // Fragment が Activityにアタッチされていない場合や、すでに破棄されている場合は、
            // getParentFragmentManagerで例外が発生することがある
            Timber.e(e);
        }
    }

    /**
     * Gives the anonymous put callback access to the register button of the fragment passed in.
     */
    private static Button getRegisterButton(IconSettingFragment fragment) {
        return fragment.mRegisterButton;
    }
}
