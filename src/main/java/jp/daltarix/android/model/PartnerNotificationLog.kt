/*
 * Holds one sent partner notification that Gson reads from the id, message and sent_at keys, with
 * the ID wrapped in its own type.
 */
package jp.daltarix.android.model

import com.google.gson.annotations.SerializedName
import java.util.Date

data class PartnerNotificationLog(
    // ID
    @field:SerializedName("id") val id: PartnerNotificationLogId,

    // メッセージ
    @field:SerializedName("message") val message: String,

    // 送信日時
    @field:SerializedName("sent_at") val sentAt: Date
)
