/*
 * Converts LegacyNativeBannerContent to and from a JSON object keyed by its seven property names.
 * One String adapter obtained from the supplied Moshi handles every property in both directions.
 * fromJson matches each name against a prebuilt Options table by index and skips keys it does not
 * know. toJson writes the keys in the same fixed order as that table.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LegacyNativeBannerContentJsonAdapter(
    moshi: Moshi
    ) : JsonAdapter<LegacyNativeBannerContent>() {

    /**
     * The index of each name must match the when branches in fromJson: "adId" is 0 and
     * "landscapeImageUrl" is 6. Reordering one without the other puts values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adId", "title", "description",
            "iconUrl",
            "callToActionText",
            "portraitImageUrl", "landscapeImageUrl")


    /**
     * Every property shares this adapter; the "adId" argument only names the field.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "adId")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LegacyNativeBannerContent" + ")"
    }

    /**
     * Keys that are absent leave their local as null. For example, {"title":"x"} yields title "x"
     * with the other six properties null. If a key appears twice, the later value wins.
     */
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
            when (reader.selectName(options)) {
                0 -> adId = stringAdapter!!.fromJson(reader)
                1 -> title = stringAdapter!!.fromJson(reader)
                2 -> description = stringAdapter!!.fromJson(reader)
                3 -> iconUrl = stringAdapter!!.fromJson(reader)
                4 -> callToActionText = stringAdapter!!.fromJson(reader)
                5 -> portraitImageUrl = stringAdapter!!.fromJson(reader)
                6 -> landscapeImageUrl = stringAdapter!!.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After skipName, the value must also be skipped so that the reader lands on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the reader is positioned after this object for any
        // enclosing read.
        reader.endObject()
        return LegacyNativeBannerContent(adId, title, description, iconUrl,
                callToActionText, portraitImageUrl, landscapeImageUrl)
    }

    override fun toJson(writer: JsonWriter, value_: LegacyNativeBannerContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes names in the same order as the options table.
        writer.beginObject()
        writer.name("adId")
        stringAdapter!!.toJson(writer, value_.adId)
        writer.name("title")
        stringAdapter!!.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter!!.toJson(writer, value_.description)
        writer.name("iconUrl")
        stringAdapter!!.toJson(writer, value_.iconUrl)
        writer.name("callToActionText")
        stringAdapter!!.toJson(writer, value_.callToActionText)
        writer.name("portraitImageUrl")
        stringAdapter!!.toJson(writer, value_.portraitImageUrl)
        writer.name("landscapeImageUrl")
        stringAdapter!!.toJson(writer, value_.landscapeImageUrl)
        writer.endObject()
    }
}
