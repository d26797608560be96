/*
 * Serialises Callback.Failure to JSON and back using the same five keys as Callback.Closure: tag,
 * url, tryCount, successReport and failureReport. The String, int and boolean adapters are created
 * once from the Moshi instance and reused on every call. fromJson accepts the keys in any order
 * and ignores extra ones. Every key is required and must be non-null, otherwise parsing throws.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter

@Suppress("DEPRECATION", "unused")
/**
 * Generated adapter for Callback.Failure.
 */
public class Callback_FailureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Failure>() {
  /**
   * 38 = 21 characters for "GeneratedJsonAdapter(" + 16 for "Callback.Failure" + 1 for ")".
   */
  public override fun toString(): String = buildString(38) {
              append("GeneratedJsonAdapter(").append("Callback.Failure").append(')') }

  /**
   * The branch numbers 0–4 in fromJson are positions in this list, and -1 means any unlisted key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "successReport")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): Callback.Failure {
    // These locals start as null so that, once the loop ends, null can only mean the key was
    // absent.
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key occurs twice the second value wins, and a JSON null value throws unexpectedNull
      // immediately.
      when (reader.selectName(options)) {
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
    // For {"tag":"x","url":"y","tryCount":1,"successReport":true}, every key reads fine and then
    // failureReport throws missingProperty.
    return Callback.Failure(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport",
            "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport",
            "failureReport", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Callback.Failure?): Unit {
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
    // successReport's value is passed with the following key name, "failureReport".
    // failureReport's value is written on the next line with no name call of its own, so the two
    // lines must stay in this order.
    JsonBooleanWriter.write(value_.successReport, booleanAdapter, writer, "failureReport")
    booleanAdapter.toJson(writer, value_.failureReport)
    writer.endObject()
  }
}
