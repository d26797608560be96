/*
 * Converts a Report.Fill to and from a JSON object with fourteen named keys, using one Moshi
 * adapter per field type, each obtained once when the adapter is built. Reading collects each key
 * into a local variable and rejects null values for required fields. It then builds the object
 * through the primary constructor, or through a reflective constructor that applies Kotlin
 * defaults from a bit mask when any of the last three keys is absent. Writing emits every key
 * under the JSON names that reading expects, so its output reads back into the same properties.
 * The cached constructor is the only state kept between calls.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.AdFillStatus
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

class Report_FillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Fill>() {
    /**
     * The position of each name in this list is the index selectName returns, so the when branches
     * in fromJson depend on this exact order. The JSON names "connection" and "response" differ
     * from the property names connectionType and fillResponse.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId",
            "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
            "waterfallId", "response", "result", "deviceTimeInfo", "privacySettings", "time", "id")
    /**
     * One String adapter serves requestId, zoneId, configId, waterfallId and id. The last argument
     * is the field name Moshi reports if it cannot find an adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")
    private val networkTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(ConnectionType::class.java, emptySet(),
            "connectionType")
    /**
     * Typed nullable, so a JSON null for adNetwork is accepted and stored, unlike the required
     * fields.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(AdNetwork.Name::class.java, emptySet(),
            "adNetwork")
    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "subNetwork")
    /**
     * Shared by requestResponseLatency and time, which are both of type Time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")
    /**
     * Parameterized as List<AdNetworkFillResponse>, so each array element is decoded by the
     * element adapter Moshi resolves for that type.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java), emptySet(), "fillResponse")
    private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(AdFillStatus::class.java, emptySet(),
            "result")
    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> = moshi.adapter(DeviceTimeInfo::class.java, emptySet(),
            "deviceTimeInfo")
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> = moshi.adapter(PrivacySettings::class.java, emptySet(),
            "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Fill>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Report.Fill)"
    }

    /**
     * A required key that is present with a null value fails at once via unexpectedNull. A
     * required key that never appears fails only after the whole object has been read, via
     * missingProperty. A key repeated in the input keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Report.Fill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var waterfallId: String? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: AdFillStatus? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Bits cleared here mark the defaulted parameters that were present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> requestId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("configId", "configId", reader)
                3 -> connectionType = networkTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("connectionType", "connection",
                                reader)
                // There is no null check here, so adNetwork and subNetwork stay null both when
                // they are absent and when they are given as JSON null.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("requestResponseLatency",
                                "requestResponseLatency", reader)
                7 -> waterfallId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                8 -> fillResponse = fillResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fillResponse",
                                "response", reader)
                9 -> result = resultAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                10 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                11 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clears bit 11, which is the constructor parameter position of
                    // privacySettings. The time and id branches below clear bits 12 and 13 the
                    // same way.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffc7ff is -1 with bits 11, 12 and 13 cleared, meaning all three defaulted keys were
        // seen, so the casts below cannot fail. If only privacySettings was read, mask0 is
        // 0xfffff7ff and this test fails. The defaults constructor then receives bits 12 and 13
        // still set, so the declared defaults for time and id are used.
        if (mask0 == 0xffffc7ff.toInt()) {
            // All defaulted parameters were present, so the primary constructor can be used
            return Report.Fill(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType", "connection",
                    reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                            "requestResponseLatency", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    fillResponse ?: throw Util.missingProperty("fillResponse",
                            "response", reader),
                    result ?: throw Util.missingProperty("result", "result", reader),
                    deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    privacySettings as PrivacySettings,
                    time as Time,
                    id as String)
        }
        // Some defaulted parameters are missing; use the synthetic defaults constructor
        val localConstructor: Constructor<Report.Fill> = this.constructorRef
                ?: Report.Fill::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java,
                        String::class.java, Time::class.java, String::class.java, List::class.java,
                        AdFillStatus::class.java, DeviceTimeInfo::class.java, PrivacySettings::class.java,
                        Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the signature looked up above: the fourteen properties, then mask0 to
        // mark which defaulted parameters to replace, then null for the DefaultConstructorMarker
        // slot. privacySettings, time and id may be null here, but only where their bit is still
        // set.
        return localConstructor.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection",
                reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency",
                        "requestResponseLatency", reader),
                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                fillResponse ?: throw Util.missingProperty("fillResponse",
                        "response", reader),
                result ?: throw Util.missingProperty("result", "result", reader),
                deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                time,
                id,
                mask0,
                null)
    }

    /**
     * Writes every property, in the same order as options, delegating each value to the adapter
     * that reads it. A null Report.Fill is rejected, so callers that need null support must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Report.Fill?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        // connectionType is written under "connection" and, below, fillResponse under "response",
        // matching the names fromJson reads.
        writer.name("connection")
        networkTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value_.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value_.result)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
