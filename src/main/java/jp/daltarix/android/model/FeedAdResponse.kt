/*
 * Holds a status string and a list of FeedAd results, empty unless set.
 */
package jp.daltarix.android.model

data class FeedAdResponse(
        var status: String? = null,
        var result: ArrayList<FeedAd> = arrayListOf())
