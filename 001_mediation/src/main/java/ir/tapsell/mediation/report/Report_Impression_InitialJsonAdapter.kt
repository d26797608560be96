/*
 * Converts a report of an initial ad impression between JSON and a Report.Impression.Initial
 * object using Moshi. Reading matches each key against a fixed name table, sends the value to a
 * field-type adapter and keeps a bitmask of which defaulted parameters were seen. That mask picks
 * either the plain constructor or a reflectively found synthetic one that fills in defaults.
 * Writing emits all twelve keys in a fixed order with the same adapters, so the two directions
 * share one key-to-property mapping.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

import java.lang.reflect.Constructor

internal class Report_Impression_InitialJsonAdapter(moshi: Moshi) : JsonAdapter<Report.Impression.Initial>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list without also reordering the when branches would send values into the
     * wrong properties.
     */
    private val options = JsonReader.Options.of(
        "requestId",
        "waterfallId",
        "zoneId",
        "configId",
        "connection",
        "adNetwork",
        "subNetwork",
        "requestResponseLatency",
        "deviceTimeInfo",
        "privacySettings",
        "time",
        "id"
    )

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id. The last argument only names the
     * property in Moshi error messages and does not limit where the adapter is used.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "requestId"
    )

    private val connectionTypeAdapter = moshi.adapter<ConnectionType>(
        ConnectionType::class.java,
        emptySet(),
        "connectionType"
    )

    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(
        AdNetwork.Name::class.java,
        emptySet(),
        "adNetwork"
    )

    private val subNetworkAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "subNetwork"
    )

    /**
     * Used for both requestResponseLatency and time, because both properties have type Time.
     */
    private val timeAdapter = moshi.adapter<Time>(
        Time::class.java, emptySet(),
        "requestResponseLatency"
    )

    private val deviceTimeInfoAdapter = moshi.adapter<DeviceTimeInfo>(
        DeviceTimeInfo::class.java, emptySet(),
        "deviceTimeInfo"
    )

    private val privacySettingsAdapter = moshi.adapter<PrivacySettings>(
        PrivacySettings::class.java, emptySet(),
        "privacySettings"
    )

    // Cached synthetic constructor that fills in default values
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Initial>? = null

    /**
     * The capacity of 47 is exactly the length of the fixed text that is appended.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(Report.Impression.Initial)")
    }

    /**
     * Required values that are missing are reported by Util.missingProperty, and explicit JSON
     * nulls in non-null properties by Util.unexpectedNull. Both throw instead of building a
     * partial object. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Initial {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for a key that is not in options, or else that key's index in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, even a nested one,
                    // so extra fields in newer payloads do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> requestId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestId",
                        "requestId",
                        reader
                    )
                1 -> waterfallId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "waterfallId",
                        "waterfallId",
                        reader
                    )
                2 -> zoneId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zoneId",
                        "zoneId",
                        reader
                    )
                3 -> configId =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "configId",
                        "configId",
                        reader
                    )
                // The JSON key is "connection" while the property is connectionType, which is why
                // the two names passed for errors differ.
                4 -> connectionType =
                    connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "connectionType",
                        "connection",
                        reader
                    )
                // adNetwork and subNetwork are nullable, so a JSON null or a missing key leaves
                // them null without an error.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency =
                    timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestResponseLatency",
                        "requestResponseLatency",
                        reader
                    )
                8 -> deviceTimeInfo =
                    deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "deviceTimeInfo",
                        "deviceTimeInfo",
                        reader
                    )
                9 -> {
                    privacySettings =
                        privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "privacySettings",
                            "privacySettings",
                            reader
                        )
                    // 0x200 is bit 9. Clearing it tells the synthetic constructor that
                    // privacySettings was supplied and must not be replaced by its default.
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    time =
                        timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "time",
                            "time",
                            reader
                        )
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // 0xE00 (3584) covers bits 9 to 11, and -1 with those bits cleared is -3585, so this holds
        // only when all three defaulted keys were read. For example, if only time is absent, the
        // mask is -1 - 0x200 - 0x800 = -2561. Bit 10 stays set and the code falls through to the
        // default-filling path.
        if (mask == -3585) {
            // Every parameter with a default value was present, so call the constructor directly
            return Report.Impression.Initial(
                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId
                    ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                connectionType = connectionType
                    ?: throw Util.missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty(
                    "requestResponseLatency",
                    "requestResponseLatency",
                    reader
                ),
                deviceTimeInfo = deviceTimeInfo
                    ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                privacySettings = privacySettings as PrivacySettings,
                time = time as Time,
                id = id as String
            )
        }
        // Otherwise use the synthetic constructor so missing values take their defaults
        val localConstructor: Constructor<Report.Impression.Initial> = this.constructorRef
            ?: Report.Impression.Initial::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                ConnectionType::class.java,
                AdNetwork.Name::class.java,
                String::class.java,
                Time::class.java,
                DeviceTimeInfo::class.java,
                PrivacySettings::class.java,
                Time::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Unread defaulted properties are passed as null here. The set bits in mask make the
        // constructor ignore those nulls and use the declared defaults. The trailing null fills
        // the marker slot.
        return localConstructor.newInstance(
            requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            configId ?: throw Util.missingProperty("configId", "configId", reader),
            connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
            adNetwork,
            subNetwork,
            requestResponseLatency ?: throw Util.missingProperty(
                "requestResponseLatency",
                "requestResponseLatency",
                reader
            ),
            deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
            privacySettings,
            time,
            id,
            mask,
            null
        )
    }

    /**
     * Every property is written in a fixed order, and keys are not skipped for null adNetwork or
     * subNetwork. Whether a null value appears in the output is left to the writer's own null
     * handling.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Initial?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        // Written under "connection" so that fromJson, which reads that key at index 4, can read
        // this output back.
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
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        // Reuses the same Time adapter as requestResponseLatency, so both time fields have the
        // same JSON shape.
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
