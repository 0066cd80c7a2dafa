package jp.daltarix.android.webapi

import com.google.gson.JsonDeserializer
import jp.daltarix.android.model.OmronItem
import jp.daltarix.android.model.PartnerNotificationType

/** LaluneAPI の PartnerNotificationType の Enum デシリアライザー。*/
val PartnerNotificationTypeSerializer = JsonDeserializer { json, _, _ ->
    PartnerNotificationType.from(json.asString)
}

/**
 * LaluneAPI で DeviceType の Enum デシリアライザー。
 */
val OmronItemDeviceTypeSerializer = JsonDeserializer { json, _, _ ->
    OmronItem.DeviceType.from(json.asString)
}
