/*
 * An exception that carries a wrapper API error type, with the type's code and text embedded in
 * its message.
 */
package jp.daltarix.android.omron.model

class OmronConnectApiError(
    val type: OmronConnectApiErrorType,
) : Exception("OMRON connect wrapper api error: " +
        "code=${type.code}, message=\"${type.message}\"") {

    companion object {

        /**
         * Returns null for non-negative codes, which are not errors, and UNKNOWN for negative
         * codes that are not listed.
         */
        fun fromCode(code: Int): OmronConnectApiError? {
            return OmronConnectApiErrorType.fromCode(code)?.let {
                OmronConnectApiError(it)
            }
        }
    }
}
