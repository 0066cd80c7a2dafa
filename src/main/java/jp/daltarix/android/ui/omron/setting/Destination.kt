/*
 * Setting steps keyed by route string; from returns the exactly matching entry, or null.
 */
package jp.daltarix.android.ui.omron.setting

internal enum class Destination(val route: String) {
    DOWNLOAD_APP("download_app"),
    OPEN_APP("open_app"),
    COMPLETE("complete"),
    ;

    companion object {
        fun from(route: String): Destination? = entries.firstOrNull { it.route == route }
    }
}
