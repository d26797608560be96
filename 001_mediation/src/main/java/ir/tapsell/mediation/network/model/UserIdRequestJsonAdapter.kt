/*
 * Converts UserIdRequest to and from a JSON object with one required member, deviceInfo, and hands
 * the nested object to the DeviceInfoModel adapter obtained from Moshi. Reading skips unknown
 * names and fails when deviceInfo is null or absent.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class UserIdRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserIdRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceInfo")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> = moshi.adapter(DeviceInfoModel::class.java,
      emptySet(), "deviceInfo")

  /**
   * Capacity 35 is the exact length of the built text: 20 + 1 + 13 + 1 characters.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter").append('(').append("UserIdRequest").append(')') }

  override fun fromJson(reader: JsonReader): UserIdRequest {
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails here; a repeated name replaces the earlier value.
        0 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence can only be known once the whole object is read, so missingProperty is thrown after
    // endObject.
    return deviceInfo?.let {
      UserIdRequest(
          it
      )} ?:
        throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
  }

  override fun toJson(writer: JsonWriter, value_: UserIdRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value_.deviceInfo)
    writer.endObject()
  }
}
