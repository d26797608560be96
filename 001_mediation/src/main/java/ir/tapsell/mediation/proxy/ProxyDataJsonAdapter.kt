/*
 * Reads and writes ProxyData as a JSON object with a required string host and integer port, using
 * String and Int adapters taken from the Moshi instance. Unknown names are skipped, and a repeated
 * name keeps its last value.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ProxyDataJsonAdapter(moshi: Moshi) : JsonAdapter<ProxyData>() {
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ProxyData").append(')')
     }

  private val options: JsonReader.Options = JsonReader.Options.of("host", "port")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "host")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "port")

  public override fun fromJson(reader: JsonReader): ProxyData {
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
        0 -> host = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("host", "host",
            reader)
        1 -> port = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port", "port", reader)
      }
    }
    reader.endObject()
    // Neither field has a default here, so an absent host or port throws missingProperty, whereas
    // an explicit JSON null already threw unexpectedNull inside the loop.
    return ProxyData(
      host = host ?: throw Util.missingProperty("host", "host", reader),
      port = port ?: throw Util.missingProperty("port", "port", reader)
    )
  }

  /**
   * Always writes host before port, so output key order is fixed whatever the input order was.
   */
  public override fun toJson(writer: JsonWriter, value_: ProxyData?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    stringAdapter.toJson(writer, value_.host)
    writer.name("port")
    intAdapter.toJson(writer, value_.port)
    writer.endObject()
  }
}
