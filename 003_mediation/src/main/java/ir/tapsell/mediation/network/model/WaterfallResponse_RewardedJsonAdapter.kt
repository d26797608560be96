/*
 * Maps WaterfallResponse.Rewarded to and from a JSON object holding a string waterfallId and a
 * waterfall array of RawAdNetworkAdConfig.Rewarded. The adapters are built once with the Moshi
 * instance and shared by every fromJson and toJson call. Reading is order-independent and strict:
 * both fields are required and non-null. Writing always emits waterfallId first, then waterfall.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress(
  "DEPRECATION", "unused", "ClassName", "REDUNDANT_PROJECTION", "RedundantExplicitType",
      "LocalVariableName", "RedundantVisibilityModifier"
)
class WaterfallResponse_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Rewarded>() {
  /**
   * selectName returns 0 for waterfallId and 1 for waterfall, or -1 for any other name, which the
   * when below matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "waterfallId")

  private val waterfallListAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Rewarded>> = moshi.adapter<List<RawAdNetworkAdConfig.Rewarded>>(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.Rewarded::class.java), emptySet(), "waterfall")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Rewarded").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.Rewarded {
    var waterfallId: String? = null
    var waterfall: List<RawAdNetworkAdConfig.Rewarded>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If the JSON holds a null value for the key, this branch throws with unexpectedNull. A
        // duplicate key keeps the value that comes last.
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> waterfall = waterfallListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both skip calls are needed. Leaving the value unread would make the loop treat it as
          // the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys left unset after the loop throw missingProperty, so a partial object like
    // {"waterfallId":"a"} never yields a model.
    return WaterfallResponse.Rewarded(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Rewarded?) {
    // The adapter refuses null input; the nullSafe wrapper is the way to write JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waterfallId")
    stringAdapter.toJson(writer, value_.waterfallId)
    writer.name("waterfall")
    waterfallListAdapter.toJson(writer, value_.waterfall)
    writer.endObject()
  }
}
