/*
 * Converts Report.Revenue to and from a JSON object with Moshi, handing each field to a per-type
 * adapter that is built once from the supplied Moshi instance. fromJson matches keys in any order
 * against options and rejects nulls and missing required fields. It then builds the result in one
 * of two ways: directly, or through Kotlin's default-argument constructor when privacySettings,
 * time or id is absent. That constructor is found by reflection and cached. toJson writes all
 * thirteen fields back under the same key names.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Revenue
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

@Suppress("unused")
internal class Report_RevenueJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Revenue>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; the property connectionType travels under the key connection.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "configId", "connection",
        "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "waterfallId",
        "revenue", "privacySettings", "time", "id")
    /**
     * Shared by requestId, zoneId, configId, waterfallId and id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "requestId")
    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")
    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")
    /**
     * A separate String adapter for subNetwork, whose null value fromJson keeps instead of
     * rejecting.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "subNetwork")
    /**
     * Used for both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")
    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")
    private val revenueAdapter: JsonAdapter<AdRevenue> =
        moshi.adapter(AdRevenue::class.java, emptySet(), "revenue")
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Holds the default-argument constructor, looked up on the first read that lacks an optional
     * field and reused afterwards; Volatile makes a stored value visible to other threads, and
     * threads racing on the first lookup each store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Revenue>? = null

    /**
     * Capacity 36 is exactly the length of the built text, GeneratedJsonAdapter(Report.Revenue).
     */
    override fun toString(): String = buildString(capacity = 36) {
        append("GeneratedJsonAdapter(").append("Report.Revenue").append(')')
    }

    /**
     * Every field except adNetwork and subNetwork must be non-null when present, and every field
     * except those two and privacySettings, time and id must be present; otherwise Moshi's Util
     * builds a JsonDataException naming both the property and its JSON key.
     */
    override fun fromJson(reader: JsonReader): Revenue {
        var requestId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var waterfallId: String? = null
        var revenue: AdRevenue? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // A set bit n means constructor parameter n still takes its default; only bits 10, 11 and
        // 12 (privacySettings, time, id) are ever cleared, as these are the fields this adapter
        // treats as optional.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and an unknown key yields -1, so its
            // name and value are skipped.
            when (reader.selectName(options)) {
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("zoneId", "zoneId", reader)
                2 -> configId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("configId", "configId", reader)
                3 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw
                        unexpectedNull("connectionType", "connection",
                                reader)
                // A null or absent adNetwork stays null without an error.
                4 -> adNetwork = adNetworkAdapter.fromJson(reader)
                5 -> subNetwork = subNetworkAdapter.fromJson(reader)
                6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw
                        unexpectedNull("requestResponseLatency",
                                "requestResponseLatency", reader)
                7 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw
                        unexpectedNull("deviceTimeInfo", "deviceTimeInfo",
                                reader)
                8 -> waterfallId = stringAdapter.fromJson(reader) ?: throw
                        unexpectedNull("waterfallId", "waterfallId", reader)
                9 -> revenue = revenueAdapter.fromJson(reader) ?: throw
                        unexpectedNull("revenue", "revenue", reader)
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw
                            unexpectedNull("privacySettings", "privacySettings",
                                    reader)
                    // $mask and 0x400.inv()
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader) ?: throw
                            unexpectedNull("time", "time", reader)
                    // $mask and 0x800.inv()
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader) ?: throw
                            unexpectedNull("id", "id", reader)
                    // $mask and 0x1000.inv()
                    mask = mask and 0xffffefff.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result: Revenue
        // -7169 is -1 with 0x400, 0x800 and 0x1000 cleared (-1 - 7168), which means
        // privacySettings, time and id were all read, so the plain constructor can be used and the
        // casts below cannot fail.
        if (mask == -7169) {
            result = Revenue(
                requestId = requestId ?: throw missingProperty("requestId", "requestId",
                        reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw missingProperty("configId", "configId",
                        reader),
                connectionType = connectionType ?: throw missingProperty("connectionType",
                        "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw
                        missingProperty("requestResponseLatency",
                                "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw
                        missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId",
                        "waterfallId", reader),
                revenue = revenue ?: throw missingProperty("revenue", "revenue", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String,
            )
        } else {
            // The parameter types must match Revenue's synthetic constructor exactly: the thirteen
            // fields, then the Int mask and Kotlin's DefaultConstructorMarker; any mismatch makes
            // getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<Revenue> = constructorRef ?:
            Revenue::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java,
                        String::class.java, Time::class.java, DeviceTimeInfo::class.java,
                        String::class.java, AdRevenue::class.java, PrivacySettings::class.java,
                        Time::class.java, String::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it }
            // The mask tells the constructor which parameters take their defaults: with only time
            // missing, the mask is -5121 (bit 0x800 still set), so time gets its default and the
            // null passed for it is ignored; the trailing null fills the marker slot.
            result = localConstructor.newInstance(
                requestId ?: throw missingProperty("requestId", "requestId", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId ?: throw missingProperty("configId", "configId", reader),
                connectionType ?: throw missingProperty("connectionType", "connection",
                        reader),
                adNetwork,
                subNetwork,
                requestResponseLatency ?: throw missingProperty("requestResponseLatency",
                        "requestResponseLatency", reader),
                deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo",
                        reader),
                waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                revenue ?: throw missingProperty("revenue", "revenue", reader),
                privacySettings,
                time,
                id,
                mask,
                null,
            )
        }
        return result
    }

    /**
     * A null Revenue is rejected rather than written, so callers that need null support must wrap
     * this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: Revenue?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        // The key is connection, matching options, not the property name connectionType.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("revenue")
        revenueAdapter.toJson(writer, value.revenue)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
