/*
 * Converts AdRequest.PreRoll to and from a JSON object that holds only zoneId, using a String
 * adapter from the supplied Moshi. Keys other than zoneId are skipped when reading.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_PreRollJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.PreRoll>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * A capacity of 39 is 21 for the prefix, 17 for AdRequest.PreRoll and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("AdRequest.PreRoll").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.PreRoll {
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Option 0 is zoneId. An explicit null throws unexpectedNull, and a duplicate key
                // replaces the earlier value.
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
        // When zoneId was absent, for example in {}, missingProperty is thrown here.
        return AdRequest.PreRoll(zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.PreRoll?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)

        writer.endObject()
    }
}
