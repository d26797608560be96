/*
 * Converts ProxyData to and from a JSON object with "host" and "port" keys through Moshi. Each
 * field is read and written by a Moshi adapter for String or Int. Reading accepts keys in any
 * order and skips unknown keys. The object is built only after the closing brace, once both fields
 * are known.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {
    /**
     * The order of names here fixes the indices that selectName returns: 0 for host, 1 for port.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("host", "port")
    private val hostAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "host")
    private val portAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("ProxyData").append(')')
    }

    override fun fromJson(reader: JsonReader): ProxyData? {
        var host: String? = null
        var port: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, instead of counting as a missing
                    // key.
                    host = hostAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
                            reader)
                }
                1 -> {
                    port = portAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port",
                            reader)
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so {"host":"a"} throws a
        // missing-property error for port.
        return ProxyData(
                host = host ?: throw Util.missingProperty("host", "host", reader),
                port = port ?: throw Util.missingProperty("port", "port", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProxyData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("host")
        hostAdapter.toJson(writer, value.host)
        writer.name("port")
        portAdapter.toJson(writer, value.port)
        writer.endObject()
    }

}
