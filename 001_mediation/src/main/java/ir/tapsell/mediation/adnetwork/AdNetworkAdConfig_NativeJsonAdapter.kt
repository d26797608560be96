/*
 * Converts between a JSON object and an AdNetworkAdConfig.Native, with five required non-null
 * fields and an optional nativeVideoOnly flag. fromJson records in mask0 whether the flag was
 * present. If it was, the primary constructor is called with all six values. If not, the Kotlin
 * synthetic defaults constructor is looked up by reflection, cached in constructorRef and invoked,
 * so the class's declared default for the flag applies. toJson always writes all six keys.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.InternalStrings
import ir.tapsell.mediation.internal.MoshiAdapters

import java.lang.reflect.Constructor

/**
 * JsonAdapter for [AdNetworkAdConfig.Native].
 */
public class AdNetworkAdConfig_NativeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * selectName indices follow this order; nativeVideoOnly's index 4 is also the bit cleared in
   * mask0.
   */
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "nativeVideoOnly", "options")

  @JvmField
  public val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = MoshiAdapters.adapter(moshi,
      AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")")

  @JvmField
  public val zoneIdAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, "zoneId",
      "moshi.adapter(String::cl…ptySet(),\n      \"zoneId\")")

  @JvmField
  public val timeAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(moshi, Time::class.java, "gapTime",
      "moshi.adapter(Time::clas…tySet(),\n      \"gapTime\")")

  @JvmField
  public val booleanAdapter: JsonAdapter<Boolean> = MoshiAdapters.adapter(moshi, Boolean::class.java,
      "nativeVideoOnly", "moshi.adapter(Boolean::c…\n      \"nativeVideoOnly\")")

  /**
   * Typed to AdOptions.Native, so options are decoded with that subtype's adapter.
   */
  @JvmField
  public val optionsAdapter: JsonAdapter<AdOptions.Native> = MoshiAdapters.adapter(moshi,
      AdOptions.Native::class.java, "options", "moshi.adapter(AdOptions.…a, emptySet(), \"options\")")

  /**
   * Volatile so that a constructor cached by one thread is visible to others. A race only means
   * several threads may do the lookup and each store an equivalent constructor.
   */
  @Volatile
  @JvmField
  public var constructorRef: Constructor<AdNetworkAdConfig.Native>? = null

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    // The false placeholder matters only if the key is absent, and then the mask makes the
    // defaults constructor use the declared default instead.
    var nativeVideoOnly: Boolean = false
    var options: AdOptions.Native? = null
    // Starts with every bit set, meaning "use the default". A bit is cleared once its parameter is
    // read from JSON.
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
          // adNetwork was null! Wrap in .nullSafe() to read nullable values.
          adNetwork = adNetworkAdapter.fromJson(reader) ?:
              throw unexpectedNull("adNetwork", "adNetwork", reader)
        }
        1 -> {
          // zoneId was null! Wrap in .nullSafe() to read nullable values.
          zoneId = zoneIdAdapter.fromJson(reader) ?:
              throw unexpectedNull("zoneId", "zoneId", reader)
        }
        2 -> {
          // gapTime was null! Wrap in .nullSafe() to read nullable values.
          gapTime = timeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime", "gapTime", reader)
        }
        3 -> {
          // timeout was null! Wrap in .nullSafe() to read nullable values.
          timeout = timeAdapter.fromJson(reader) ?:
              throw unexpectedNull("timeout", "timeout", reader)
        }
        4 -> {
          // nativeVideoOnly was null! Wrap in .nullSafe() to read nullable values.
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?:
              throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
          // -1 AND 0xffffffef clears bit 4 (value 16), marking parameter 4 as supplied.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          // options was null! Wrap in .nullSafe() to read nullable values.
          options = optionsAdapter.fromJson(reader) ?:
              throw unexpectedNull("options_", "options", reader)
        }
      }
    }
    reader.endObject()
    // Only bit 4 ever changes, so mask0 is either -1 (flag absent) or 0xffffffef (flag present).
    if (mask0 == 0xffffffef.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AdNetworkAdConfig.Native(
          adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly = nativeVideoOnly,
          options = options ?: throw missingProperty("options_", "options", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      val localConstructor: Constructor<AdNetworkAdConfig.Native> =
          this.constructorRef ?: AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(
          AdNetwork.Name::class.java, String::class.java, Time::class.java, Time::class.java,
              Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The arguments are the six values, then the mask, then null for the marker parameter. The
      // required fields are still checked with missingProperty before the call.
      return localConstructor.newInstance(
          adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw missingProperty("timeout", "timeout", reader),
          nativeVideoOnly,
          options ?: throw missingProperty("options_", "options", reader),
          mask0,
          null
      )
    }
  }

  /**
   * Null is refused instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Native?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    // The flag is written even when it equals its default.
    writer.name("nativeVideoOnly")
    booleanAdapter.toJson(writer, value.nativeVideoOnly)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  /**
   * 46 equals the length of the description string.
   */
  public override fun toString(): String = InternalStrings.buildWithCapacity(46,
      "GeneratedJsonAdapter(AdNetworkAdConfig.Native)",
      "StringBuilder(capacity).…builderAction).toString()")
}
