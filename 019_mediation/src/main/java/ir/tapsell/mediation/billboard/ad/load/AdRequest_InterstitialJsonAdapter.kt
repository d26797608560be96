/*
 * Converts AdRequest.Interstitial to and from a JSON object that holds a single required zoneId
 * string; any other names in the input are skipped.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdRequest.Interstitial>() {
    /**
     * Only zoneId is matched, so selectName returns 0 for it and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "zoneId")

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("AdRequest.Interstitial").append(')')
    }

    override fun fromJson(reader: JsonReader): AdRequest.Interstitial {
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A zoneId given as JSON null throws here; a zoneId that is absent throws
                    // missingProperty when the object is built.
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so the whole object, including skipped fields, has been
        // consumed from the reader.
        return AdRequest.Interstitial(
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdRequest.Interstitial?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }
}
