/*
 * Converts a Visibility to and from a JSON object with two required boolean keys, portrait and
 * landscape, using Moshi. fromJson reads names in any order, matches them against the options
 * table and skips unknown keys. It builds the result only after endObject, so an absent key fails
 * after the whole object is read, while an explicit null fails at once. toJson always writes
 * portrait and then landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VisibilityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Visibility>() {
  /**
   * The order of these names sets the indices selectName returns: 0 means portrait and 1 means
   * landscape, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  /**
   * One primitive boolean adapter serves both fields; the name passed here is only the field name
   * Moshi attaches to its errors.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "portrait")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("Visibility").append(')') }

  override fun fromJson(reader: JsonReader): Visibility {
    var portrait: Boolean? = null
    var landscape: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> portrait = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait",
            "portrait", reader)
        1 -> landscape = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape",
            "landscape", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Visibility(
        portrait = portrait ?: throw Util.missingProperty("portrait", "portrait", reader),
        landscape = landscape ?: throw Util.missingProperty("landscape", "landscape", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Visibility?) {
    if (value == null) {
      // The adapter itself never writes null; callers with a nullable Visibility must wrap it in
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("portrait")
    booleanAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    booleanAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }
}
