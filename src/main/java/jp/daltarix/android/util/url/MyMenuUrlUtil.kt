/*
 * Turns a my-menu URL into a MyMenuFragment: any rakuten_action_codes query value is forwarded to
 * WebUtil first, then the fragment variant is chosen by the URL's content.
 */
package jp.daltarix.android.util.url

import android.net.Uri
import jp.daltarix.android.ui.menu.MyMenuFragment
import jp.daltarix.android.util.WebUtil

internal object MyMenuUrlUtil {

    @JvmStatic
    fun getMyMenuFromUrl(url: String): MyMenuFragment {
        // クエリパラメータから楽天アクションコードを取得し送信する
        getRawRakutenActionCodes(url)?.also { rakutenActionCodes ->
            WebUtil.sendRakutenActionCode(rakutenActionCodes)
        }

        return when {
            isProfileUpdated(url) -> MyMenuFragment.newInstanceWhenProfileUpdated()
            else -> MyMenuFragment.newInstance()
        }
    }

    private fun getRawRakutenActionCodes(url: String) = Uri.parse(url).getQueryParameter("rakuten_action_codes")

    /**
     * A plain substring test, so the marker matches anywhere in the URL, whatever its value.
     */
    private fun isProfileUpdated(url: String) = url.contains("is_profile_updated")
}
