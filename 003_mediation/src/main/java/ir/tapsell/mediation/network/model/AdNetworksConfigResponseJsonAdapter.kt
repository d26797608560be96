/*
 * Converts AdNetworksConfigResponse to and from JSON with Moshi. The single "adNets" key maps to a
 * list that a delegate adapter handles, and that adapter is built once from the Moshi instance.
 * Both reading and writing go through the delegate, so each element takes whatever format Moshi
 * resolves for RawAdNetworkConfig.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AdNetworksConfigResponseJsonAdapter(moshi: Moshi) :
  JsonAdapter<AdNetworksConfigResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adNets")

  private val adNetworksAdapter: JsonAdapter<List<RawAdNetworkConfig>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RawAdNetworkConfig::class.java), emptySet(), "adNetworks")

  /**
   * The capacity 46 is the exact length of the result: 21 characters for the prefix, 24 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("AdNetworksConfigResponse").append(')')
      }

  override fun fromJson(reader: JsonReader): AdNetworksConfigResponse {
    var adNetworks: List<RawAdNetworkConfig>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            adNetworks = adNetworksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworks",
                "adNets", reader)
      }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key fails here with missingProperty, while a key given as null fails earlier with
    // unexpectedNull; if the key repeats, the last value wins.
    return AdNetworksConfigResponse(
        adNetworks = adNetworks ?: throw Util.missingProperty("adNetworks", "adNets", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdNetworksConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adNets")
    adNetworksAdapter.toJson(writer, value_.adNetworks)
    writer.endObject()
  }
}
