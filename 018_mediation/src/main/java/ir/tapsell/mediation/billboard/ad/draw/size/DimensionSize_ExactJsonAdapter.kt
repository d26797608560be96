/*
 * Converts DimensionSize.Exact to and from a JSON object whose only recognised key is "amount",
 * handing the integer itself to an Int adapter obtained from Moshi at construction. Reading walks
 * the object key by key and builds the value once the object closes, while writing emits exactly
 * that one key.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class DimensionSize_ExactJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DimensionSize.Exact>() {
  private val options: JsonReader.Options = JsonReader.Options.of("amount")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "amount")

  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("DimensionSize.Exact").append(')') }

  public override fun fromJson(reader: JsonReader): DimensionSize.Exact {
    var amount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Only "amount" maps to index 0, and every other key gives -1 and is skipped with its value,
      // so extra fields never fail the read.
      when (reader.selectName(options)) {
        0 -> {
          amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit null amount already threw above, and an absent one throws here, so {} is
    // rejected.
    return DimensionSize.Exact(
      amount = amount ?: throw Util.missingProperty("amount", "amount", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DimensionSize.Exact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("amount")
    intAdapter.toJson(writer, value_.amount)
    writer.endObject()
  }
}
