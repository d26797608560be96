/*
 * Reads and writes a DimensionSize.Percentage as a JSON object with a single float "amount" field,
 * using Moshi's Float adapter for the value. It mirrors the exact-size adapter: unknown keys are
 * skipped, and a null or absent amount is an error.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DimensionSize_PercentageJsonAdapter(moshi: Moshi) :
    JsonAdapter<DimensionSize.Percentage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "amount")

  /**
   * The capacity 46 is 21 for "GeneratedJsonAdapter(", 24 for "DimensionSize.Percentage" and 1 for
   * ")".
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DimensionSize.Percentage").append(')') }

  override fun fromJson(reader: JsonReader): DimensionSize.Percentage {
    var amount: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // selectName returns 0 only for "amount"; a JSON null here throws rather than leaving
        // amount unset.
        0 -> amount = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
            "amount", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DimensionSize.Percentage(
        amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  /**
   * Null input is rejected instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: DimensionSize.Percentage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    floatAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
