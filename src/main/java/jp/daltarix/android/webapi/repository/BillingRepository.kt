/*
 * Records on the server whether the free-trial offer is used, through one suspend call to
 * LaluneClient.
 */
package jp.daltarix.android.webapi.repository

import jp.daltarix.android.model.network.BillingAndroidOfferFreeTrialCreateRequest
import jp.daltarix.android.webapi.LaluneClient
import timber.log.Timber

object BillingRepository {

    /**
     * 無料トライアルの利用有無を保存する
     */
    suspend fun saveOfferFreeTrialUsage(enabled: Boolean) {
        try {
            LaluneClient.createBillingAndroidOfferFreeTrial(
                BillingAndroidOfferFreeTrialCreateRequest(hasOfferFreeTrial = enabled)
            )
        } catch (e: Exception) {
            // Failures are only logged, so callers cannot tell whether the save succeeded.
            Timber.e(e)
        }
    }
}
