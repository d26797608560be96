/*
 * Serializes WaterfallResponse.Interstitial to and from JSON with the same two keys as the banner
 * form, but its waterfall list holds RawAdNetworkAdConfig.Interstitial entries. Both fields are
 * mandatory: fromJson fails when either is missing or null, and toJson always emits both.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Interstitial>() {

    /**
     * selectName returns 0 for waterfallId and 1 for waterfall, which matches the branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "waterfallId"
    )

    private val waterfallAdapter = moshi.adapter<List<RawAdNetworkAdConfig.Interstitial>>(
        Types.newParameterizedType(
            List::class.java,
            RawAdNetworkAdConfig.Interstitial::class.java
        ), emptySet(), "waterfall"
    )

    /**
     * Capacity 52 matches the length of GeneratedJsonAdapter(WaterfallResponse.Interstitial).
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Interstitial").append(')')
    }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Interstitial {
        var waterfallId: String? = null

        var waterfall: List<RawAdNetworkAdConfig.Interstitial>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // An explicit null is rejected at once rather than being treated like an absent
                // key.
                0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "waterfallId", "waterfallId", reader
                )

                1 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "waterfall", "waterfall", reader
                )
            }
        }
        reader.endObject()


        // Both local variables must be non-null by now; if the object lacked either key,
        // missingProperty is thrown and no instance is created.
        return WaterfallResponse.Interstitial(
            waterfallId = waterfallId ?: throw Util.missingProperty(
                "waterfallId", "waterfallId", reader
            ), waterfall = waterfall ?: throw Util.missingProperty(
                "waterfall", "waterfall", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Interstitial?) {
        // Passing null throws a NullPointerException instead of writing a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)

        writer.name("waterfall")
        // The list adapter writes each entry through the interstitial config adapter, in list
        // order.
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}
