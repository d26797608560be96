/*
 * Converts an AdNetworkAdConfig.Native to and from a JSON object with six keys: the five shared
 * with the other ad configs plus a nativeVideoOnly boolean, with options typed as
 * AdOptions.Native. Each key is matched by its index in jsonOptions and is decoded by a field
 * adapter obtained from Moshi at construction. The values are collected into nullable locals, and
 * the object is built only after endObject, once every key has been checked as present. toJson
 * emits the keys in the same order in which jsonOptions lists them.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.AdapterFactory
import ir.tapsell.mediation.core.utils.common.Time

public class AdNetworkAdConfig_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<AdNetworkAdConfig.Native>() {
  /**
   * 46 is the exact length: 21 for "GeneratedJsonAdapter(", 24 for the type name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')') }

  /**
   * The indices 0 to 5 here are the branch numbers in fromJson, with nativeVideoOnly at 4 and
   * options at 5; reordering this list without renumbering those branches would send values to the
   * wrong fields.
   */
  private val jsonOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
      "nativeVideoOnly", "options")

  private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = AdapterFactory.adapter<AdNetwork.Name>(moshi,
      AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")")

  private val zoneIdAdapter: JsonAdapter<String> = AdapterFactory.adapter<String>(moshi,
      String::class.java, "zoneId", "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")")

  private val timeAdapter: JsonAdapter<Time> = AdapterFactory.adapter<Time>(moshi, Time::class.java,
      "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")")

  /**
   * javaPrimitiveType is never null for Boolean, so the !! cannot fail; fromJson still holds the
   * value as a nullable Boolean so that it can tell an absent key from false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = AdapterFactory.adapter<Boolean>(moshi,
      Boolean::class.javaPrimitiveType!!, "nativeVideoOnly",
      "moshi.adapter(Boolean::c\u2026\n      \"nativeVideoOnly\")")

  /**
   * The options are decoded as AdOptions.Native, not as the plain AdOptions type.
   */
  private val optionsAdapter: JsonAdapter<AdOptions.Native> = AdapterFactory.adapter<AdOptions.Native>(moshi,
      AdOptions.Native::class.java, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")")

  public override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
    var adNetwork: AdNetwork.Name? = null
    var zoneId: String? = null
    var gapTime: Time? = null
    var timeout: Time? = null
    var nativeVideoOnly: Boolean? = null
    var options_: AdOptions.Native? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched key gives -1 and is skipped together with its value; a repeated known key is
      // decoded again, and the last occurrence wins.
      when (reader.selectName(jsonOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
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
          // A JSON null for nativeVideoOnly is rejected like every other key; there is no fallback
          // to false.
          nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
        }
        5 -> {
          options_ = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
              "options", reader)
        }
      }
    }
    reader.endObject()
    // All six fields are required; the first one found absent, checked in this order, ends parsing
    // with a JsonDataException.
    return AdNetworkAdConfig.Native(
        adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
        zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
        gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        nativeVideoOnly = nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly", "nativeVideoOnly", reader),
        options = options_ ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
    // Null has to go through a nullSafe wrapper; this adapter writes only non-null values.
    if (value_ == null) {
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
    writer.name("nativeVideoOnly")
    // nativeVideoOnly is always written, including when it is false.
    booleanAdapter.toJson(writer, value_.nativeVideoOnly)
    writer.name("options")
    optionsAdapter.toJson(writer, value_.options)
    writer.endObject()
  }
}
