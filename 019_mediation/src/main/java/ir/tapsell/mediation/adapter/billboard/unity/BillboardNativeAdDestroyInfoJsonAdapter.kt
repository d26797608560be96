/*
 * Reads and writes BillboardNativeAdDestroyInfo as a JSON object with string fields mediationAdId
 * and adId. Both directions share one String adapter. Reading matches each key by its index in
 * options, skips unknown keys, and requires both fields to be present and non-null.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class BillboardNativeAdDestroyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdDestroyInfo>() {

    /**
     * The order sets the indexes: selectName returns 0 for mediationAdId and 1 for adId, and these
     * match the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

    /**
     * Moshi uses the field name only in error reports; this same adapter also reads and writes
     * adId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "mediationAdId"
    )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BillboardNativeAdDestroyInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        var mediationAdId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value. The -1 branch skips both the name and
            // the value, so extra fields do not fail parsing.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once. A key that is absent fails only after
                // endObject, so {"adId":"x"} throws missingProperty for mediationAdId.
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BillboardNativeAdDestroyInfo(
            mediationAdId = mediationAdId ?: throw Util.missingProperty("mediationAdId", "mediationAdId", reader),
            adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdDestroyInfo?) {
        // Null is rejected outright, so callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value.mediationAdId)
        writer.name("adId")
        stringAdapter.toJson(writer, value.adId)
        writer.endObject()
    }

}
