/*
 * Converts DeviceTimeInfo to and from a JSON object with Moshi. fromJson matches each key against
 * a fixed options table and holds values in nullable locals. It builds the object only after the
 * whole JSON object has been read. toJson writes all five fields in one fixed order.
 */
package ir.tapsell.mediation.time

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceTimeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimeInfo>() {
  /**
   * selectName returns the index into this list, so the order here must match branches 0 to 4 in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trustedTime", "ntpTime",
      "timezone", "autoTime", "autoTimezone")

  /**
   * One boxed Long adapter serves both optional time fields, so a JSON null can come back as a
   * Kotlin null.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "trustedTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "timezone")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "autoTime")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DeviceTimeInfo").append(')') }

  public override fun fromJson(reader: JsonReader): DeviceTimeInfo {
    // Locals start null so that absent required keys can be told apart at the end; the two Long
    // fields may legitimately stay null.
    var trustedTime: Long? = null
    var ntpTime: Long? = null
    var timezone: String? = null
    var autoTime: Boolean? = null
    var autoTimezone: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trustedTime = nullableLongAdapter.fromJson(reader)
        1 -> ntpTime = nullableLongAdapter.fromJson(reader)
        2 -> timezone = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timezone", "timezone", reader)
        // A null result for a required Boolean or String raises unexpectedNull naming that field.
        3 -> autoTime = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("autoTime", "autoTime", reader)
        4 -> autoTimezone = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("autoTimezone", "autoTimezone", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A repeated key overwrites its earlier value. If timezone, autoTime or autoTimezone never
    // appeared, missingProperty is thrown here.
    return DeviceTimeInfo(trustedTime = trustedTime, ntpTime = ntpTime, timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader), autoTime = autoTime ?: throw Util.missingProperty("autoTime", "autoTime", reader), autoTimezone = autoTimezone ?: throw Util.missingProperty("autoTimezone", "autoTimezone", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceTimeInfo?): Unit {
    if (value_ == null) {
      // Null values are rejected; callers must wrap this adapter with nullSafe() to write them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trustedTime")
    nullableLongAdapter.toJson(writer, value_.trustedTime)
    writer.name("ntpTime")
    nullableLongAdapter.toJson(writer, value_.ntpTime)
    writer.name("timezone")
    stringAdapter.toJson(writer, value_.timezone)
    writer.name("autoTime")
    booleanAdapter.toJson(writer, value_.autoTime)
    writer.name("autoTimezone")
    booleanAdapter.toJson(writer, value_.autoTimezone)
    writer.endObject()
  }
}
