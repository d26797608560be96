/*
 * Converts BillboardNativeAdShowInfo to and from a JSON object holding a mediationAdId string and
 * a nested content object. fromJson scans the names once against a two-entry options table and
 * parses content by handing the reader to the Moshi adapter for BillboardNativeAdContent. It
 * builds the result only after the object closes. toJson writes both names in that same order, and
 * both fields are required.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillboardNativeAdShowInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdShowInfo>() {

    /**
     * Index 0 is mediationAdId and index 1 is content; the branches in fromJson depend on these
     * positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "mediationAdId",
            "content")

    private val mediationAdIdAdapter: JsonAdapter<String> =
            moshi.adapter(
                    String::class.java,
                    kotlin.collections.emptySet(),
                    "mediationAdId")

    /**
     * Obtained from Moshi at construction, so building this adapter also requires that Moshi can
     * supply one for BillboardNativeAdContent.
     */
    private val contentAdapter: JsonAdapter<BillboardNativeAdContent> =
            moshi.adapter(
                    BillboardNativeAdContent::class.java,
                    kotlin.collections.emptySet(),
                    "content")

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(")
            append("BillboardNativeAdShowInfo")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BillboardNativeAdShowInfo {
        var mediationAdId: String? = null
        var content: BillboardNativeAdContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names return -1 and are skipped together with their value, so extra fields
            // in the payload are tolerated.
            when (reader.selectName(options)) {
                0 -> {
                    mediationAdId =
                            mediationAdIdAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull(
                                            "mediationAdId",
                                            "mediationAdId",
                                            reader)
                }
                1 -> {
                    // contentAdapter consumes the whole nested value; a JSON null here fails
                    // immediately instead of leaving content unset.
                    content =
                            contentAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull("content", "content", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A field still null at this point means its name never appeared, which is reported as a
        // missing property; for example, {"mediationAdId":"m1"} alone fails on content.
        return BillboardNativeAdShowInfo(
                mediationAdId =
                        mediationAdId
                                ?: throw Util.missingProperty(
                                        "mediationAdId",
                                        "mediationAdId",
                                        reader),
                content =
                        content
                                ?: throw Util.missingProperty("content", "content", reader))
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdShowInfo?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mediationAdId")
        mediationAdIdAdapter.toJson(writer, value.mediationAdId)
        writer.name("content")
        // Uses the same adapter for writing as for reading, so the written nested shape matches
        // what fromJson accepts.
        contentAdapter.toJson(writer, value.content)
        writer.endObject()
    }
}
