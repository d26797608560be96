/*
 * Converts AnimationConfig to and from a JSON object with the keys duration, repeatCount,
 * repeatMode and interpolator, delegating each value to an adapter obtained from the Moshi
 * instance. When reading, a bit mask records which keys appeared. If all four appeared, the plain
 * constructor is used; otherwise a defaults constructor found by reflection fills the absent ones
 * with the class's declared defaults. Writing always emits all four keys.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.AnimationRepeat
import ir.tapsell.mediation.billboard.internal.InterpolatorType
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class AnimationConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AnimationConfig>() {
  /**
   * The key order fixes the indexes selectName returns: 0 duration, 1 repeatCount, 2 repeatMode, 3
   * interpolator.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount",
      "repeatMode", "interpolator")

  private val durationAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "duration")

  private val repeatCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "repeatCount")

  private val repeatModeAdapter: JsonAdapter<AnimationRepeat> =
      moshi.adapter(AnimationRepeat::class.java, emptySet(), "repeatMode")

  private val interpolatorAdapter: JsonAdapter<InterpolatorType> =
      moshi.adapter(InterpolatorType::class.java, emptySet(), "interpolator")

  @Volatile
  private var cachedConstructor: Constructor<AnimationConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AnimationConfig").append(')') }

  override fun fromJson(reader: JsonReader): AnimationConfig {
    var duration: Time? = null
    var repeatCount: Int? = 0
    var repeatMode: AnimationRepeat? = null
    var interpolator: InterpolatorType? = null
    // Every bit starts set and is cleared when its key is read: bit 0 duration, bit 1 repeatCount,
    // bit 2 repeatMode, bit 3 interpolator. A repeated key is read again and the later value wins.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          repeatCount = repeatCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "repeatCount", "repeatCount", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          repeatMode = repeatModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "repeatMode", "repeatMode", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          interpolator = interpolatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "interpolator", "interpolator", reader)
          mask = mask and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffff0 only when all four bits are cleared. Example: JSON with just
    // duration and interpolator leaves 0xfffffff6, so set bits 1 and 2 make the defaults
    // constructor ignore the 0 and null passed for repeatCount and repeatMode and use their
    // declared defaults.
    @Suppress("UNCHECKED_CAST")
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      AnimationConfig(duration!!, repeatCount!!, repeatMode!!, interpolator!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = cachedConstructor
          ?: AnimationConfig::class.java.getDeclaredConstructor(Time::class.java,
          Int::class.javaPrimitiveType, AnimationRepeat::class.java,
          InterpolatorType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { cachedConstructor = it }
      // The trailing null fills the marker parameter that sets this constructor apart from the
      // plain one.
      localConstructor.newInstance(duration, repeatCount, repeatMode, interpolator, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: AnimationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written even when they hold default values, so reading this output back takes the
    // direct constructor path.
    writer.beginObject()
    writer.name("duration")
    durationAdapter.toJson(writer, value_.duration)
    writer.name("repeatCount")
    repeatCountAdapter.toJson(writer, value_.repeatCount)
    writer.name("repeatMode")
    repeatModeAdapter.toJson(writer, value_.repeatMode)
    writer.name("interpolator")
    interpolatorAdapter.toJson(writer, value_.interpolator)
    writer.endObject()
  }
}
