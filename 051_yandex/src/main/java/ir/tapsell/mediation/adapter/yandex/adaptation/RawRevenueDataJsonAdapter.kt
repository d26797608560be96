/*
 * Converts RawRevenueData to and from JSON with Moshi. Reading walks the object once, matches keys
 * against a fixed option list and collects each field into a nullable local. The object is built
 * only after all four fields are seen. Writing emits the same four keys in a fixed order.
 */
package ir.tapsell.mediation.adapter.yandex.adaptation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RawRevenueDataJsonAdapter(moshi: Moshi) : JsonAdapter<RawRevenueData>() {
  /**
   * selectName returns the index of a matching key in this order, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("currency", "revenue", "revenueUSD", "precision")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "currency")

  /**
   * One Double adapter serves both revenue and revenueUSD.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "revenue")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("RawRevenueData").append(')')
    }

  public override fun fromJson(reader: JsonReader): RawRevenueData {
    var currency: String? = null
    var revenue: Double? = null
    var revenueUSD: Double? = null
    var precision: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any field throws at once; a repeated key overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 -> currency = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currency", "currency", reader)
        1 -> revenue = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenue", "revenue", reader)
        2 -> revenueUSD = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("revenueUSD", "revenueUSD",
            reader)
        3 -> precision = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("precision", "precision",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object throws missingProperty, e.g.
    // {"currency":"EUR","revenue":1.0,"precision":"x"} fails on revenueUSD.
    return RawRevenueData(
        currency = currency ?: throw Util.missingProperty("currency", "currency", reader),
        revenue = revenue ?: throw Util.missingProperty("revenue", "revenue", reader),
        revenueUSD = revenueUSD ?: throw Util.missingProperty("revenueUSD", "revenueUSD", reader),
        precision = precision ?: throw Util.missingProperty("precision", "precision", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RawRevenueData?) {
    // Null values are rejected; callers must wrap the adapter with nullSafe to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("revenue")
    doubleAdapter.toJson(writer, value_.revenue)
    writer.name("revenueUSD")
    doubleAdapter.toJson(writer, value_.revenueUSD)
    writer.name("precision")
    stringAdapter.toJson(writer, value_.precision)
    writer.endObject()
  }
}
