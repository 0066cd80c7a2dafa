package jp.daltarix.android.util.analytics

import jp.daltarix.android.util.analytics.param.FirebaseEventLogParams

/**
 * Firebase Analytics 用のイベントログテーブル
 */
data class FirebaseEventLog(
    val name: String,
    val params: FirebaseEventLogParams?,
)
