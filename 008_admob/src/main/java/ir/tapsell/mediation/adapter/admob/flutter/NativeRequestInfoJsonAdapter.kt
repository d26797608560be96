/*
 * Converts NativeRequestInfo to and from a JSON object whose keys "requestId" and "zoneId" must
 * both be present as non-null strings. Any other key is skipped.
 */
package ir.tapsell.mediation.adapter.admob.flutter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NativeRequestInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NativeRequestInfo>() {
    /**
     * selectName returns the index into this list: 0 for requestId, 1 for zoneId, or -1 for any
     * other key.
     */
    private val options = JsonReader.Options.of("requestId", "zoneId")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(), "requestId"
    )

    override fun fromJson(reader: JsonReader): NativeRequestInfo {
        var requestId: String? = null
        var zoneId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws at once, while a repeated key simply overwrites the
                // earlier value.
                0 -> requestId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Absent keys are detected only after the whole object is read; for example,
        // {"requestId":"a"} fails with missingProperty for zoneId.
        reader.endObject()
        return NativeRequestInfo(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeRequestInfo?) {
        // A null value cannot be written directly; wrapping the adapter in nullSafe is what allows
        // nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Keys are always written in the same order, requestId first and then zoneId.
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"NativeRequestInfo"})"
}
