/*
 * Holds one product entry that Gson fills from snake_case JSON keys through the field annotations.
 * It also holds a device-type enum that turns wire strings into constants, and a fixed sample
 * instance for previews.
 */
package jp.daltarix.android.model

import com.google.gson.annotations.SerializedName

data class OmronItem // プライマリコンストラクタ
    (// 商品名
    @field:SerializedName("name") val name: String,
    // 型番
    @field:SerializedName("model_number") val modelNumber: String,
    // デバイス種別（basal_thermometer: 基礎体温計、weight_scale: 体組成計、other: その他）
    @field:SerializedName("device_type") val deviceType: DeviceType,
    // 画像URL
    @field:SerializedName("image_url") val imageUrl: String,
    // 希望小売価格
    @field:SerializedName("list_price") val listPrice: Long,
    // 割引後価格
    @field:SerializedName("discounted_price") val discountedPrice: Long,
    // 割引率
    @field:SerializedName("discount_rate") val discountRate: Int,
    // 購入リンク
    @field:SerializedName("purchase_url") val purchaseUrl: String,
    // キャッチコピー
    @field:SerializedName("catchphrase") val catchphrase: String
) {

    enum class DeviceType(val value: String) {
        BASAL_THERMOMETER("basal_thermometer"),
        WEIGHT_SCALE("weight_scale"),
        OTHER("other");

        companion object {
            /**
             * Matches on each entry's value string, not the enum name, so an unknown string such
             * as "thermometer" yields OTHER instead of null or an exception.
             */
            fun from(value: String) = entries.firstOrNull { it.value == value } ?: OTHER
        }
    }

    // The sample uses empty image and purchase URLs, and its rate 43 fits (4158 − 2350) / 4158 ≈
    // 0.435 truncated.
    companion object {
        /** プレビュー用のサンプル商品 */
        val simple = OmronItem(
            "オムロン 婦人用電子体温計",
            "MC-652LC",
            DeviceType.BASAL_THERMOMETER,
            "",
            4158L,
            2350L,
            43,
            "",
            "10秒で測れる！",
        )
    }
}
