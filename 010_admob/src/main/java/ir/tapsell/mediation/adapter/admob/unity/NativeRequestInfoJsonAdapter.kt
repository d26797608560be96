/*
 * Reads and writes NativeRequestInfo as a JSON object with the string fields requestId and zoneId,
 * in the form of a Moshi generated adapter. fromJson matches each key against a prebuilt options
 * table and reads each value through one shared String adapter. It skips unknown keys and throws
 * on a null or missing field. toJson writes the two fields in a fixed order.
 */
package ir.tapsell.mediation.adapter.admob.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NativeRequestInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<NativeRequestInfo>() {

    /**
     * Indexes 0 and 1 follow the order of these names and must match the branches of the when in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "requestId")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("NativeRequestInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): NativeRequestInfo {
        var requestId: String? = null
        var zoneId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options; that name and its value are
            // skipped, so extra keys do not break parsing.
            when (reader.selectName(options)) {
                0 -> {
                    requestId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("requestId", "requestId", reader)
                }
                // A repeated key overwrites the earlier value, so the last one wins.
                1 -> zoneId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("zoneId", "zoneId", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null throws while reading, but an absent field throws here, after the
        // whole object is consumed; for example, {"requestId":"a"} fails on zoneId.
        return NativeRequestInfo(
            requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NativeRequestInfo?) {
        // A null value cannot be written directly; callers must wrap the adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.endObject()
    }
}
