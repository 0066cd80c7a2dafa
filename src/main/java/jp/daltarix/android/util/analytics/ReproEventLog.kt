package jp.daltarix.android.util.analytics

import jp.daltarix.android.util.analytics.param.ReproEventLogParams

/**
 * Repro 用のイベントログテーブル
 */
data class ReproEventLog(
    val name: String,
    val params: ReproEventLogParams,
)
