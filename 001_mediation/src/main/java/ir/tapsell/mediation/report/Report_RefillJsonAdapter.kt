/*
 * Converts `Report.Refill` to and from a JSON object with Moshi. Reading collects thirteen keys
 * into nullable locals and then builds the object. Delegate adapters are fetched once from the
 * `Moshi` instance when the adapter is created; one `Time` adapter serves both timing fields, and
 * one `String` adapter serves the four identifier fields. The last three properties have defaults,
 * so reading keeps a bit mask of which ones appeared. That mask decides whether the primary
 * constructor or a defaults-aware constructor, found by reflection and cached, builds the result.
 * Writing emits every key in a fixed order, under the same JSON names that reading accepts.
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
import kotlin.jvm.Volatile

class Report_RefillJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Refill>() {
    /**
     * The index of each name here is the branch number that `selectName` returns in `fromJson`, so
     * reordering this list breaks the `when` branches. `connection` and `response` are the JSON
     * names for the `connectionType` and `fillResponse` properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "requestId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "response",
        "result",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )


    /**
     * This adapter is shared by `requestId`, `zoneId`, `configId` and `id`, while `subNetwork` has
     * its own. Nulls read through it become errors in `fromJson` rather than being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "requestId")

    private val networkTypeAdapter: JsonAdapter<ConnectionType> = moshi.adapter(
        ConnectionType::class.java, emptySet(), "connectionType"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.java, emptySet(), "adNetwork"
    )

    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "subNetwork"
    )

    /**
     * One `Time` adapter is used for both `requestResponseLatency` and `time`.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    /**
     * The parameterized `List<AdNetworkFillResponse>` type lets Moshi find an adapter for the
     * element type, not just a raw list.
     */
    private val fillResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java, AdNetworkFillResponse::class.java
        ), emptySet(), "fillResponse"
    )

    private val resultAdapter: JsonAdapter<AdFillStatus> = moshi.adapter(
        AdFillStatus::class.java, emptySet(), "result"
    )

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")


    @Volatile
    private var constructorRef: Constructor<Report.Refill>? = null

    override fun fromJson(reader: JsonReader): Report.Refill {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var fillResponse: List<AdNetworkFillResponse>? = null
        var result: AdFillStatus? = null
        var deviceTimeInfoDto: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts with all bits set. Bits 10, 11 and 12 match the defaulted parameters
        // `privacySettings`, `time` and `id`, and each is cleared when its key is read. A set bit
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in `options` is skipped along with its value, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here with `unexpectedNull`. An
                // absent key is only caught after the loop, by `missingProperty`.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId", "configId", reader)
                // The first name passed is the Kotlin property and the second is the JSON key, so
                // errors report both `connectionType` and `connection`.
                3 -> connectionType = networkTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                // `adNetwork` and `subNetwork` accept null and never throw, whether the value is
                // null or the key is absent.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = timeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                7 -> fillResponse = fillResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fillResponse", "response", reader)
                8 -> result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result", "result", reader)
                9 -> deviceTimeInfoDto =
                    deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader)
                10 -> {
                    privacySettings =
                        privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clears bit 10 (0x400). For example, if only `privacySettings` and `time`
                    // arrive, the mask ends as 0xFFFFE7FF, not 0xFFFFE3FF. That forces the
                    // defaults path, which fills in `id`.
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0xFFFFF7FF.toInt()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xFFFFEFFF.toInt()
                }
            }
        }
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used directly
        if (mask0 == 0xFFFFE3FF.toInt()) {
            // This path runs only when bits 10 to 12 were all cleared, meaning all three defaulted
            // keys were read non-null. That is why the unchecked casts below cannot meet a null.
            return Report.Refill(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency
                    ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                result ?: throw Util.missingProperty("result", "result", reader),
                deviceTimeInfoDto ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings as PrivacySettings,
                time as Time,
                id as String
            )
        } else {
            var constructor: Constructor<Report.Refill>? = this.constructorRef
            if (constructor == null) {
                // The Kotlin-generated defaults constructor takes the thirteen property types,
                // then the `Int` mask, then a marker parameter. This exact signature must match
                // `Report.Refill`'s property order and types.
                constructor = Report.Refill::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ConnectionType::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    List::class.java,
                    AdFillStatus::class.java,
                    DeviceTimeInfo::class.java,
                    PrivacySettings::class.java,
                    Time::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
            }
            // The absent defaulted values are passed as null, and the mask bits tell the
            // constructor to substitute their defaults. The final null fills the marker parameter.
            // Required fields still throw `missingProperty` when absent.
            return constructor!!.newInstance(
                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork,
                subNetwork,
                requestResponseLatency
                    ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                fillResponse ?: throw Util.missingProperty("fillResponse", "response", reader),
                result ?: throw Util.missingProperty("result", "result", reader),
                deviceTimeInfoDto ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings,
                time,
                id,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Report.Refill?) {
        // A null report is rejected. Nullable use needs the `nullSafe()` wrapper, as the message
        // says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All thirteen keys are always written, including `adNetwork` and `subNetwork`. The values
        // are handed to the delegate adapters as they are.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        // Written under `connection`, the same key that `fromJson` reads it from.
        networkTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("response")
        fillResponseAdapter.toJson(writer, value.fillResponse)
        writer.name("result")
        resultAdapter.toJson(writer, value.result)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }

    /**
     * Names the adapter and its target type for debugging output.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Report.Refill)"
    }
}
