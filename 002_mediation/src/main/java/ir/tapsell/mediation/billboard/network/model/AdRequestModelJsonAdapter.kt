/*
 * Converts AdRequestModel to and from a JSON object with the keys request, appId and deviceInfo,
 * passing each value to an adapter taken from the Moshi instance at construction. Reading collects
 * each field into a nullable local and skips unknown keys. The model is built only after the
 * object ends, so all three keys are required and none may be null. Writing always emits all three
 * keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.network.model.DeviceInfoModel

class AdRequestModelJsonAdapter(moshi: Moshi) : JsonAdapter<AdRequestModel>() {
    /**
     * Option indices 0, 1 and 2 match the branches in fromJson, so reordering these names changes
     * which field each key fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("request", "appId", "deviceInfo")

    private val requestAdapter: JsonAdapter<AdRequest> =
        moshi.adapter(AdRequest::class.java, emptySet(), "request")

    private val appIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "appId")

    private val deviceInfoAdapter: JsonAdapter<DeviceInfoModel> =
        moshi.adapter(DeviceInfoModel::class.java, emptySet(), "deviceInfo")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AdRequestModel").append(')')
    }

    override fun fromJson(reader: JsonReader): AdRequestModel {
        var request: AdRequest? = null
        var appId: String? = null
        var deviceInfo: DeviceInfoModel? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and value of an unknown key are both consumed, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> request = requestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("request", "request", reader)
                1 -> appId = appIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "appId", "appId",
                    reader
                )
                2 -> deviceInfo = deviceInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises a missing-property error
        // here. An explicit JSON null was already rejected inside the loop.
        return AdRequestModel(
            request = request ?: throw Util.missingProperty("request", "request", reader),
            appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
            deviceInfo = deviceInfo ?: throw Util.missingProperty(
                "deviceInfo", "deviceInfo",
                reader
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value: AdRequestModel?) {
        // A null model is refused, so callers that need null output must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("request")
        requestAdapter.toJson(writer, value.request)
        writer.name("appId")
        appIdAdapter.toJson(writer, value.appId)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.endObject()
    }
}
