/*
 * Names the integer result codes the connect URL scheme can return, and turns a code back into its
 * entry. Codes 0 to 4 are the only non-negative ones. The negative codes fall into three bands:
 * -101 to -111, -301 to -310 and -400 to -413. The lookup falls back to UNKNOWN_ERROR for any code
 * not listed.
 */
package jp.daltarix.android.omron.model

enum class OmronConnectUrlSchemeResult(
    val code: Int,
) {
    SUCCESS(code = 0),
    USER_BACK_PRESS(code = 1),
    APP_STARTED(code = 2),
    USER_CONSENT_DENIED(code = 3),
    APP_INITIALIZING(code = 4),
    REQUEST_LENGTH_INVALID(code = -101),
    REQUEST_RETURN_DEST_UNSET(code = -102),
    REQUEST_RETURN_DEST_UNCALLABLE(code = -103),
    ACTION_NAME_INVALID(code = -105),
    APP_NOT_INITIALIZED(code = -106),
    FORCE_UPDATE_REQUIRED(code = -107),
    DEF_FILE_UPDATE_FAILED(code = -108),
    DEF_FILE_UPDATE_TIMEOUT(code = -109),
    INITIAL_PROCESSING_TIMEOUT(code = -110),
    BLUETOOTH_OFF(code = -111),
    MODEL_NUMBER_INVALID(code = -301),
    CATEGORY_INVALID(code = -302),
    NO_APP_TO_DISPLAY(code = -303),
    REGION_NOT_SUPPORTED(code = -304),
    USER_ID_INVALID(code = -305),
    SERIAL_ID_INVALID(code = -306),
    NO_COMMUNICABLE_DEVICE(code = -307),
    DEVICE_NOT_REGISTERED(code = -308),
    REQUEST_PARAM_UNDEFINED_ERROR(code = -310),
    COMMUNICATION_UNKNOWN_STATUS(code = -400),
    DEVICE_NOT_FOUND(code = -401),
    COMMUNICATION_ERROR(code = -402),
    DEVICE_NOT_FOUND_LOCATION_OFF(code = -403),
    TRANSFER_INTERRUPTED_CONNECTING(code = -404),
    DEVICE_FAULT_SEQUENCE_RESET(code = -405),
    DEVICE_REREGISTRATION_NEEDED(code = -406),
    DEVICE_REGISTRATION_INCOMPLETE(code = -407),
    TRANSFER_INTERRUPTED_OS_OR_DEVICE(code = -410),
    USER_CANCELED_TRANSFER(code = -411),
    DEVICE_DETECTED_NO_DATA(code = -412),
    DATA_TRANSFER_IN_PROGRESS(code = -413),
    /**
     * Int.MIN_VALUE clashes with no listed code, so this entry is reached both by a real match and
     * by the fallback in fromCode.
     */
    UNKNOWN_ERROR(code = Int.MIN_VALUE),
    ;

    companion object {
        /**
         * Searches the entries in order and takes the first whose code matches. Every code is
         * distinct, so order never changes the result. For example, -106 gives
         * APP_NOT_INITIALIZED, while -104 has no entry and gives UNKNOWN_ERROR.
         */
        fun fromCode(
            code: Int,
        ): OmronConnectUrlSchemeResult =
            entries.firstOrNull { it.code == code } ?: UNKNOWN_ERROR
    }
}
