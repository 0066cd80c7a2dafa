/*
 * Gson-decoded pairing reply holding the token and a server message that may be null.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName

data class PartnerPairingTokenResponse(
    @SerializedName("token")
    var token: PartnerPairingToken,
    @SerializedName("message")
    var message: String?
)
