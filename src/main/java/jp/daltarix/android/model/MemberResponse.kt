/*
 * Holds a status string and an optional Member result, both nullable and mutable.
 */
package jp.daltarix.android.model

class MemberResponse(var status: String? = null, var result: Member? = null)
