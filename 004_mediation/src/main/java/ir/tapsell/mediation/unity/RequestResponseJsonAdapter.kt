/*
 * Reads and writes RequestResponse as a JSON object with the keys requestId and adId. fromJson
 * matches keys through options and reads both values with one shared String adapter. It skips
 * unknown keys and throws if either field is null or missing. toJson writes requestId before adId
 * and rejects a null value.
 */
package ir.tapsell.mediation.unity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class RequestResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestResponse>() {
  /**
   * The order of these keys sets the indices that selectName returns: requestId is 0 and adId is
   * 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestId", "adId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "requestId")

  override fun toString(): String = buildString(capacity = 37) {
      append("GeneratedJsonAdapter(").append("RequestResponse").append(')') }

  override fun fromJson(reader: JsonReader): RequestResponse {
    var requestId: String? = null
    var adId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
            "requestId", reader)
        1 -> adId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adId", "adId",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject is called only after hasNext reports no more keys, so the reader stands past the
    // closing brace before the required fields are checked.
    reader.endObject()
    return RequestResponse(
        requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
        adId = adId ?: throw Util.missingProperty("adId", "adId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestId")
    stringAdapter.toJson(writer, value.requestId)
    writer.name("adId")
    stringAdapter.toJson(writer, value.adId)
    writer.endObject()
  }
}
