/*
 * Reads and writes FailedShowResponse as a JSON object with the keys adId and message, in that
 * order on output. On input, keys may come in any order, and unknown keys are skipped. Every field
 * must be present and non-null, or the reader throws.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FailedShowResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FailedShowResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("adId", "message")

  /**
   * A single String adapter is shared by both fields, because both are non-null Strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "adId")

  override fun toString(): String = buildString(capacity = 40) {
      append("GeneratedJsonAdapter(").append("FailedShowResponse").append(')') }

  override fun fromJson(reader: JsonReader): FailedShowResponse {
    var adId: String? = null
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null, such as {"adId":null}, throws unexpectedNull here. An absent key
        // instead throws missingProperty after the loop.
        0 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop an unknown key together with its whole value,
          // including any nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FailedShowResponse(
        adId = adId ?: throw Util.missingProperty("adId", "adId", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FailedShowResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
