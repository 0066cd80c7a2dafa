/*
 * Response to the free-trial create request, with a required status string and an optional untyped
 * result.
 */
package jp.daltarix.android.model.network

data class BillingAndroidOfferFreeTrialCreateResponse(
    var status: String,
    var result: Any? = null,
)
