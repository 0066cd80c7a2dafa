/*
 * Shows a dialog that reports the outcome of fetching basal temperature data through a linked app,
 * built from two string arguments: a result type code and an error code. onCreateDialog reads
 * those arguments and passes the type through four switch lookups that choose the title, the
 * message, the positive label and the negative label. It then fills a shared common-dialog layout,
 * hiding any part whose text comes back null or empty. The listener is captured in onAttach from
 * the target fragment, so the target must be set before the dialog attaches, or the buttons only
 * close the dialog.
 */
package jp.daltarix.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import jp.daltarix.android.R;
import jp.daltarix.android.component.LaluneBaseDialogFragment;

/**
 * 基礎体温情報取得ダイアログ
 */
public final class ConnectBasalTemperatureDialogFragment extends LaluneBaseDialogFragment {

    /**
     * Argument keys under which newInstance stores the result type code (one of the Type values)
     * and the error code; onCreateDialog reads them back with requireArguments, which throws if no
     * arguments were set.
     */
    @NonNull
    public static final String ARG_KEY_TYPE = "result_type";
    @NonNull
    public static final String ARG_KEY_CODE = "result_error_code";

    /**
     * Simple class name, returned by getFragmentTag as this dialog's tag.
     */
    @NonNull
    private static final String TAG = ConnectBasalTemperatureDialogFragment.class.getSimpleName();

    /**
     * ターゲットフラグメントから取得したリスナー.
     */
    private OnClickListener listener;

