package jp.daltarix.android.omron.model

/**
 * OMRON コネクトが返すラッパー API 用エラーコードを表した enum です。
 */
enum class OmronConnectApiErrorType(
    val code: Int,
    val message: String,
) {
    /**
     * ContentResolver return null
     */
    CONTENT_RESOLVER_RETURN_NULL(-1, "ContentResolver return null"),

    /**
     * Invalid arguments
     */
    INVALID_ARGUMENT(-2, "Invalid arguments"),

    /**
     * OMRON connect app not installed
     */
    NOT_INSTALLED_APP(-3, "OMRON connect app not installed"),

    /**
     * Authentication error
     */
    AUTHENTICATION_ERROR(-5, "Authentication error"),

    /**
     * Unknown error
     */
    UNKNOWN(-999, "Unknown error"),
    ;

    companion object {

        /**
         * Codes of zero or above are not errors and give null. A negative code not listed, such as
         * -4, falls back to UNKNOWN, so a negative code never gives null.
         */
        fun fromCode(code: Int): OmronConnectApiErrorType? {
            return when {
                code >= 0 -> null
                else -> entries.find { it.code == code } ?: UNKNOWN
            }
        }
    }
}
