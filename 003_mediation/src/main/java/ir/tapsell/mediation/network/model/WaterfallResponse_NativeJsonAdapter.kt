/*
 * Converts JSON objects to and from WaterfallResponse.Native using only the keys waterfallId and
 * waterfall. Both delegate adapters are looked up from Moshi once, at construction. fromJson
 * stores values in locals while scanning, so key order does not matter, and builds the model after
 * the closing brace.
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
class WaterfallResponse_NativeJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaterfallResponse.Native>() {
  /**
   * Each name's position here is the index selectName returns, so this list must stay in step with
   * the 0 and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waterfallId", "waterfall")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "waterfallId")

  private val waterfallListAdapter: JsonAdapter<List<RawAdNetworkAdConfig.Native>> = moshi.adapter<List<RawAdNetworkAdConfig.Native>>(Types.newParameterizedType(List::class.java,
      RawAdNetworkAdConfig.Native::class.java), emptySet(), "waterfall")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WaterfallResponse.Native").append(')') }

  override fun fromJson(reader: JsonReader): WaterfallResponse.Native {
    var waterfallId: String? = null
    var waterfall: List<RawAdNetworkAdConfig.Native>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here with unexpectedNull. If the key repeats, the later
        // value overwrites the earlier one.
        0 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
            "waterfallId", reader)
        1 -> waterfall = waterfallListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfall",
            "waterfall", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is consumed along with the name, so the next hasNext and selectName start at
          // the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which is reported as missingProperty rather
    // than unexpectedNull.
    return WaterfallResponse.Native(
        waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
        waterfall = waterfall ?: throw Util.missingProperty("waterfall", "waterfall", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WaterfallResponse.Native?) {
    // Null is never written as JSON null here; a caller that needs that must use the nullSafe
    // wrapper.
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