    /**
     * 情報取得ダイアログを生成
     *
     * @param resultType 結果種別
     * @param errorCode エラーコード
     * @return ConnectBasalTemperatureDialogFragment
     */
    @NonNull
    public static ConnectBasalTemperatureDialogFragment newInstance(@NonNull final String resultType, @NonNull final String errorCode) {
        // Both strings go into the argument bundle rather than fields, so the framework keeps them
        // when it recreates the fragment; an empty string passed here is later treated the same as
        // a missing value.
        final Bundle args = new Bundle();
        args.putString(ARG_KEY_TYPE, resultType);
        args.putString(ARG_KEY_CODE, errorCode);
        final ConnectBasalTemperatureDialogFragment fragment = new ConnectBasalTemperatureDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        // The listener is resolved once per attach; with no target fragment, or one that does not
        // implement OnClickListener, it stays null and the buttons only close the dialog.
        getListener();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        // Alias used inside the click lambdas so the listener field is read at click time, not
        // when the dialog is built.
        final ConnectBasalTemperatureDialogFragment fragment = this;
        final String resultType;
        final String errorCode;
        // Empty arguments are turned into null so the lookups see one "absent" value; every lookup
        // returns null for an absent type, and getDialogMessage swaps an absent code for
        // "unknown.".
        if (!TextUtils.isEmpty(requireArguments().getString(ARG_KEY_TYPE))) {
            resultType = requireArguments().getString(ARG_KEY_TYPE);
        } else {
            resultType = null;
        }
        if (!TextUtils.isEmpty(requireArguments().getString(ARG_KEY_CODE))) {
            errorCode = requireArguments().getString(ARG_KEY_CODE);
        } else {
            errorCode = null;
        }
        // Example: type "13" (RECORD_ZERO) gives the no-data title, the FAQ message, the check_faq
        // positive label and the close negative label, so both buttons are shown.
        final String title = getDialogTitle(resultType);
        final String content = getDialogMessage(errorCode, resultType);
        final String labelOk = getDialogPositiveLabel(resultType);
        final String labelCancel = getDialogNegativeLabel(resultType);

        final Dialog dialog = new Dialog(requireActivity());
        // The window title is removed because the layout draws its own title view, which is hidden
        // or filled below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_common_dialog);
        // A transparent window background lets only the layout's own background show; getWindow is
        // wrapped in requireNonNull so a missing window fails here instead of later.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Objects.requireNonNull(dialog.getWindow()).setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final WindowManager.LayoutParams dlgLayoutParam = Objects.requireNonNull(dialog.getWindow()).getAttributes();
        // The margin is converted from pixels to a fraction of the display width, the unit
        // horizontalMargin takes; for example 48 px on a 1080 px wide display gives about 0.044.
        dlgLayoutParam.horizontalMargin = (float) getResources().getDimensionPixelSize(R.dimen.dialog_common_leftright_margin)
                / getResources().getDisplayMetrics().widthPixels;
        // The changed attributes are handed back to the window so the new margin takes effect.
        Objects.requireNonNull(dialog.getWindow()).setAttributes(dlgLayoutParam);

        final TextView titleView = dialog.findViewById(R.id.title);
        // A null title (absent or unrecognized type) and an empty title both hide the view;
        // several types return "" on purpose so that only the message shows.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        final TextView message = dialog.findViewById(R.id.text1);
        // Same rule as the title: REQUIRED_INITIAL_SETTING and REQUIRED_FORCE_UPDATE return an
        // empty message, so those dialogs show only a title and buttons.
        if (TextUtils.isEmpty(content)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(content);
            message.setVisibility(View.VISIBLE);
        }

        final Button buttonYes = dialog.findViewById(R.id.buttonYes);
        // With no label the button keeps the layout's default text and stays visible, so an
        // unrecognized type still yields a dialog that can be closed.
        if (!TextUtils.isEmpty(labelOk)) {
            buttonYes.setText(labelOk);
        }
        // The positive click passes the type, the target fragment and the error code (null if it
        // was empty) so the receiver can choose the follow-up; the dialog is then dismissed
        // whether or not a listener exists.
        buttonYes.setOnClickListener(v -> {
            if (fragment.listener != null) {
                listener.onClickedPositive(resultType, fragment.getTargetFragment(), errorCode);
            }
            dialog.dismiss();
        });

        final Button buttonNo = dialog.findViewById(R.id.buttonNo);
        // An empty or null negative label removes both the button and its divider, leaving a
        // single-button dialog, as for most error types.
        if (TextUtils.isEmpty(labelCancel)) {
            buttonNo.setVisibility(android.view.View.GONE);
            dialog.findViewById(R.id.buttonDivider).setVisibility(android.view.View.GONE);
        } else {
            buttonNo.setVisibility(android.view.View.VISIBLE);
            buttonNo.setText(labelCancel);
            // The negative button calls cancel() rather than dismiss(), so the dialog's cancel
            // callback runs before it closes, unlike the positive path.
            buttonNo.setOnClickListener(v -> {
                if (fragment.listener != null) {
                    listener.onClickNegative();
                }
                dialog.cancel();
            });
        }

        return dialog;
    }

    /*------------------------------------------------------
        アプリ情報取得用連携ライブラリに関するメソッド (start)
    --------------------------------------------------------*/
    @Nullable
    private String getDialogTitle(@Nullable final String resultType) {
        // Returns null for an absent or unrecognized type and "" for types that show only a
        // message, and the caller hides the title in both cases; many error types share the
        // generic error title.
        if (TextUtils.isEmpty(resultType)) {
            return null;
        }
        switch (resultType) {
            case Type.OMRON_CONNECT_ERROR:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.PROCESSING:
                return getString(R.string.dialog_title_connect_app_during_transfer);
            case Type.ABORTED:
                return "";
            case Type.EMPTY_SERIAL_ID:
                return "";
            case Type.LALUNE_ERROR:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.LINKING_ERROR:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.BLUETOOTH_OFF:
                return getString(R.string.dialog_title_connect_app_transfer_failed);
            case Type.TIMEOUT:
                return getString(R.string.dialog_title_connect_app_timeout);
            case Type.REQUIRED_INITIAL_SETTING:
                return getString(R.string.dialog_title_connect_app_init_register);
            case Type.REQUIRED_FORCE_UPDATE:
                return getString(R.string.dialog_title_connect_app_upgrade);
            case Type.REQUIRED_UPDATE_OMRON_CONNECT_CONFIG:
                return "";
            case Type.RECORD_ZERO:
                return getString(R.string.dialog_title_connect_app_no_data);
            case Type.REQUIRED_LOCATION_PERMISSION:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.COMMUNICABLE_MACHINE_DOES_NOT_EXIST:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.ERROR_OCCURRED_WHEN_COMMUNICATION:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.MACHINE_FAILURE:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.CANCELED:
                return "";
            case Type.LINKING_COMPLETE:
                return "";
            case Type.CALL_TRANSFER:
                return "";
            case Type.REQUIRED_INSTALL_OMRON_CONNECT:
                return getString(R.string.dialog_title_connect_app_error);
            case Type.COMPLETE_IMPORT:
                return "";
            case Type.UNKNOWN_ERROR:
                return getString(R.string.dialog_title_connect_app_unknown_error);
            default:
                return null;
        }
    }

