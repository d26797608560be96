/*
 * Reads and writes RawAdNetworkAdConfig.PreRoll as JSON with Moshi, much like the Native adapter
 * but with five fields and no nativeVideoOnly. Here options is the general AdOptions type rather
 * than AdOptions.Native. It is the only optional field, so the mask decides between a direct
 * constructor call and the cached reflective defaults constructor.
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

public class RawAdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.PreRoll>() {
  /**
   * The indices 0 to 4 returned for these keys drive the when branches below, and options is index
   * 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  /**
   * The adapter is looked up for the AdOptions base type, so reading and writing follow whatever
   * Moshi has registered for that type.
   */
  private val options_Adapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.PreRoll>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.PreRoll").append(')') }

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.PreRoll? {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    // Only bit 4 can be cleared, so after the loop the mask is either -1 (options absent) or -17.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped along with the name, so unknown keys of any shape, nested objects
          // included, are consumed without error.
          reader.skipValue()
        }
        0 -> {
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
          options_ = options_Adapter.fromJson(reader) ?: throw
              Util.unexpectedNull("options_", "options", reader)
          // Clearing 0x10 from -1 gives -17, which marks the fifth parameter, options, as
          // supplied.
          mask0 = mask0 and 0x10.inv()
        }
        else -> { }
      }
    }
    reader.endObject()

    // -17 means options was read, so every argument is known and no reflection is needed. The cast
    // only unwraps the nullable local.
    if (mask0 == -17) {
      // All parameters of the primary constructor are present
      return RawAdNetworkAdConfig.PreRoll(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options_ as AdOptions
      )
    } else {
      // The signature is the five properties followed by the int mask and the marker type. The
      // marker is passed as null when invoking.
      @Suppress("DEPRECATION")
      val constructorRef =
          constructorRef
              ?: (RawAdNetworkAdConfig.PreRoll::class.java.getDeclaredConstructor(String::class.java,
                  String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
                  Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                  .also { this.constructorRef = it })
      // When options was absent, the mask is -1 and options_ is null, so the constructor uses the
      // default for options. The four required values still throw missingProperty if they never
      // appeared.
      return constructorRef.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.PreRoll?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as the options list, with all five always present.
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    options_Adapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
