/*
 * Reads and writes WaterfallResponse.PreRoll as a JSON object with waterfallId and a list of
 * RawAdNetworkAdConfig.PreRoll under waterfall. The list adapter hands each element to whatever
 * adapter Moshi holds for that element type. Parsing fails unless both keys are present with
 * non-null values; other keys are skipped.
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
class WaterfallResponse_PreRollJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.PreRoll>() {
  /**
   * The order of these names fixes the indices that selectName returns, matching the 0 and 1
   * branches below. Reordering the list without changing the branches would swap the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "waterfallId")

  private val waterfallListAdapter: JsonAdapter<List<RawAdNetworkAdConfig.PreRoll>> = moshi.adapter<List<RawAdNetworkAdConfig.PreRoll>>(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.PreRoll::class.java), emptySet(), "waterfall")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.PreRoll").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.PreRoll {
    var waterfallId: String? = null
    var waterfall: List<RawAdNetworkAdConfig.PreRoll>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        // A JSON null for waterfall is rejected at once. An empty array passes and gives an empty
        // list.
        1 -> waterfall = waterfallListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The skipped value may be a whole nested object or array. Skipping it keeps unknown
          // keys from breaking the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The model is built only after endObject. For example, {"waterfall":[]} alone fails because
    // waterfallId is missing.
    return WaterfallResponse.PreRoll(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.PreRoll?) {
    // Serialising a null value throws instead of writing JSON null.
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
