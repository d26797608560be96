/*
 * Converts BillboardNativeAdDestroyInfo to and from a JSON object with two required string fields,
 * mediationAdId and adId. Reading matches each name against a fixed options table by index and
 * skips unknown keys. Null values and missing keys are rejected with Moshi errors. Writing emits
 * both fields in that order.
 */
package ir.tapsell.mediation.billboard.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BillboardNativeAdDestroyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdDestroyInfo>() {
    /**
     * selectName returns the index in this list: 0 for mediationAdId, 1 for adId, and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

    /**
     * A single String adapter reads and writes both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "mediationAdId")

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(", "BillboardNativeAdDestroyInfo", ")") }

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        var mediationAdId: String? = null
        var adId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once here, while an absent key is only caught
                // when the object is built.
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"adId":"x"} parses without error but throws missingProperty for
        // mediationAdId at this point.
        return BillboardNativeAdDestroyInfo(
                mediationAdId = mediationAdId ?: throw Util.missingProperty("mediationAdId", "mediationAdId", reader),
                adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdDestroyInfo?) {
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