    /**
     * Builds the body text; the error-code cases format the code into
     * dialog_msg_connect_app_error_code and append it to the explanation, while the other cases
     * return a fixed string.
     */
    @Nullable
    private String getDialogMessage(@Nullable final String errorCode, @Nullable final String resultType) {
        if (TextUtils.isEmpty(resultType)) {
            return null;
        }
        // Missing codes are shown as "unknown."; for example type "16" with no code gives the
        // transfer-failed text followed by the error-code line filled with "unknown.".
        @NonNull final String code = TextUtils.isEmpty(errorCode) ? "unknown." : errorCode;
        switch (resultType) {
            case Type.OMRON_CONNECT_ERROR:
                // Only this case puts a line separator between the explanation and the code line;
                // the cases at 245 to 249 join the two strings directly.
                return getString(R.string.dialog_msg_check_settings_of_connect_app)
                        + System.getProperty("line.separator")
                        + getString(R.string.dialog_msg_connect_app_error_code, code);
            case Type.PROCESSING:
                return getString(R.string.dialog_msg_connect_app_wait);
            case Type.ABORTED:
                return getString(R.string.dialog_msg_connect_app_interrupted);
            case Type.EMPTY_SERIAL_ID:
                return getString(R.string.dialog_msg_connect_app_required_device_registration);
            case Type.LALUNE_ERROR:
                return getString(R.string.dialog_msg_connect_app_update, code);
            case Type.LINKING_ERROR:
                return getString(R.string.dialog_msg_connect_app_cooperation_confirm);
            case Type.BLUETOOTH_OFF:
                return getString(R.string.dialog_msg_connect_app_bluetooth_setting);
            case Type.TIMEOUT:
                return getString(R.string.dialog_msg_connect_app_init_re_register);
            case Type.REQUIRED_INITIAL_SETTING:
                return "";
            case Type.REQUIRED_FORCE_UPDATE:
                return "";
            case Type.REQUIRED_UPDATE_OMRON_CONNECT_CONFIG:
                return getString(R.string.dialog_msg_connect_app_file_update);
            case Type.RECORD_ZERO:
                return getString(R.string.dialog_msg_connect_app_check_faq);
            case Type.REQUIRED_LOCATION_PERMISSION:
                return getString(R.string.dialog_msg_connect_app_gps_setting);
            case Type.COMMUNICABLE_MACHINE_DOES_NOT_EXIST:
                return getString(R.string.dialog_msg_connect_app_device_unknown) + getString(R.string.dialog_msg_connect_app_error_code, code);
            case Type.ERROR_OCCURRED_WHEN_COMMUNICATION:
                return getString(R.string.dialog_msg_connect_app_transfer_failed) + getString(R.string.dialog_msg_connect_app_error_code, code);
            case Type.MACHINE_FAILURE:
                return getString(R.string.dialog_msg_connect_app_device_break_down) + getString(R.string.dialog_msg_connect_app_error_code, code);
            case Type.CANCELED:
                return getString(R.string.dialog_msg_connect_app_canceled);
            case Type.LINKING_COMPLETE:
                return getString(R.string.dialog_msg_connect_app_device_register_completed);
            case Type.CALL_TRANSFER:
                return getString(R.string.dialog_msg_connect_app_call_transfer);
            case Type.REQUIRED_INSTALL_OMRON_CONNECT:
                return getString(R.string.dialog_msg_connect_app_installation_required);
            case Type.COMPLETE_IMPORT:
                return getString(R.string.dialog_msg_done_get_data);
            case Type.UNKNOWN_ERROR:
                // For an unknown error the message is the error-code line alone.
                return getString(R.string.dialog_msg_connect_app_error_code, code);
            default:
                return null;
        }
    }

