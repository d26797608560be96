/*
 * Converts Callback.Failure to and from a JSON object with five required fields: two strings, an
 * int and two booleans. fromJson reads the object once and matches each name to its position in
 * the options table. Each value is held in a nullable local until endObject, and only then does it
 * check that all five were present and build the object. toJson writes the same five names in a
 * fixed order, so its output carries every field that fromJson requires. The three delegate
 * adapters are taken from the Moshi instance once and reused by every call.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class Callback_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Failure>() {
  /**
   * The position of each name here is the branch number in fromJson's when, so any reordering or
   * insertion must be matched there.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  /**
   * This one String adapter serves both tag and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "successReport")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Callback.Failure").append(')') }

  override fun fromJson(reader: JsonReader): Callback.Failure = reader.run {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null fails here with unexpectedNull, while an absent
        // key fails later with missingProperty; for example {"tag":null} throws at this branch.
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag",
            reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
            "tryCount", reader)
        3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport",
            "successReport", reader)
        4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport",
            "failureReport", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields are checked in parameter order, so if both tag and url are missing, the error names
    // tag.
    return Callback.Failure(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport", "successReport",
            reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Callback.Failure?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each value is written without a null check because every field of Callback.Failure is
    // non-nullable.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value_.tag)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("tryCount")
    intAdapter.toJson(writer, value_.tryCount)
    writer.name("successReport")
    booleanAdapter.toJson(writer, value_.successReport)
    writer.name("failureReport")
    booleanAdapter.toJson(writer, value_.failureReport)
    writer.endObject()
  }
}
