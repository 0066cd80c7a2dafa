/*
 * Holds a response's status string and an untyped result, both nullable and mutable.
 */
package jp.daltarix.android.model

class DashboardCommentResponse(var status: String? = null, var result: Any? = null)
