/*
 * Converts BillboardNativeAdContent to and from a JSON object with the fields adId, title,
 * description, iconUrl, callToActionText and imageUrl. fromJson walks the object once, matches
 * each name against a prebuilt options table, collects values into locals and builds the content
 * at the end. toJson writes the same six names in a fixed order. Only adId is required; the other
 * five share one nullable string adapter.
 */
package ir.tapsell.mediation.billboard.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BillboardNativeAdContentJsonAdapter(moshi: Moshi) : JsonAdapter<BillboardNativeAdContent>() {

    /**
     * Order matters: selectName returns the position in this list, which the when branches in
     * fromJson rely on, so reordering names here means reordering those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "adId",
            "title",
            "description",
            "iconUrl",
            "callToActionText",
            "imageUrl")

    private val adIdAdapter: JsonAdapter<String> =
            moshi.adapter(
                    String::class.java,
                    kotlin.collections.emptySet(),
                    "adId")

    /**
     * Shared by all five optional fields; the "title" argument is only the name given for this
     * lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(
                    String::class.java,
                    kotlin.collections.emptySet(),
                    "title")

    override fun toString(): String {
        // Capacity 46 fits the result exactly: 21 characters of prefix, 24 of class name and the
        // closing parenthesis.
        return buildString(46) {
            append("GeneratedJsonAdapter(")
            append("BillboardNativeAdContent")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BillboardNativeAdContent {
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var imageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for names not in options, and those are skipped along with their
            // value; a repeated known name overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for adId fails here, while an absent adId fails later,
                    // in the constructor call, with a missing-property error.
                    adId =
                            adIdAdapter.fromJson(reader)
                                    ?: throw Util.unexpectedNull(
                                            "adId",
                                            "adId",
                                            reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                }
                3 -> {
                    iconUrl = stringAdapter.fromJson(reader)
                }
                4 -> {
                    callToActionText = stringAdapter.fromJson(reader)
                }
                5 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Optional fields that never appeared stay null in the result.
        return BillboardNativeAdContent(
                adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
                title = title,
                description = description,
                iconUrl = iconUrl,
                callToActionText = callToActionText,
                imageUrl = imageUrl)
    }

    override fun toJson(writer: JsonWriter, value: BillboardNativeAdContent?) {
        if (value == null) {
            // Writing needs a non-null value; nullable writes must go through nullSafe, as the
            // message says.
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adId")
        adIdAdapter.toJson(writer, value.adId)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("callToActionText")
        stringAdapter.toJson(writer, value.callToActionText)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.endObject()
    }
}
