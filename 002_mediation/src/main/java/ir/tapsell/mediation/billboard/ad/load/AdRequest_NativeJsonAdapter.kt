/*
 * Converts AdRequest.Native to and from a JSON object whose single key is zoneId, using a String
 * adapter from the supplied Moshi. Unrecognised keys are skipped together with their values.
 */
package ir.tapsell.mediation.billboard.ad.load

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdRequest_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequest.Native>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zoneId")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * A capacity of 38 is 21 for the prefix, 16 for AdRequest.Native and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("AdRequest.Native").append(')') }

    override fun fromJson(reader: JsonReader): AdRequest.Native {
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 maps to zoneId. A null value throws unexpectedNull, and if the key
                // appears twice the second value wins.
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
        // An object without zoneId gets this far and fails here with missingProperty.
        return AdRequest.Native(zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: AdRequest.Native?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)

        writer.endObject()
    }
}
