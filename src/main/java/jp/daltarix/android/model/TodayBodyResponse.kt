/*
 * Loosely typed response holder whose status and result both default to null.
 */
package jp.daltarix.android.model

class TodayBodyResponse(
    var status: String? = null,
    var result: Any? = null,
)
