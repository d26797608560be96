/*
 * Converts Callback.Closure to and from a JSON object with the keys tag, url, tryCount,
 * successReport and failureReport. The String, int and boolean adapters are built once from the
 * given Moshi instance and shared by both directions. fromJson gathers the keys into nullable
 * locals and builds the object only after the closing brace. toJson writes the keys back in that
 * same fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.internal.NullSafeWriter

@Suppress("DEPRECATION", "unused")
/**
 * Generated adapter for Callback.Closure.
 */
public class Callback_ClosureJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Closure>() {
  /**
   * The capacity of 38 is 21 characters for "GeneratedJsonAdapter(", plus 16 for
   * "Callback.Closure", plus 1 for ")".
   */
  public override fun toString(): String = buildString(38) {
              append("GeneratedJsonAdapter(").append("Callback.Closure").append(')') }

  /**
   * selectName returns a key's position in this list, so this order must match the 0–4 branches in
   * fromJson; a key not in the list gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport")

  /**
   * One adapter serves every field of its type, so this one handles both tag and url, and
   * booleanAdapter handles both report flags.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "successReport")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): Callback.Closure {
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null for any key throws
      // straight away instead of counting as absent.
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
    // Missing keys are caught only here, in constructor-argument order: {"tag":"a","url":"b"}
    // reads without error and then fails on tryCount.
    return Callback.Closure(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport",
            "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport",
            "failureReport", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Callback.Closure?): Unit {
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
    // successReport's value is passed along with the next key name, "failureReport". The following
    // line writes failureReport's value with no name call of its own, so these two lines depend on
    // each other's order.
    NullSafeWriter.write(value_.successReport, booleanAdapter, writer, "failureReport")
    booleanAdapter.toJson(writer, value_.failureReport)
    writer.endObject()
  }
}
