/*
 * Converts Callback.Click to and from a JSON object with Moshi. fromJson reads keys in any order
 * into nullable locals, matching names against a prepared options table, and builds the object
 * only after the closing brace; toJson writes the five fields in a fixed order. The string, int
 * and boolean adapters it delegates to come from the Moshi instance passed in.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Callback_ClickJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Callback.Click>() {
  /**
   * The order of these names fixes the indices 0 to 4 that selectName returns in fromJson;
   * reordering them would route values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "successReport")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Callback.Click").append(')') }

  override fun fromJson(reader: JsonReader): Callback.Click {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for any field throws at once instead of being stored; a repeated
        // key simply overwrites the earlier value.
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount",
            "tryCount", reader)
        3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "successReport", "successReport", reader)
        4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "failureReport", "failureReport", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each absent key throws a missing-property error, checked in argument order:
    // {"tag":"a","url":"u"} passes tag and url, then fails at tryCount.
    return Callback.Click(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport",
            "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport",
            "failureReport", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Callback.Click?) {
    // Null is rejected because the adapter writes non-null objects only; nullable values need the
    // nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
