/*
 * Converts Animation.Fade to and from a JSON object holding a list of floats under values and a
 * nested AnimationConfig under config, which is handled by whatever adapter Moshi returns for that
 * class. Both properties are required and neither has a default, so reading needs no mask or
 * reflection.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Animation_FadeJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Fade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Animation.Fade").append(')') }

  override fun fromJson(reader: JsonReader): Animation.Fade {
    // Both start null, so a variable still null after the loop means its key never appeared; an
    // explicit JSON null is already rejected inside the loop by unexpectedNull.
    var values: List<Float>? = null
    var config: AnimationConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)
        1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws missingProperty naming that key instead of building a partial object;
    // unknown keys were skipped, and a repeated key keeps its last value.
    return Animation.Fade(
        values = values ?: throw Util.missingProperty("values", "values", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Animation.Fade?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
