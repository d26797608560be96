/*
 * Converts a Waterfall to and from a JSON object with keys id, zoneId, type and waterfall, passing
 * each value to a Moshi adapter obtained once at construction. Reading accepts the keys in any
 * order and skips unknown ones, then requires all four before building the object. Writing emits
 * the four keys in a fixed order.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * A JsonAdapter for [Waterfall].
 */
class WaterfallJsonAdapter(moshi: Moshi) : JsonAdapter<Waterfall>() {
  /**
   * Positions here are the indices selectName returns, which the when branches 0 to 3 match.
   */
  @JvmField
  val options: JsonReader.Options = JsonReader.Options.of("id", "zoneId", "type",
      "waterfall")

  @JvmField
  val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @JvmField
  val adTypeAdapter: JsonAdapter<AdType> = moshi.adapter(AdType::class.java, emptySet(),
      "type")

  @JvmField
  val waterfallAdapter: JsonAdapter<MutableList<AdNetworkAdConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkAdConfig::class.java),
      emptySet(), "waterfall")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Waterfall").append(')') }

  override fun fromJson(reader: JsonReader): Waterfall? {
    var id: String? = null
    var zoneId: String? = null
    var type: AdType? = null
    var waterfall: MutableList<AdNetworkAdConfig>? = null
    reader.beginObject()
    // A key given more than once keeps its last value; an explicit JSON null for a known key
    // throws unexpectedNull at once instead of waiting for the checks below.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> type = adTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> {
          waterfall = waterfallAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
              "waterfall", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well leaves the reader on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Absent keys are caught only here, after the whole object is read, and reported through
    // missingProperty; the first missing key in this order is the one reported.
    if (id == null) throw Util.missingProperty("id", "id", reader)
    if (zoneId == null) throw Util.missingProperty("zoneId", "zoneId", reader)
    if (type == null) throw Util.missingProperty("type", "type", reader)
    if (waterfall == null) throw Util.missingProperty("waterfall", "waterfall", reader)
    // The constructor takes the list first, unlike the JSON key order.
    return Waterfall(
        waterfall,
        type,
        id,
        zoneId
    )
  }

  /**
   * Null input is rejected; wrapping this adapter with nullSafe writes null instead.
   */
  override fun toJson(writer: JsonWriter, value_: Waterfall?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("type")
    adTypeAdapter.toJson(writer, value_.type)
    writer.name("waterfall")
    waterfallAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}