    /**
     * Every recognized type gets a non-empty label, mostly "ok"; the exceptions are close, the
     * store button for a forced update, the FAQ button for zero records, and confirm when an
     * install is required.
     */
    @Nullable
    private String getDialogPositiveLabel(@Nullable final String resultType) {
        if (TextUtils.isEmpty(resultType)) {
            return null;
        }
        switch (resultType) {
            case Type.OMRON_CONNECT_ERROR:
                return getString(R.string.close);
            case Type.PROCESSING:
                return getString(R.string.ok);
            case Type.ABORTED:
                return getString(R.string.ok);
            case Type.EMPTY_SERIAL_ID:
                return getString(R.string.ok);
            case Type.LALUNE_ERROR:
                return getString(R.string.ok);
            case Type.LINKING_ERROR:
                return getString(R.string.ok);
            case Type.BLUETOOTH_OFF:
                return getString(R.string.ok);
            case Type.TIMEOUT:
                return getString(R.string.ok);
            case Type.REQUIRED_INITIAL_SETTING:
                return getString(R.string.ok);
            case Type.REQUIRED_FORCE_UPDATE:
                return getString(R.string.dialog_btn_connect_app_store);
            case Type.REQUIRED_UPDATE_OMRON_CONNECT_CONFIG:
                return getString(R.string.ok);
            case Type.RECORD_ZERO:
                return getString(R.string.check_faq);
            case Type.REQUIRED_LOCATION_PERMISSION:
                return getString(R.string.ok);
            case Type.COMMUNICABLE_MACHINE_DOES_NOT_EXIST:
                return getString(R.string.ok);
            case Type.ERROR_OCCURRED_WHEN_COMMUNICATION:
                return getString(R.string.ok);
            case Type.MACHINE_FAILURE:
                return getString(R.string.ok);
            case Type.CANCELED:
                return getString(R.string.ok);
            case Type.LINKING_COMPLETE:
                return getString(R.string.ok);
            case Type.CALL_TRANSFER:
                return getString(R.string.ok);
            case Type.REQUIRED_INSTALL_OMRON_CONNECT:
                return getString(R.string.confirm);
            case Type.COMPLETE_IMPORT:
                return getString(R.string.ok);
            case Type.UNKNOWN_ERROR:
                return getString(R.string.ok);
            default:
                return null;
        }
    }

    /**
     * "" means no negative button; a cancel label appears where the user can decline a follow-up
     * action, and zero records gets a close label instead.
     */
    @Nullable
    private String getDialogNegativeLabel(@Nullable final String resultType) {
        if (TextUtils.isEmpty(resultType)) {
            return null;
        }
        switch (resultType) {
            case Type.OMRON_CONNECT_ERROR:
                return "";
            case Type.PROCESSING:
                return "";
            case Type.ABORTED:
                return "";
            case Type.EMPTY_SERIAL_ID:
                return "";
            case Type.LALUNE_ERROR:
                return "";
            case Type.LINKING_ERROR:
                return getString(R.string.cancel_kana);
            case Type.BLUETOOTH_OFF:
                return "";
            case Type.TIMEOUT:
                return getString(R.string.cancel_kana);
            case Type.REQUIRED_INITIAL_SETTING:
                return getString(R.string.cancel_kana);
            case Type.REQUIRED_FORCE_UPDATE:
                return getString(R.string.cancel_kana);
            case Type.REQUIRED_UPDATE_OMRON_CONNECT_CONFIG:
                return getString(R.string.cancel_kana);
            case Type.RECORD_ZERO:
                return getString(R.string.close);
            case Type.REQUIRED_LOCATION_PERMISSION:
                return "";
            case Type.COMMUNICABLE_MACHINE_DOES_NOT_EXIST:
                return "";
            case Type.ERROR_OCCURRED_WHEN_COMMUNICATION:
                return "";
            case Type.MACHINE_FAILURE:
                return "";
            case Type.CANCELED:
                return "";
            case Type.LINKING_COMPLETE:
                return "";
            case Type.CALL_TRANSFER:
                return getString(R.string.cancel_kana);
            case Type.REQUIRED_INSTALL_OMRON_CONNECT:
                return getString(R.string.cancel_kana);
            case Type.COMPLETE_IMPORT:
                return "";
            case Type.UNKNOWN_ERROR:
                return "";
            default:
                return null;
        }
    }
    /*------------------------------------------------------
        アプリ情報取得用連携ライブラリに関するメソッド (end)
    --------------------------------------------------------*/

