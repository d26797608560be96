/*
 * Converts AdRequest.Banner to and from a JSON object with a zoneId string and a bannerSize value.
 * Each field goes through a Moshi adapter fetched once at construction. Reading skips unknown
 * names and requires both fields; writing emits both in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.BannerSize

class AdRequest_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdRequest.Banner>() {
    /**
     * The position in this list is the index that selectName returns: 0 for zoneId, 1 for
     * bannerSize.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

    private val zoneIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "zoneId")

    private val bannerSizeAdapter: JsonAdapter<BannerSize> =
        moshi.adapter(BannerSize::class.java, emptySet(), "bannerSize")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): AdRequest.Banner {
        var zoneId: String? = null
        var bannerSize: BannerSize? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A field present with a JSON null fails at once with unexpectedNull. This
                    // differs from the missingProperty error raised after the loop when the field
                    // never appears.
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                }

                1 -> {
                    bannerSize = bannerSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bannerSize",
                        "bannerSize",
                        reader
                    )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name and its whole value, including any nested object or array, are
                    // consumed so the loop can move on to the next field.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a field appears twice, the later value wins, since each read overwrites the local.
        return AdRequest.Banner(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            bannerSize = bannerSize ?: throw Util.missingProperty(
                "bannerSize",
                "bannerSize",
                reader
            )
        )
    }

    /**
     * Null is refused instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdRequest.Banner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.name("bannerSize")
        bannerSizeAdapter.toJson(writer, value.bannerSize)
        writer.endObject()
    }
}
