/*
 * Reads and writes Callback.Custom as a JSON object with six keys: the five shared by the other
 * callback adapters plus triggerTime. triggerTime is delegated to whatever adapter Moshi supplies
 * for TriggerTime. fromJson fills nullable locals while scanning keys in any order, skips unknown
 * ones, and checks completeness only after endObject. toJson emits the keys in one fixed order,
 * routing both boolean flags through JsonBooleanWriter.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.internal.JsonBooleanWriter

@Suppress("DEPRECATION", "unused")
/**
 * Generated adapter for Callback.Custom.
 */
public class Callback_CustomJsonAdapter(moshi: Moshi) : JsonAdapter<Callback.Custom>() {
  /**
   * The capacity of 37 is 21 characters for "GeneratedJsonAdapter(", plus 15 for
   * "Callback.Custom", plus 1 for ")".
   */
  public override fun toString(): String = buildString(37) {
              append("GeneratedJsonAdapter(").append("Callback.Custom").append(')') }

  /**
   * The index of each name here is the branch number in fromJson's when, so adding or reordering
   * names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "url", "tryCount",
      "successReport", "failureReport", "triggerTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tag")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "tryCount")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "successReport")

  /**
   * The adapter is resolved in the constructor, so a Moshi instance that cannot supply one for
   * TriggerTime fails when this class is created, not during parsing.
   */
  private val triggerTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "triggerTime")

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): Callback.Custom {
    // A local still null after the loop means its key never appeared, because a JSON null is
    // rejected on arrival.
    var tag: String? = null
    var url: String? = null
    var tryCount: Int? = null
    var successReport: Boolean? = null
    var failureReport: Boolean? = null
    var triggerTime: TriggerTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys keep the last value read.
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

        5 -> triggerTime = triggerTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("triggerTime",
            "triggerTime", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks run in argument order, so an object carrying everything except triggerTime
    // reports triggerTime as the missing property, while one missing both url and triggerTime
    // reports url.
    return Callback.Custom(
        tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        tryCount = tryCount ?: throw Util.missingProperty("tryCount", "tryCount", reader),
        successReport = successReport ?: throw Util.missingProperty("successReport",
            "successReport", reader),
        failureReport = failureReport ?: throw Util.missingProperty("failureReport",
            "failureReport", reader),
        triggerTime = triggerTime ?: throw Util.missingProperty("triggerTime", "triggerTime", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Callback.Custom?): Unit {
    // A null value is refused rather than written as JSON null; the message points callers to
    // nullSafe().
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
    // Each JsonBooleanWriter call receives a flag's value plus the key that comes after it:
    // "failureReport" for successReport and "triggerTime" for failureReport. triggerTimeAdapter
    // then writes its value with no name call, so these three lines rely on that pairing and
    // order.
    JsonBooleanWriter.write(value_.successReport, booleanAdapter, writer, "failureReport")
    JsonBooleanWriter.write(value_.failureReport, booleanAdapter, writer, "triggerTime")
    triggerTimeAdapter.toJson(writer, value_.triggerTime)
    writer.endObject()
  }
}
