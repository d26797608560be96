/*
 * Converts DeviceTimeInfo to and from a JSON object with Moshi. fromJson matches each field name
 * against a fixed option list and hands its value to a per-type adapter, then checks the required
 * fields and builds the object. toJson writes all four fields in a fixed order, and both Boolean
 * fields share one adapter.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class DeviceTimeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceTimeInfo>() {
  /**
   * The order here sets the indices selectName returns: 0 ntpTime, 1 timezone, 2 autoTime, 3
   * autoTimeZone.
   */
  private val nameOptions: JsonReader.Options = JsonReader.Options.of("ntpTime", "timezone",
      "autoTime", "autoTimeZone")

  /**
   * The boxed Long type lets a JSON null be read into the nullable ntpTime.
   */
  private val ntpTimeAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "ntpTime")

  private val timezoneAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "timezone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "autoTime")

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("DeviceTimeInfo").append(')')
  }

  public override fun fromJson(reader: JsonReader): DeviceTimeInfo {
    var ntpTime: Long? = null
    var timezone: String? = null
    var autoTime: Boolean? = null
    var autoTimezone: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Any name not in nameOptions gives -1 and is skipped along with its value.
      when (reader.selectName(nameOptions)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          ntpTime = ntpTimeAdapter.fromJson(reader)
        }
        1 -> {
          // An explicit null throws here, while a missing key is caught after the loop.
          timezone = timezoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone",
              "timezone", reader)
        }
        2 -> {
          autoTime = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoTime",
              "autoTime", reader)
        }
        3 -> {
          autoTimezone = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("autoTimezone",
              "autoTimeZone", reader)
        }
      }
    }
    reader.endObject()
    // A required field still null here never appeared, so {"timezone":"UTC","autoTime":true}
    // throws missingProperty for autoTimeZone.
    return DeviceTimeInfo(
        ntpTime = ntpTime,
        timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
        autoTime = autoTime ?: throw Util.missingProperty("autoTime", "autoTime", reader),
        autoTimezone = autoTimezone ?: throw Util.missingProperty("autoTimezone", "autoTimeZone",
            reader)
    )
  }

  /**
   * A null value throws instead of writing JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: DeviceTimeInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ntpTime")
    ntpTimeAdapter.toJson(writer, value_.ntpTime)
    writer.name("timezone")
    timezoneAdapter.toJson(writer, value_.timezone)
    writer.name("autoTime")
    booleanAdapter.toJson(writer, value_.autoTime)
    writer.name("autoTimeZone")
    booleanAdapter.toJson(writer, value_.autoTimezone)
    writer.endObject()
  }
}
