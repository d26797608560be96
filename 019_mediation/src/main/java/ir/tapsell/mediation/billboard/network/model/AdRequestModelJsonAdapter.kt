/*
 * Serializes AdRequestModel as a JSON object with "request", "appId" and "deviceInfo" keys, and
 * rebuilds it from such an object. Each value goes through an adapter obtained once from the
 * supplied Moshi, so the nested AdRequest and DeviceInfoModel encodings are whatever those
 * adapters produce. Reading accepts the keys in any order and skips unknown ones, then requires
 * all three to be present and non-null. Writing always emits the keys in the fixed order request,
 * appId, deviceInfo.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.core.network.model.DeviceInfoModel
import ir.tapsell.mediation.billboard.ad.load.AdRequest

class AdRequestModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AdRequestModel>() {
  /**
   * Positions 0, 1 and 2 match the numbered branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("request", "appId", "deviceInfo")

  /**
   * Requested for the declared type AdRequest, so how a concrete request subtype is encoded
   * depends on what this Moshi returns for AdRequest.
   */
  private val requestAdapter: JsonAdapter<AdRequest> = moshi.adapter(AdRequest::class.java,
      emptySet(), "request")

  private val appIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appId")

  private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> = moshi.adapter(
      DeviceInfoModel::class.java, emptySet(), "deviceInfo")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AdRequestModel").append(')') }

  override fun fromJson(reader: JsonReader): AdRequestModel {
    // The locals start as null, so after the loop a null means that key never appeared.
    var request: AdRequest? = null
    var appId: String? = null
    var deviceInfo: DeviceInfoModel? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key holding JSON null fails here with unexpectedNull, whereas a key that is absent
        // fails later with missingProperty.
        0 -> request = requestAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request",
            "request", reader)
        1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appId", "appId",
            reader)
        2 -> deviceInfo = deviceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "deviceInfo", "deviceInfo", reader)

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so only the first missing key is reported; for example,
    // input holding only "appId" throws for "request" after the closing brace has been consumed.
    return AdRequestModel(
        request = request ?: throw Util.missingProperty("request", "request", reader),
        appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
        deviceInfo = deviceInfo ?: throw Util.missingProperty("deviceInfo", "deviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AdRequestModel?) {
    // Callers that need to write null must wrap this adapter with nullSafe.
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
