/*
 * Decides toolbar behaviour for a URL by plain substring matching against fixed path lists. A logo
 * URL also disables the back stack, so isBackStackEnabledUrl checks isLogoVisibleUrl first.
 */
package jp.daltarix.android.util

/**
 * URL から Toolbar まわりの表示・動作を判定する
 */
object ToolbarUtil {
    // ロゴを表示する URL のパス
    private val logoVisiblePaths = arrayOf(
        "member.html",
        // コミュニティ
        "community.html",
    )

    // バックスタックを無効にする URL のパス
    private val backStackDisablePaths = arrayOf(
        "selfcheck.html",
    )

    fun isBackStackEnabledUrl(url: String): Boolean {
        if (this.isLogoVisibleUrl(url)) {
            // ロゴ表示の URL ではバックスタックを無効
            return false
        }

        // The match can fall anywhere in the string: "/a/selfcheck.html?b=1" contains
        // selfcheck.html, so the result is false.
        this.backStackDisablePaths.forEach { path ->
            if (url.contains(path)) {
                // 無効化対象のパスを含む場合は無効
                return false
            }
        }
        // 当てはまるものがない場合は、バックスタック有効
        return true
    }

    fun isLogoVisibleUrl(url: String): Boolean {
        this.logoVisiblePaths.forEach { path ->
            if (url.contains(path)) {
                return true
            }
        }
        return false
    }
}
