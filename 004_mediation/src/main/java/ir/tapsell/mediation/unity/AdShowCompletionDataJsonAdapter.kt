/*
 * Converts AdShowCompletionData to and from a JSON object with the keys adId and completionState.
 * fromJson accepts the keys in any order and matches each one against options. It passes each
 * value to the String or AdShowCompletionState adapter and skips unknown keys. It throws if a
 * field is null or absent. toJson always writes adId first, then completionState.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.show.AdShowCompletionState

internal class AdShowCompletionDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdShowCompletionData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adId",
      "completionState")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  private val adShowCompletionStateAdapter: JsonAdapter<AdShowCompletionState> =
      moshi.adapter(AdShowCompletionState::class.java, emptySet(), "completionState")

  override fun toString(): String = buildString(capacity = 42) {
      append("GeneratedJsonAdapter(").append("AdShowCompletionData").append(')') }

  override fun fromJson(reader: JsonReader): AdShowCompletionData {
    var adId: String? = null
    var completionState: AdShowCompletionState? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options: 0 for adId, 1 for completionState, and -1
      // for any other key. If a key appears twice, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId",
            reader)
        1 -> completionState = adShowCompletionStateAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("completionState", "completionState", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that is still null here never appeared in the object. For example, {"adId":"a1"}
    // reaches this point and throws missingProperty for completionState.
    return AdShowCompletionData(
        adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
        completionState = completionState ?: throw Util.missingProperty("completionState",
            "completionState", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AdShowCompletionData?) {
    // Null is refused rather than written as JSON null. Wrapping the adapter with nullSafe() lets
    // it write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("completionState")
    adShowCompletionStateAdapter.toJson(writer, value.completionState)
    writer.endObject()
  }
}
