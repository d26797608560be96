/*
 * Reads and writes AdNetworkAdConfig.Rewarded as a JSON object with the same five keys as the
 * pre-roll config: adNetwork, zoneId, gapTime, timeout and options. The Moshi instance supplies
 * one adapter per value type at construction. fromJson fills nullable locals as it meets matching
 * names and skips unknown ones. It requires every key once the object ends, so no Rewarded is ever
 * built from partial input. toJson always emits all five keys in declaration order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time

public class AdNetworkAdConfig_RewardedJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Rewarded>() {
  /**
   * Order matters: selectName returns the position of the matched name, and the when branches in
   * fromJson depend on adNetwork being 0 through options being 4.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
      moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

  private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "zoneId")

  /**
   * Both gapTime and timeout pass through this one adapter because they share the Time type.
   */
  private val gapTimeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
      "gapTime")

  private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
      emptySet(), "options")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Rewarded").append(')') }

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Rewarded {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, {"zoneId":"a","zoneId":"b"} leaves zoneId as b, and "gapTime":null throws
      // right away rather than waiting for the missing-property check.
      when (reader.selectName(this.options)) {
        0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
            "adNetwork", reader)
        1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
            "zoneId", reader)
        2 -> gapTime = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
            "gapTime", reader)
        3 -> timeout = gapTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
            "timeout", reader)
        4 -> options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws a missing-property error that names the JSON key, checked in field
    // order, so the first missing field is the one reported.
    return AdNetworkAdConfig.Rewarded(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Rewarded?) {
    // Null is rejected rather than written as JSON null; a caller that needs null output must wrap
    // this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    gapTimeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    gapTimeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
