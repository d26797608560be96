/*
 * Converts AnimationConfig to and from a JSON object with the keys duration, repeatCount,
 * repeatMode and interpolator, each handled by its own Moshi adapter. fromJson clears one mask bit
 * for each key it reads. It builds the object through the primary constructor when all four keys
 * appeared, or else through the reflective defaults constructor, which fills the missing fields
 * with their declared defaults. A JSON null for any key throws at once instead of falling back to
 * a default.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.billboard.Interpolator
import ir.tapsell.mediation.billboard.RepeatMode
import java.lang.reflect.Constructor

class AnimationConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AnimationConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("duration", "repeatCount",
      "repeatMode", "interpolator")

  private val durationAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "duration")

  private val repeatCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "repeatCount")

  private val repeatModeAdapter: JsonAdapter<RepeatMode> =
      moshi.adapter(RepeatMode::class.java, emptySet(), "repeatMode")

  private val interpolatorAdapter: JsonAdapter<Interpolator> =
      moshi.adapter(Interpolator::class.java, emptySet(), "interpolator")

  @Volatile
  private var constructorRef: Constructor<AnimationConfig>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AnimationConfig").append(')')
  }

  override fun fromJson(reader: JsonReader): AnimationConfig {
    var duration: Time? = null
    // Starts at 0 rather than null because the reflective call passes it into a primitive int
    // parameter, where null is rejected; the constructor ignores the value while bit 1 is still
    // set.
    var repeatCount: Int? = 0
    var repeatMode: RepeatMode? = null
    var interpolator: Interpolator? = null
    // Bits 0 to 3 stand for duration, repeatCount, repeatMode and interpolator in that order; a
    // set bit tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          duration = durationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
              "duration", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          repeatCount = repeatCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatCount",
              "repeatCount", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          repeatMode = repeatModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("repeatMode",
              "repeatMode", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          interpolator = interpolatorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interpolator",
              "interpolator", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means the four low bits are all cleared. For example, reading only duration and
    // repeatCount leaves 0xfffffffc, so bits 2 and 3 stay set and the defaults constructor
    // supplies RESTART and LINEAR.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AnimationConfig(
          duration = duration as Time,
          repeatCount = repeatCount as Int,
          repeatMode = repeatMode as RepeatMode,
          interpolator = interpolator as Interpolator
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<AnimationConfig> = this.constructorRef ?:
          AnimationConfig::class.java.getDeclaredConstructor(Time::class.java,
          Int::class.javaPrimitiveType, RepeatMode::class.java, Interpolator::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
              }
      return localConstructor.newInstance(
          duration,
          repeatCount,
          repeatMode,
          interpolator,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every field, including those still at their defaults, so the output always contains all
   * four keys.
   */
  override fun toJson(writer: JsonWriter, value_: AnimationConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
