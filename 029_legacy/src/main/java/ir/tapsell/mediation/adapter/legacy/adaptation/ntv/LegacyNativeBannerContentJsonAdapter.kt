/*
 * Reads and writes LegacyNativeBannerContent as a flat JSON object of seven string fields.
 * fromJson matches names through options and fills local variables, and toJson writes every field
 * under the same names.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LegacyNativeBannerContent>() {
    /**
     * The position of each name sets the index that selectName returns, so 0 means adId and 6
     * means landscapeImageUrl; reordering these names breaks fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adId", "title", "description", "iconUrl", "callToActionText", "portraitImageUrl", "landscapeImageUrl")

    /**
     * One nullable String adapter serves all seven fields.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "adId")

    override fun toString(): String = "GeneratedJsonAdapter(LegacyNativeBannerContent)"

    override fun fromJson(reader: JsonReader): LegacyNativeBannerContent {
        var adId: String? = null
        var title: String? = null
        var description: String? = null
        var iconUrl: String? = null
        var callToActionText: String? = null
        var portraitImageUrl: String? = null
        var landscapeImageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys absent from the input leave their field null, and a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Index -1 means an unknown name, so both the name and its value are skipped
                    // to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adId = stringAdapter.fromJson(reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> iconUrl = stringAdapter.fromJson(reader)
                4 -> callToActionText = stringAdapter.fromJson(reader)
                5 -> portraitImageUrl = stringAdapter.fromJson(reader)
                6 -> landscapeImageUrl = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return LegacyNativeBannerContent(
            adId = adId,
            title = title,
            description = description,
            iconUrl = iconUrl,
            callToActionText = callToActionText,
            portraitImageUrl = portraitImageUrl,
            landscapeImageUrl = landscapeImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: LegacyNativeBannerContent?) {
        // A null content object is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written before its value, in the same order as options.
        writer.beginObject()
        writer.name("adId")
        stringAdapter.toJson(writer, value_.adId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("callToActionText")
        stringAdapter.toJson(writer, value_.callToActionText)
        writer.name("portraitImageUrl")
        stringAdapter.toJson(writer, value_.portraitImageUrl)
        writer.name("landscapeImageUrl")
        stringAdapter.toJson(writer, value_.landscapeImageUrl)
        writer.endObject()
    }
}
