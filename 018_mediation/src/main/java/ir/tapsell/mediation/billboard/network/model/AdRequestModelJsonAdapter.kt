/*
 * Converts AdRequestModel to and from JSON by delegating each of its three fields to an adapter
 * that Moshi supplies in the constructor. fromJson matches each name against the options table by
 * index, keeps each value in a nullable local, and builds the model only after the object closes.
 * toJson writes the three fields in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.core.network.model.DeviceInfoModel

class AdRequestModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdRequestModel>() {
  /**
   * selectName returns indices 0, 1 and 2 for these names, and the when branches in fromJson match
   * those indices, so reordering this list means reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request", "appId", "deviceInfo")

  private val requestAdapter: JsonAdapter<AdRequest> = moshi.adapter<AdRequest>(AdRequest::class.java, emptySet(), "request")

  private val appIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
      "appId")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
      moshi.adapter<DeviceInfoModel>(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("AdRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): AdRequestModel {
    var request: AdRequest? = null
    var appId: String? = null
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A field that is present but holds JSON null fails here at once with unexpectedNull,
        // whereas an absent field is caught only after the loop. If a key repeats, its later value
        // overwrites the earlier one.
        0 -> request = requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
            "request", reader)
        1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceInfo",
            "deviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field never seen fails with missingProperty; for example, input that has appId and
    // deviceInfo but no request throws for request.
    return AdRequestModel(
        request = request ?: throw Util.missingProperty("request", "request", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  /**
   * A null model is rejected, so callers that need to write null must wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: AdRequestModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("request")
    requestAdapter.toJson(writer, value_.request)
    writer.name("appId")
    appIdAdapter.toJson(writer, value_.appId)
    writer.name("deviceInfo")
    deviceInfoAdapter.toJson(writer, value_.deviceInfo)
    writer.endObject()
  }
}
