/*
 * Maps each URL scheme error category to the dialog message and title, read from string resources
 * through the given Context. Both functions use an exhaustive when with no else, so adding a
 * category fails compilation until both are extended.
 */
package jp.daltarix.android.omron.model

import android.content.Context
import jp.daltarix.android.R

/**
 * minVersion is formatted into the message only for the app update, device re-registration and
 * other-error cases, and the remaining cases ignore it.
 */
internal fun OmronConnectUrlSchemeErrorType.getMessage(context: Context, minVersion: Int): String {
    return when (this) {
        OmronConnectUrlSchemeErrorType.DENIED_CONNECT_APP_CONSENT -> {
            context.getString(R.string.dialog_msg_connect_app_cooperation_confirm)
        }
        OmronConnectUrlSchemeErrorType.NOT_INITIALIZED_OMRON_APP -> {
            context.getString(R.string.dialog_msg_connect_app_init_register)
        }
        OmronConnectUrlSchemeErrorType.REQUIRED_BLUETOOTH_ON -> {
            context.getString(R.string.dialog_msg_connect_app_bluetooth_setting)
        }
        OmronConnectUrlSchemeErrorType.REQUIRED_APP_UPDATE -> {
            // minVersion is passed as text, so the resource's placeholder must accept a string
            // argument, or formatting throws.
            context.getString(R.string.dialog_msg_connect_app_update, minVersion.toString())
        }
        OmronConnectUrlSchemeErrorType.REQUIRED_RE_REGISTRATION_DEVICE -> {
            context.getString(R.string.dialog_msg_connect_app_device_re_register, minVersion.toString())
        }
        OmronConnectUrlSchemeErrorType.OTHER -> {
            context.getString(R.string.dialog_msg_connect_app_other_error, minVersion.toString())
        }
    }
}

internal fun OmronConnectUrlSchemeErrorType.getTitle(context: Context): String {
    return when (this) {
        OmronConnectUrlSchemeErrorType.DENIED_CONNECT_APP_CONSENT -> {
            context.getString(R.string.dialog_title_connect_app_upgrade)
        }
        OmronConnectUrlSchemeErrorType.NOT_INITIALIZED_OMRON_APP -> {
            context.getString(R.string.dialog_title_connect_app_init_register)
        }
        // These three cases share one generic error title, and only their messages differ.
        OmronConnectUrlSchemeErrorType.REQUIRED_BLUETOOTH_ON,
        OmronConnectUrlSchemeErrorType.REQUIRED_APP_UPDATE,
        OmronConnectUrlSchemeErrorType.REQUIRED_RE_REGISTRATION_DEVICE -> {
            context.getString(R.string.dialog_title_connect_app_error)
        }
        OmronConnectUrlSchemeErrorType.OTHER -> {
            context.getString(R.string.dialog_title_connect_app_unknown_error)
        }
    }
}
