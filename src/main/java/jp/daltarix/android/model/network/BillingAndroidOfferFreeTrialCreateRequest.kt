/*
 * Request body with a single boolean, sent by Gson under the key has_offer_free_trial.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class BillingAndroidOfferFreeTrialCreateRequest(
    @SerializedName("has_offer_free_trial")
    var hasOfferFreeTrial: Boolean,
)
