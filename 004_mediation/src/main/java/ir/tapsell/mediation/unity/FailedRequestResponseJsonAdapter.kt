/*
 * Converts FailedRequestResponse to and from a JSON object with string fields requestId and
 * message, using one String adapter for both. Reading collects each known field by its name index,
 * skips unknown keys, and then requires both fields; writing emits the two fields in a fixed
 * order.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class FailedRequestResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FailedRequestResponse>() {
  /**
   * Indices 0 and 1 here match the when branches in fromJson, so reordering these names would swap
   * the fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("FailedRequestResponse").append(')') }

  override fun fromJson(reader: JsonReader): FailedRequestResponse {
    var requestId: String? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, before the field is stored.
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object is still null here and throws; if a key repeats, its last value
    // wins.
    return FailedRequestResponse(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: FailedRequestResponse?) {
    // Null values are rejected; callers that need null output must wrap this adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }
}
