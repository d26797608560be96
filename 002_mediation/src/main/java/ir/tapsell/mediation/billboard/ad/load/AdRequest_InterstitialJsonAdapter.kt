/*
 * Reads and writes AdRequest.Interstitial as a JSON object whose only key is zoneId, using a
 * String adapter from the supplied Moshi. Any other key is skipped when reading.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_InterstitialJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Interstitial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * A capacity of 44 is 21 for the prefix, 22 for AdRequest.Interstitial and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AdRequest.Interstitial").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.Interstitial {
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is zoneId, the only option. A JSON null for it throws unexpectedNull,
                // and a repeated key keeps the last value.
                0 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                    "zoneId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If zoneId never appeared, as in {}, missingProperty is thrown and no request is built.
        return AdRequest.Interstitial(zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.Interstitial?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)

        writer.endObject()
    }
}
