/*
 * Converts between a JSON object and an AdNetworkAdConfig.Interstitial using one delegate adapter
 * per field type, all taken from the Moshi instance when the adapter is built. fromJson reads
 * values into locals in whatever order the keys arrive and builds the config only after endObject.
 * All five fields are required and none may be JSON null. toJson writes them back in a fixed
 * order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.InternalStrings
import ir.tapsell.mediation.internal.MoshiAdapters

/**
 * JsonAdapter for [AdNetworkAdConfig.Interstitial].
 */
public class AdNetworkAdConfig_InterstitialJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdNetworkAdConfig.Interstitial>() {
  /**
   * selectName returns a position in this list, so the when branches in fromJson must be
   * renumbered if a name is inserted or moved.
   */
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime",
      "timeout", "options")

  @JvmField
  public val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = MoshiAdapters.adapter(moshi,
      AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")")

  @JvmField
  public val zoneIdAdapter: JsonAdapter<String> = MoshiAdapters.adapter(moshi, String::class.java, "zoneId",
      "moshi.adapter(String::cl…ptySet(),\n      \"zoneId\")")

  /**
   * Serves both gapTime and timeout.
   */
  @JvmField
  public val timeAdapter: JsonAdapter<Time> = MoshiAdapters.adapter(moshi, Time::class.java, "gapTime",
      "moshi.adapter(Time::clas…tySet(),\n      \"gapTime\")")

  @JvmField
  public val optionsAdapter: JsonAdapter<AdOptions> = MoshiAdapters.adapter(moshi, AdOptions::class.java,
      "options", "moshi.adapter(AdOptions:…   emptySet(), \"options\")")

  override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Interstitial {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options: AdOptions? = null
    reader.beginObject()
    // A repeated key overwrites the value read earlier, so the last occurrence wins.
    while (reader.hasNext()) {
      // The local named options shadows this table, hence this.options; for example "timeout"
      // yields 3 and anything unlisted yields -1.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Consuming both name and value leaves the reader at the next name, so extra keys are
          // ignored rather than rejected.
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
          // options was null! Wrap in .nullSafe() to read nullable values.
          options = optionsAdapter.fromJson(reader) ?:
              throw unexpectedNull("options_", "options", reader)
        }
      }
    }
    reader.endObject()
    // A field never seen leaves its local null, and the first one in argument order raises
    // missingProperty, so a partly filled config is never returned.
    return AdNetworkAdConfig.Interstitial(
        adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
        options = options ?: throw missingProperty("options_", "options", reader)
    )
  }

  /**
   * Null is refused instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Interstitial?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key order here does not matter to fromJson, which matches names in any order.
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value.options)
    writer.endObject()
  }

  /**
   * 52 equals the length of the description string.
   */
  public override fun toString(): String = InternalStrings.buildWithCapacity(52,
      "GeneratedJsonAdapter(AdNetworkAdConfig.Interstitial)",
      "StringBuilder(capacity).…builderAction).toString()")
}
