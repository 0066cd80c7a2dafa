/*
 * Gson deserializer that turns a JSON string into an OfferFreeTrialUsageStatus constant by
 * upper-casing it and matching the constant name, falling back to UNCHECKED when nothing matches.
 */
package jp.daltarix.android.model.member

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Locale

class OfferFreeTrialUsageStatusDeserializer : JsonDeserializer<OfferFreeTrialUsageStatus> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): OfferFreeTrialUsageStatus {
        return try {
            // Locale.ROOT keeps upper-casing independent of the device locale, so "abc" becomes
            // "ABC" everywhere. An unmatched name makes valueOf throw, and the catch returns
            // UNCHECKED.
            OfferFreeTrialUsageStatus.valueOf(json.asString.uppercase(Locale.ROOT))
        } catch (exception: IllegalArgumentException) {
            OfferFreeTrialUsageStatus.UNCHECKED
        }
    }
}
