/*
 * Sorts every URL scheme result into one of six failure categories, or into null when the result
 * is not a failure. getOrNull is the only entry point. Its when names each result explicitly with
 * no else, so a new result entry will not compile until it is placed in a branch here. getMessage
 * and getTitle then turn the chosen category into dialog text.
 */
package jp.daltarix.android.omron.model

/**
 * OMRONコネクトのUrl Schemeが返す retcode を分類した enum です。
 */
enum class OmronConnectUrlSchemeErrorType {

    /**
     * OMRONコネクトとの連携に同意していない。
     */
    DENIED_CONNECT_APP_CONSENT,

    /**
     * OMRONコネクトとの初期化が失敗しました。
     */
    NOT_INITIALIZED_OMRON_APP,

    /**
     * Bluetoothがオフになっている。
     */
    REQUIRED_BLUETOOTH_ON,

    /**
     * OMRONコネクトアプリのアップグレードが必要。
     */
    REQUIRED_APP_UPDATE,

    /**
     * OMRONコネクトアプリから機器の再登録が必要。
     */
    REQUIRED_RE_REGISTRATION_DEVICE,

    /**
     * その他
     */
    OTHER,
    ;

    companion object {

        /**
         * retcode を通信失敗の [OmronConnectUrlSchemeErrorType] に変更します。
         * 通信失敗になる retcode以外は、nullが返却されます。
         *
         * @param result [OmronConnectUrlSchemeResult]
         * @return [OmronConnectUrlSchemeErrorType]
         */
        fun getOrNull(result: OmronConnectUrlSchemeResult): OmronConnectUrlSchemeErrorType? {
            // Each branch groups results that call for the same user action, so the grouping
            // decides which dialog text applies.
            return when (result) {
                // Success, a user back-press or cancel, the app having started, an interruption by
                // the OS or the device, and an ongoing transfer are not failures, so they get no
                // category.
                OmronConnectUrlSchemeResult.SUCCESS,
                OmronConnectUrlSchemeResult.USER_BACK_PRESS,
                OmronConnectUrlSchemeResult.APP_STARTED,
                OmronConnectUrlSchemeResult.USER_CANCELED_TRANSFER,
                OmronConnectUrlSchemeResult.TRANSFER_INTERRUPTED_OS_OR_DEVICE,
                OmronConnectUrlSchemeResult.DATA_TRANSFER_IN_PROGRESS -> null

                // Only an explicit refusal of consent maps to this category.
                OmronConnectUrlSchemeResult.USER_CONSENT_DENIED ->
                    DENIED_CONNECT_APP_CONSENT

                // An invalid action name is grouped with the initialisation states, so it is
                // reported as the app not being initialised rather than as a request error.
                OmronConnectUrlSchemeResult.ACTION_NAME_INVALID,
                OmronConnectUrlSchemeResult.APP_INITIALIZING,
                OmronConnectUrlSchemeResult.APP_NOT_INITIALIZED,
                OmronConnectUrlSchemeResult.INITIAL_PROCESSING_TIMEOUT ->
                    NOT_INITIALIZED_OMRON_APP

                OmronConnectUrlSchemeResult.BLUETOOTH_OFF ->
                    REQUIRED_BLUETOOTH_ON

                OmronConnectUrlSchemeResult.FORCE_UPDATE_REQUIRED ->
                    REQUIRED_APP_UPDATE

                // A needed re-registration and an incomplete registration both ask for the device
                // to be registered again, while DEVICE_NOT_REGISTERED below falls to OTHER.
                OmronConnectUrlSchemeResult.DEVICE_REREGISTRATION_NEEDED,
                OmronConnectUrlSchemeResult.DEVICE_REGISTRATION_INCOMPLETE ->
                    REQUIRED_RE_REGISTRATION_DEVICE

                // Request, definition-file, device-communication and unknown errors all collapse
                // into OTHER, whose message includes minVersion.
                OmronConnectUrlSchemeResult.REQUEST_LENGTH_INVALID,
                OmronConnectUrlSchemeResult.REQUEST_RETURN_DEST_UNSET,
                OmronConnectUrlSchemeResult.REQUEST_RETURN_DEST_UNCALLABLE,
                OmronConnectUrlSchemeResult.DEF_FILE_UPDATE_FAILED,
                OmronConnectUrlSchemeResult.DEF_FILE_UPDATE_TIMEOUT,
                OmronConnectUrlSchemeResult.MODEL_NUMBER_INVALID,
                OmronConnectUrlSchemeResult.CATEGORY_INVALID,
                OmronConnectUrlSchemeResult.NO_APP_TO_DISPLAY,
                OmronConnectUrlSchemeResult.REGION_NOT_SUPPORTED,
                OmronConnectUrlSchemeResult.USER_ID_INVALID,
                OmronConnectUrlSchemeResult.SERIAL_ID_INVALID,
                OmronConnectUrlSchemeResult.NO_COMMUNICABLE_DEVICE,
                OmronConnectUrlSchemeResult.DEVICE_NOT_REGISTERED,
                OmronConnectUrlSchemeResult.REQUEST_PARAM_UNDEFINED_ERROR,
                OmronConnectUrlSchemeResult.COMMUNICATION_UNKNOWN_STATUS,
                OmronConnectUrlSchemeResult.DEVICE_NOT_FOUND,
                OmronConnectUrlSchemeResult.COMMUNICATION_ERROR,
                OmronConnectUrlSchemeResult.DEVICE_NOT_FOUND_LOCATION_OFF,
                OmronConnectUrlSchemeResult.TRANSFER_INTERRUPTED_CONNECTING,
                OmronConnectUrlSchemeResult.DEVICE_FAULT_SEQUENCE_RESET,
                OmronConnectUrlSchemeResult.DEVICE_DETECTED_NO_DATA,
                OmronConnectUrlSchemeResult.UNKNOWN_ERROR
                    -> OTHER
            }
        }
    }
}
