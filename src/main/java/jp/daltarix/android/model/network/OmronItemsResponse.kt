/*
 * Response body whose items key is deserialized into a list of OmronItem models.
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName
import jp.daltarix.android.model.OmronItem

data class OmronItemsResponse(
    @SerializedName("items")
    val items: List<OmronItem>
)
