/*
 * Reads and writes Callback.Closure as a JSON object holding tag, url, tryCount, successReport and
 * failureReport. The String, Int and Boolean adapters are looked up once at construction and
 * shared by parsing and writing. Parsing stores each recognised key in a nullable local and
 * constructs the Closure after endObject. A missing key or an explicit null therefore fails, while
 * unknown keys are skipped. Writing emits the same five keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class Callback_ClosureJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Callback.Closure>() {
  /**
   * The positions in this list are the indexes that selectName returns to the when below; a key
   * outside the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "successReport")

  /**
   * 38 is the exact length of the appended text: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Callback.Closure").append(')') }

  override fun fromJson(reader: JsonReader): Callback.Closure {
    // A null after the loop means the key never appeared; it cannot mean a JSON null, because that
    // case throws earlier.
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        // tryCount is only checked for null here; zero or a negative number passes through
        // unchanged.
        2 -> tryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tryCount", "tryCount",
            reader)
        3 -> successReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successReport",
            "successReport", reader)
        // Duplicate keys are not rejected, so the last occurrence of each key wins.
        4 -> failureReport = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("failureReport",
            "failureReport", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name keeps nested objects or arrays under unknown
          // keys from derailing the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object that lacks url but has the other four keys throws missingProperty for
    // url, and the checks for the later keys are never reached.
    return Callback.Closure(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport", "successReport",
            reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport", "failureReport",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: Callback.Closure?) {
    // Null is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The keys are written in the same order as the options list, although fromJson does not
    // depend on that order.
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("tryCount")
    intAdapter.toJson(writer, value.tryCount)
    writer.name("successReport")
    booleanAdapter.toJson(writer, value.successReport)
    writer.name("failureReport")
    booleanAdapter.toJson(writer, value.failureReport)
    writer.endObject()
  }
}
