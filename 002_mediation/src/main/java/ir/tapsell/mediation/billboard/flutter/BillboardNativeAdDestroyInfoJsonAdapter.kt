/*
 * Converts BillboardNativeAdDestroyInfo to and from a JSON object keyed mediationAdId and adId.
 * Reading looks up each key in a prebuilt options table, decodes values with one shared String
 * adapter and skips unknown keys. The object is built only after the JSON object closes. Writing
 * emits both keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.flutter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BillboardNativeAdDestroyInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<BillboardNativeAdDestroyInfo>() {
    /**
     * The option order fixes the indices selectName returns: 0 for mediationAdId, 1 for adId, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "adId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "mediationAdId"
    )

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("BillboardNativeAdDestroyInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        var mediationAdId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for either field throws immediately, separately from the missing-key
                // check below.
                0 -> mediationAdId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Duplicate keys keep the last value; a key absent from the input throws here, so no
        // partial object is returned.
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
