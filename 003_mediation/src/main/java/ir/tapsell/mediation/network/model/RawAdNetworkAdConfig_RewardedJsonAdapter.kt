/*
 * Converts between JSON objects and RawAdNetworkAdConfig.Rewarded using Moshi. fromJson reads the
 * five known keys through shared adapters for String, Time and AdOptions, and skips any other key.
 * It also keeps a bit mask that records whether the defaulted options field was seen. When options
 * was seen, the primary constructor is called directly; otherwise a constructor that takes the
 * mask is found by reflection, cached and used. toJson writes all five fields back in a fixed
 * order.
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

class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
  /**
   * The order of these keys sets the indices that selectName returns, so the when branches in
   * fromJson rely on it staying adNetwork, zoneId, gapTime, timeout, options.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adNetwork")

  private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

  private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  /**
   * A lazily filled cache of the constructor that takes the mask; volatile lets other threads see
   * a stored value, though two threads on first use may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RawAdNetworkAdConfig.Rewarded>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Rewarded").append(')') }

  override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
    var adNetwork: String? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    // Every bit starts set, and a cleared bit means that parameter came from the JSON; only bit 4
    // (0x10, options) is ever cleared here.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Keys not in options are dropped along with their values, so extra keys do not cause an
          // error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null fails at once rather than counting as absent, and a repeated key
          // overwrites the earlier value.
          adNetwork = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adNetwork", "adNetwork", reader)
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
          options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
          mask = mask and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // All defaulted parameters were present: call the primary constructor directly
    if (mask == 0xffffffef.toInt()) {
      // Reached only when case 4 assigned options, so the cast sees a non-null value; -1 with bit
      // 4 cleared is 0xffffffef.
      return RawAdNetworkAdConfig.Rewarded(
          adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options = options as AdOptions
      )
    } else {
      // Example: JSON without options leaves mask at -1, so bit 4 stays set and this constructor
      // gets null for options along with that mask, which makes the class supply its own default;
      // the trailing null fills the marker parameter.
      val localConstructor: Constructor<RawAdNetworkAdConfig.Rewarded> = this.constructorRef ?:
          RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(
          adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
          zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
          gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
          timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
          options,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Rewarded?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() handles null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    stringAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    stringAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    adOptionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
