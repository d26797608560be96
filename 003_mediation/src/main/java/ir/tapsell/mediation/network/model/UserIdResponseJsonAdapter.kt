/*
 * Reads and writes UserIdResponse as a JSON object with one required userId string, and uses a
 * Moshi String adapter for the value. Unknown keys are skipped. Because userId has no default,
 * this adapter needs no bitmask and no reflected constructor.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserIdResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserIdResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * The capacity of 36 is the exact output length, with the 14-character class name.
   */
  override fun toString(): String = buildString(36) { append("GeneratedJsonAdapter(").append("UserIdResponse").append(')') }

  override fun fromJson(reader: JsonReader): UserIdResponse {
    var userId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for userId throws unexpectedNull at this point.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
            "userId", reader)
        else -> {
          // Unknown name, skip it.
        }
      }
    }
    reader.endObject()
    // A missing userId key throws missingProperty here, so both a null and an absent key fail.
    return UserIdResponse(
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
    )
  }

  /**
   * A null value throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserIdResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
