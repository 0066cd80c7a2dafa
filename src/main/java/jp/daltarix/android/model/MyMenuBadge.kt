/*
 * Swaps the toolbar's my-menu icon between its on and off drawables. update finds the menu item
 * and asks shouldShowPartnerPairingBadge, which combines the member's pairing state with a flag
 * stored in ApplicationSetting.
 */
package jp.daltarix.android.model

import android.view.MenuItem
import jp.daltarix.android.R
import jp.daltarix.android.activity.MainActivity

/**
 * マイメニューに出す赤丸バッジ。
 *  - パートナー連携が未完了 かつ
 *  - [ApplicationSetting.isPartnerPairingShown] が false
 * の間だけ表示する。
 */
object MyMenuBadge {

    private fun getMenuIconResId(showBadge: Boolean): Int {
        if (showBadge) return R.drawable.ic_nav_etc_on
        return R.drawable.ic_nav_etc_off
    }

    /**
     * A null member counts as unpaired, so the badge can still show before the member is loaded.
     */
    fun shouldShowPartnerPairingBadge(activity: MainActivity): Boolean {
        // すでに連携済みなら出さない
        if (activity.member?.isPartnerPaired == true) return false

        // 1回でも表示済みなら出さない
        return !ApplicationSetting(activity.applicationContext).isPartnerPairingShown()
    }

    /**
     * マイメニューのアイコンをバッジの有無に応じて差し替え。メニュー項目が無いなら何もしない
     */
    fun update(activity: MainActivity?) {
        activity ?: return
        val item: MenuItem = activity.toolbar.menu.findItem(R.id.menu_mymenu) ?: return
        item.setIcon(getMenuIconResId(shouldShowPartnerPairingBadge(activity)))
    }
}
