/*
 * Builds alert dialogs for syncing with the OMRON connection. createOmronConnectErrorDialog maps
 * an error type to a dialog: a missing app reuses createAppNotInstallDialog, an authentication
 * failure gets its own confirm/close dialog, and every other type gets a plain OK message. Confirm
 * buttons hand the dialog to a callback supplied by the caller, so the caller decides what happens
 * next.
 */
package jp.daltarix.android.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

import jp.daltarix.android.R
import jp.daltarix.android.omron.model.OmronConnectApiError
import jp.daltarix.android.omron.model.OmronConnectApiErrorType

object SyncOmronAlertDialogBuilder {
    fun createAppNotInstallDialog(context: Context, onConfirm: (DialogInterface) -> Unit): AlertDialog {
        return AlertDialog.Builder(context).apply {
            setTitle(R.string.omron_sync_dialog_title_not_installed_app)
            setMessage(R.string.omron_sync_dialog_message_not_installed_app)
            // The callback receives the DialogInterface so it can close or cancel the dialog
            // itself; the AlertDialog also dismisses after any button click.
            setPositiveButton(R.string.confirm) { dialogInterface, _ ->
                onConfirm.invoke(dialogInterface)
            }
            setNegativeButton(R.string.cancel_kana) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
        }.create()
    }

    fun createNoDataAlertDialog(context: Context): AlertDialog {
        return AlertDialog.Builder(context).apply {
            setTitle(R.string.omron_sync_dialog_title_no_data)
            setMessage(R.string.omron_sync_dialog_message_no_data)
            setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
        }.create()
    }

    fun createOmronConnectErrorDialog(
        context: Context,
        error: OmronConnectApiError,
        handler: OmronConnectErrorHandler
    ): AlertDialog {
        // Used as an expression with no else branch, so the three branches must cover every error
        // type, and a new type will not compile until it is handled here.
        return when (error.type) {
            OmronConnectApiErrorType.NOT_INSTALLED_APP -> {
                // OMRON連携アプリが未インストール
                createAppNotInstallDialog(context) { dialogInterface ->
                    handler.confirmHowToConnectOmron(dialogInterface)
                }
            }
            OmronConnectApiErrorType.AUTHENTICATION_ERROR -> {
                // OMRON認証未完了
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.omron_sync_dialog_title_not_authentication)
                    setMessage(R.string.omron_sync_dialog_message_not_authentication)
                    setPositiveButton(R.string.confirm) { dialogInterface, _ ->
                        handler.confirmHowToConnectOmron(dialogInterface)
                    }
                    setNegativeButton(R.string.close) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                }.create()
            }
            // These three types share one generic message, so the user cannot tell them apart.
            OmronConnectApiErrorType.CONTENT_RESOLVER_RETURN_NULL,
            OmronConnectApiErrorType.INVALID_ARGUMENT,
            OmronConnectApiErrorType.UNKNOWN -> {
                // その他のエラー
                AlertDialog.Builder(context).apply {
                    setTitle(R.string.omron_sync_dialog_title_unknown_error)
                    setMessage(R.string.omron_sync_dialog_message_unknown_error)
                    setPositiveButton(R.string.ok) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
                }.create()
            }
        }
    }

    /**
     * Implemented by the caller to act on confirm, receiving the open dialog.
     */
    interface OmronConnectErrorHandler {
        fun confirmHowToConnectOmron(dialogInterface: DialogInterface)
    }
}
