/*
 * Converts AdRequest.Rewarded to and from a JSON object that holds only zoneId, using a String
 * adapter from the supplied Moshi. Unknown keys are skipped together with their values.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_RewardedJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Rewarded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * A capacity of 40 is 21 for the prefix, 18 for AdRequest.Rewarded and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("AdRequest.Rewarded").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.Rewarded {
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Option 0 is zoneId. A null value throws unexpectedNull, and a later duplicate
                // key overwrites the earlier one.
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
        // A missing zoneId, such as in {}, surfaces only here as missingProperty.
        return AdRequest.Rewarded(zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.Rewarded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)

        writer.endObject()
    }
}
