/*
 * Converts an Animation.Fade to and from a JSON object with a list of floats under values and an
 * AnimationConfig under config, which is handed to Moshi's adapter for that type. Both keys are
 * required, so unlike the other adapters this one keeps no mask or cached constructor and calls
 * the constructor directly.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class Animation_FadeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Animation.Fade>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "config")

  /**
   * Builds List<Float> with the boxed Float class, since list elements cannot be primitive.
   */
  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Animation.Fade").append(')')
  }

  /**
   * A JSON null for either key throws as soon as it is read, while a key that never appears throws
   * missingProperty only after the whole object has been consumed.
   */
  override fun fromJson(reader: JsonReader): Animation.Fade {
    var values: List<Float>? = null
    var config: AnimationConfig? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values", "values",
            reader)

        1 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config",
            reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }

      }
    }
    reader.endObject()
    return Animation.Fade(
        values = values ?: throw Util.missingProperty("values", "values", reader),
        config = config ?: throw Util.missingProperty("config", "config", reader)
    )
  }

  /**
   * Writes values before config; fromJson matches keys by name, so it accepts either order.
   */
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
