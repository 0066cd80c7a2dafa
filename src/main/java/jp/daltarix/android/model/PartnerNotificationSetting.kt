/*
 * Holds one partner notification setting that Gson fills from JSON. It derives a single preview
 * sample from the optional message and image fields, and it defines the allowed range for the
 * days-before value.
 */
package jp.daltarix.android.model

import com.google.gson.annotations.SerializedName

/**
 * パートナー通知設定
 */
data class PartnerNotificationSetting(
    // タイトル
    @field:SerializedName("title") val title: String,

    // 説明文
    @field:SerializedName("description") val description: String,

    // 通知タイプ
    @field:SerializedName("type") val type: PartnerNotificationType,

    // サンプルメッセージ（未設定の場合はnull）
    @field:SerializedName("sample_message") val sampleMessage: String?,

    // サンプル画像URL（未設定の場合はnull）
    @field:SerializedName("sample_image_url") val sampleImageUrl: String?,

    // コード
    @field:SerializedName("code") val code: PartnerNotificationSettingCode,

    // 有効フラグ
    @field:SerializedName("is_enabled") val isEnabled: Boolean,

    // プレミアム訴求ラベル
    @field:SerializedName("premium_appeal_label") val premiumAppealLabel: String?,

    // 何日前に通知するか
    @field:SerializedName("notify_before_day") val notifyBeforeDay: Int?
) {
    /**
     * The message wins when both fields are set, so "Hi" plus an image URL gives Message("Hi").
     * The result is null only when both are null, and it is rebuilt on every access.
     */
    val sample: PartnerNotificationSample?
        get() =
            when {
                sampleMessage != null -> PartnerNotificationSample.Message(sampleMessage)
                sampleImageUrl != null -> PartnerNotificationSample.Image(sampleImageUrl)
                else -> null
            }

    companion object {
        /**
         * Bounds for notifyBeforeDay run from 1 to 7 inclusive, while the nullable field itself is
         * stored as received.
         */
        const val MIN_NOTIFY_BEFORE_DAY = 1
        const val MAX_NOTIFY_BEFORE_DAY = 7
    }
}
