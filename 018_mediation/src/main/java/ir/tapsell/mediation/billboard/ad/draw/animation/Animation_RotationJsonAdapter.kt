/*
 * Converts Animation.Rotation to and from JSON with the keys values, pivotX, pivotY and config.
 * values and config are required. pivotX and pivotY fall back to the class's declared defaults
 * when absent, tracked by a bit mask that picks between the plain constructor and a defaults
 * constructor found by reflection. One float adapter serves both pivots, and writing always emits
 * all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Animation_RotationJsonAdapter(moshi: Moshi) : JsonAdapter<Animation.Rotation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY",
      "config")

  private val valuesAdapter: JsonAdapter<List<Float>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
      emptySet(), "values")

  /**
   * Used for both pivotX and pivotY, since both are plain Float values.
   */
  private val pivotAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "pivotX")

  private val configAdapter: JsonAdapter<AnimationConfig> =
      moshi.adapter(AnimationConfig::class.java, emptySet(), "config")

  @Volatile
  private var cachedConstructor: Constructor<Animation.Rotation>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Animation.Rotation").append(')') }

  override fun fromJson(reader: JsonReader): Animation.Rotation {
    var values: List<Float>? = null
    // These 0.0f placeholders reach only the reflective path, where a still-set bit makes the
    // defaults constructor ignore them.
    var pivotX: Float? = 0.0f
    var pivotY: Float? = 0.0f
    var config: AnimationConfig? = null
    // Only bit 1 (pivotX) and bit 2 (pivotY) are ever cleared; values and config have no bit
    // because they cannot be defaulted.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
            "values", reader)
        1 -> {
          pivotX = pivotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX",
              "pivotX", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          pivotY = pivotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY",
              "pivotY", reader)
          mask = mask and 0x4.inv()
        }
        3 -> config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config",
            "config", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both pivots were read. Example: JSON
    // without pivotY leaves the mask at 0xfffffffd, so bit 2 stays set, pivotY takes its declared
    // default, and pivotX keeps its parsed value.
    @Suppress("UNCHECKED_CAST")
    return if (mask == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Animation.Rotation(
          values = values ?: throw Util.missingProperty("values", "values", reader),
          pivotX = pivotX!!,
          pivotY = pivotY!!,
          config = config ?: throw Util.missingProperty("config", "config", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = cachedConstructor
          ?: Animation.Rotation::class.java.getDeclaredConstructor(List::class.java,
          Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
          AnimationConfig::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { cachedConstructor = it }
      // The required properties are checked on this path too, so a missing values or config throws
      // before the constructor is invoked.
      localConstructor.newInstance(values ?: throw Util.missingProperty("values", "values",
          reader), pivotX, pivotY, config ?: throw Util.missingProperty("config", "config",
          reader), mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("values")
    valuesAdapter.toJson(writer, value_.values)
    writer.name("pivotX")
    pivotAdapter.toJson(writer, value_.pivotX)
    writer.name("pivotY")
    pivotAdapter.toJson(writer, value_.pivotY)
    writer.name("config")
    configAdapter.toJson(writer, value_.config)
    writer.endObject()
  }
}
