/*
 * Reads and writes AdRequest.Banner as a JSON object with the keys zoneId and bannerSize, and
 * hands each value to an adapter taken from the supplied Moshi. On reading, both keys are required
 * and non-null and unknown keys are skipped. Writing always emits zoneId before bannerSize.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.BannerSize

class AdRequest_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Banner>() {
    /**
     * selectName returns a key's position in this list, so 0 is zoneId and 1 is bannerSize.
     * Reordering the list means changing the when branches in fromJson to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId", "bannerSize")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    private val bannerSizeAdapter: JsonAdapter<BannerSize> =
        moshi.adapter(BannerSize::class.java, emptySet(), "bannerSize")

    /**
     * A capacity of 38 is the exact length: 21 for the prefix, 16 for AdRequest.Banner and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("AdRequest.Banner").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.Banner {
        var zoneId: String? = null
        var bannerSize: BannerSize? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once. A repeated key overwrites the earlier
                // value.
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)
                1 -> bannerSize = bannerSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerSize",
                        "bannerSize", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key, for example in an empty {}, is only caught here, after endObject, and
        // throws missingProperty.
        return AdRequest.Banner(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            bannerSize = bannerSize ?: throw Util.missingProperty("bannerSize", "bannerSize", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)

        writer.name("bannerSize")
        bannerSizeAdapter.toJson(writer, value_.bannerSize)
        writer.endObject()
    }
}