    /**
     * ターゲットフラグメントがリスナーを実装していれば保持します.
     */
    private void getListener() {
        // A null target fails the instanceof test, so the field keeps whatever value it already
        // had.
        if (getTargetFragment() instanceof OnClickListener) {
            listener = (OnClickListener) getTargetFragment();
        }
    }

    /**
     * Implemented by the target fragment; the positive callback gets the result type, the target
     * fragment and the error code, while the negative callback takes no arguments.
     */
    public interface OnClickListener {
        void onClickedPositive(@Nullable final String resultType, @Nullable final Fragment targetFragment, @Nullable final String errorCode);

        void onClickNegative();
    }
        
    /**
     * Result type codes, held as strings and matched with string switches in the four lookups, so
     * a caller must pass the exact text, for example "13" and not "013"; anything else falls to
     * the default branches and returns null.
     */
    public static final class Type {
        // 処理中
        public static final String PROCESSING = "2";

        /**
         * Error reported by the linked app; the only type whose message puts the error code on its
         * own line.
         */
        public static final String OMRON_CONNECT_ERROR = "1";
        // 処理中断
        public static final String ABORTED = "3";
        // シリアルIDが空
        public static final String EMPTY_SERIAL_ID = "5";
        // Laluneエラー
        public static final String LALUNE_ERROR = "6";
        // 連携エラー
        public static final String LINKING_ERROR = "7";
        // BTオフ
        public static final String BLUETOOTH_OFF = "8";
        // タイムアウトエラー
        public static final String TIMEOUT = "9";
        // アプリ内の初期設定未設定
        public static final String REQUIRED_INITIAL_SETTING = "10";
        // アプリ強制バージョンアップ
        public static final String REQUIRED_FORCE_UPDATE = "11";
        // オムロンアプリコンフィグ情報更新必要
        public static final String REQUIRED_UPDATE_OMRON_CONNECT_CONFIG = "12";
        // レコード件数が0の場合
        public static final String RECORD_ZERO = "13";
        // 位置情報の権限が必要
        public static final String REQUIRED_LOCATION_PERMISSION = "14";
        // 通信可能な機器が存在しない
        public static final String COMMUNICABLE_MACHINE_DOES_NOT_EXIST = "15";
        // 通信中にエラーが発生
        public static final String ERROR_OCCURRED_WHEN_COMMUNICATION = "16";
        // 機器障害
        public static final String MACHINE_FAILURE = "17";
        // ユーザーキャンセル
        public static final String CANCELED = "18";
        // 連携完了（機器登録のみの場合）
        public static final String LINKING_COMPLETE = "19";
        // 転送の呼び出し
        public static final String CALL_TRANSFER = "20";
        // オムロンアプリインストール必要
        public static final String REQUIRED_INSTALL_OMRON_CONNECT = "21";
        // データ取得完了
        public static final String COMPLETE_IMPORT = "22";
        // 不明なエラー
        public static final String UNKNOWN_ERROR = "100";

        /**
         * Private constructor, so Type is used only as a holder of constants.
         */
        private Type() {}
    }        
}
