/*
 * Reads and writes WaterfallResponse.Banner as a JSON object with a waterfallId string and a
 * waterfall list of banner configs. fromJson accepts the keys in any order, ignores unknown ones
 * and requires both known keys to be present and non-null. toJson writes them back in a fixed
 * order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WaterfallResponse_BannerJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Banner>() {

    private val options = JsonReader.Options.of("waterfallId", "waterfall")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "waterfallId"
    )


    /**
     * The element type is passed as a parameterized List type so that Moshi resolves the adapter
     * for RawAdNetworkAdConfig.Banner items.
     */
    private val waterfallAdapter = moshi.adapter<List<RawAdNetworkAdConfig.Banner>>(
        Types.newParameterizedType(List::class.java, RawAdNetworkAdConfig.Banner::class.java), emptySet(), "waterfall"
    )

    /**
     * 46 is exactly the length of the resulting text,
     * GeneratedJsonAdapter(WaterfallResponse.Banner).
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("WaterfallResponse.Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): WaterfallResponse.Banner {

        var waterfallId: String? = null

        var waterfall: List<RawAdNetworkAdConfig.Banner>? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are discarded by skipping both the name and the value, so extra
                    // fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "waterfallId", "waterfallId", reader
                )

                1 -> waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "waterfall", "waterfall", reader
                )
            }
        }
        reader.endObject()


        // A key that never appeared leaves its local variable null, and missingProperty is thrown
        // here; a repeated key keeps only the last value read.
        return WaterfallResponse.Banner(
            waterfallId = waterfallId ?: throw Util.missingProperty(
                "waterfallId", "waterfallId", reader
            ), waterfall = waterfall ?: throw Util.missingProperty(
                "waterfall", "waterfall", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: WaterfallResponse.Banner?) {
        // A null value cannot be written, and callers who want null output must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)

        writer.name("waterfall")
        waterfallAdapter.toJson(writer, value.waterfall)
        writer.endObject()
    }
}
