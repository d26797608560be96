/*
 * Converts BillboardNativeAdDestroyInfo to and from a JSON object with the string fields
 * mediationAdId and adId. fromJson matches each name against the options table and decodes its
 * value with one shared string adapter. It builds the result only after the object closes. toJson
 * writes both fields in a fixed order.
 */
package ir.tapsell.mediation.adapter.billboard.flutter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BillboardNativeAdDestroyInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdDestroyInfo>() {

    /**
     * selectName returns 0 for mediationAdId, 1 for adId and -1 for any other name, so this order
     * must match the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "mediationAdId",
        "adId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "mediationAdId"
    )

    override fun fromJson(reader: JsonReader): BillboardNativeAdDestroyInfo {
        var mediationAdId: String? = null
        var adId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an explicit JSON null throws at
            // once instead of waiting for the missing-property check.
            when (reader.selectName(options)) {
                0 -> mediationAdId =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "mediationAdId", "mediationAdId",
                            reader
                        )
                1 -> adId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adId", "adId", reader)
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either id never appeared, for example with input {"adId":"x"}, missingProperty throws
        // here.
        return BillboardNativeAdDestroyInfo(
            mediationAdId = (
                    mediationAdId ?: throw Util.missingProperty(
                        "mediationAdId", "mediationAdId", reader
                    )
                    ),
            adId = (
                    adId ?: throw Util.missingProperty("adId", "adId", reader)
                    )
        )
    }

    override fun toJson(writer: JsonWriter, value_: BillboardNativeAdDestroyInfo?) {
        // A null value is rejected rather than written, and the message points callers to
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value_.mediationAdId)
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.endObject()
    }

    override fun toString(): String = buildString(capacity = 50) {
        append("GeneratedJsonAdapter(").append("BillboardNativeAdDestroyInfo").append(')')
    }

}
