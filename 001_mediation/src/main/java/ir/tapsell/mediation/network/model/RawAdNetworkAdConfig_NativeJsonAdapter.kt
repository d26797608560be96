/*
 * Converts RawAdNetworkAdConfig.Native to and from a JSON object with Moshi, using per-type
 * adapters fetched once in the constructor. fromJson reads keys in any order into nullable locals
 * and records in a bitmask which optional fields appeared. It then builds the object through the
 * primary constructor when everything was read, or through a reflectively found defaults
 * constructor that lets Kotlin supply the missing values. That constructor is cached in a volatile
 * field shared by all calls.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

public class RawAdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Native>() {
  /**
   * selectName returns the index of the matched key in this list, so the when branches below must
   * stay in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "nativeVideoOnly")

  private val options_Adapter: JsonAdapter<AdOptions.Native> = moshi.adapter(AdOptions.Native::class.java,
      emptySet(), "options")

  /**
   * Volatile makes the cached reference visible across threads; two threads racing here only
   * repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Native>? = null

  /**
   * 49 is the exact text length: 21 for the prefix, 27 for the class name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native").append(')') }

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Native? {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    // Starts as false rather than null so that a primitive can still be passed to the defaults
    // constructor when the key is absent.
    var nativeVideoOnly: Boolean? = false
    var options_: AdOptions.Native? = null
    // A set bit i tells the defaults constructor to use parameter i's default, and -1 starts with
    // every bit set. Only bits 4 and 5 are ever cleared, because the first four properties are
    // required.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails here with unexpectedNull, while an absent key fails later
          // with missingProperty.
          adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
              reader)
        }
        2 -> {
          gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime", "gapTime",
              reader)
        }
        3 -> {
          timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
        }
        4 -> {
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // 0x10 is bit 4, the fifth constructor parameter.
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          options_ = options_Adapter.fromJson(reader) ?: throw
              Util.unexpectedNull("options_", "options", reader)
          mask0 = mask0 and 0x20.inv()
        }
        else -> { }
      }
    }
    reader.endObject()

    // -1 with bits 0x10 and 0x20 cleared is -49, so this branch runs only when both optional keys
    // were read. If only options is missing, the mask stays -17 and the else branch runs.
    if (mask0 == -49) {
      // All parameters of the primary constructor are present
      return RawAdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly!!,
          options = options_ as AdOptions.Native
      )
    } else {
      @Suppress("DEPRECATION")
      val constructorRef =
          constructorRef
              ?: (RawAdNetworkAdConfig.Native::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType,
                  AdOptions.Native::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this.constructorRef = it })
      // For each optional parameter whose bit is still set, the placeholder passed here (false or
      // null) is discarded and the Kotlin default is used.
      return constructorRef.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Native?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // All six keys are always written, including values that were defaulted on read.
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    options_Adapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
