/*
 * Holds one Gson-decoded page of partner notification logs; nextCursor is null when the JSON has
 * no "next_cursor".
 */
package jp.daltarix.android.model.network

import com.google.gson.annotations.SerializedName
import jp.daltarix.android.model.PartnerNotificationLog

data class PartnerNotificationLogsResponse(
    @SerializedName("logs")
    val logs: List<PartnerNotificationLog>,
    @SerializedName("next_cursor")
    val nextCursor: String?
)
