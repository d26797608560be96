/*
 * Moshi adapter for BillboardNativeAdShowInfo: a JSON object holding a mediationAdId string and a
 * nested content object. Both are required. Content is read and written by whatever adapter Moshi
 * returns for BillboardNativeAdContent, so its field rules come from that adapter. Unknown keys
 * are skipped.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BillboardNativeAdShowInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BillboardNativeAdShowInfo>() {

    /**
     * Index 0 maps to mediationAdId and index 1 to content in fromJson's when.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mediationAdId", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "mediationAdId")

    private val contentAdapter: JsonAdapter<BillboardNativeAdContent> =
            moshi.adapter(BillboardNativeAdContent::class.java, emptySet(), "content")

    override fun toString(): String = "GeneratedJsonAdapter(" + "BillboardNativeAdShowInfo"+ ")"

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // Both fields reject an explicit JSON null with unexpectedNull. A key that never
                // appears is reported after endObject instead.
                0 -> mediationAdId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("mediationAdId", "mediationAdId", reader)
                // Errors raised while reading the nested content propagate out of this call
                // unchanged.
                1 -> content = contentAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("content", "content", reader)
            }
        }
        reader.endObject()
        // For example, {"mediationAdId":"m"} with no content fails here with missingProperty for
        // content.
        return BillboardNativeAdShowInfo(
                mediationAdId = mediationAdId ?: throw Util.missingProperty("mediationAdId",
                    "mediationAdId", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdShowInfo?) {
        // Nullable input is rejected, as in the content adapter. A nullSafe wrapper is needed to
        // write null.
        if (value  == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediationAdId")
        stringAdapter.toJson(writer, value.mediationAdId)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
