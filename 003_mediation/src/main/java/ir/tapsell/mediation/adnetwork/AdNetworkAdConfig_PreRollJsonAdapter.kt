/*
 * Converts an AdNetworkAdConfig.PreRoll to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options. fromJson fills one nullable local per key as the keys arrive, in
 * any order, using field adapters obtained from Moshi at construction. It constructs the PreRoll
 * only after the whole object is read, and fails if any key was null or missing. toJson writes all
 * five keys in a fixed order, with one Time adapter used for both time fields.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.AdapterFactory
import ir.tapsell.mediation.core.utils.common.Time

public class AdNetworkAdConfig_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.PreRoll>() {
  /**
   * 47 equals 21 characters for "GeneratedJsonAdapter(", 25 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.PreRoll").append(')') }

  /**
   * Positions in this list are the numbers that selectName returns and that the when in fromJson
   * matches, so the two must change together.
   */
  private val jsonOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = AdapterFactory.adapter<AdNetwork.Name>(moshi,
      AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")")

  private val zoneIdAdapter: JsonAdapter<String> = AdapterFactory.adapter<String>(moshi,
      String::class.java, "zoneId", "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")")

  /**
   * gapTime and timeout are both decoded and encoded through this one Time adapter.
   */
  private val timeAdapter: JsonAdapter<Time> = AdapterFactory.adapter<Time>(moshi, Time::class.java,
      "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  private val optionsAdapter: JsonAdapter<AdOptions> = AdapterFactory.adapter<AdOptions>(moshi,
      AdOptions::class.java, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.PreRoll {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var options_: AdOptions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the key is not in jsonOptions, so it and its value are skipped; a duplicate known
      // key overwrites the value read before it.
      when (reader.selectName(jsonOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key whose value is JSON null throws a JsonDataException here, rather than
          // being treated as missing.
          adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
              "adNetwork", reader)
        }
        1 -> {
          zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId",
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
          options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
        }
      }
    }
    reader.endObject()
    // An absent key leaves its local null, and missingProperty then throws for the first such
    // field in this order.
    return AdNetworkAdConfig.PreRoll(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.PreRoll?) {
    if (value_ == null) {
      // Null values must be wrapped with nullSafe; this adapter refuses them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNetwork")
    adNetworkAdapter.toJson(writer, value_.adNetwork)
    writer.name("zoneId")
    zoneIdAdapter.toJson(writer, value_.zoneId)
    writer.name("gapTime")
    timeAdapter.toJson(writer, value_.gapTime)
    writer.name("timeout")
    timeAdapter.toJson(writer, value_.timeout)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
