/*
 * Converts Report.Impression.Closed objects to and from JSON objects with Moshi. Reading matches
 * each key against a fixed name table and hands the value to a per-type adapter obtained from the
 * Moshi instance at construction. The values are collected in locals before the object is built.
 * Writing emits all thirteen fields in a fixed order through the same adapters. A bit mask records
 * which of the three defaulted properties were present, and it decides between the plain
 * constructor and a reflectively found defaults constructor that is cached after first use.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo

import java.lang.reflect.Constructor

/**
 * Every field adapter is requested from the Moshi instance here, so building this adapter throws
 * if Moshi cannot supply an adapter for any field type.
 */
class Report_Impression_ClosedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Closed>() {
    /**
     * The list order fixes the indexes that selectName returns in fromJson (0 is requestId through
     * 12 is id), so reordering it would send values to the wrong properties; the connection type
     * uses the key "connection".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("requestId",
            "waterfallId",
            "zoneId",
            "configId",
            "connection",
            "adNetwork",
            "subNetwork",
            "requestResponseLatency",
            "deviceTimeInfo",
            "completionState",
            "privacySettings",
            "time",
            "id")

    /**
     * Shared by requestId, waterfallId, zoneId, configId and id; fromJson, not this adapter,
     * rejects null results for them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter<ConnectionType>(ConnectionType::class.java,
        emptySet(), "connectionType")

    /**
     * adNetwork and subNetwork are the only properties whose null results fromJson accepts without
     * a check.
     */
    private val adNetworkAdapter: JsonAdapter<Name> = moshi.adapter<Name>(AdNetwork.Name::class.java,
        emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "subNetwork")

    /**
     * Reads and writes both requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java,
        emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter<DeviceTimeInfo>(DeviceTimeInfo::class.java,
        emptySet(), "deviceTimeInfo")

    private val completionStateAdapter: JsonAdapter<AdShowCompletionState> =
        moshi.adapter<AdShowCompletionState>(AdShowCompletionState::class.java,
        emptySet(), "completionState")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter<PrivacySettings>(PrivacySettings::class.java,
        emptySet(), "privacySettings")

    /**
     * Holds the defaults constructor once it has been looked up. Being volatile, a value stored by
     * one thread is seen by others, and a race only repeats the same lookup.
     */
    @volatile
    private var constructorRef: Constructor<Report.Impression.Closed>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Closed").append(')') }

    /**
     * Unknown keys are skipped, and a repeated key keeps its last value. A null or absent required
     * value throws the exception built by unexpectedNull or missingProperty.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Closed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var completionState: AdShowCompletionState? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts with all 32 bits set. Bits 0x400, 0x800 and 0x1000 stand for privacySettings,
        // time and id, the parameters with defaults, and each bit is cleared when its key is read;
        // a bit still set means "use the default".
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails at once, naming both the
                // property and the JSON key.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
                    "requestId",
                    reader)
                1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("waterfallId",
                    "waterfallId",
                    reader)
                2 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId",
                    "zoneId",
                    reader)
                3 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
                    "configId",
                    reader)
                // The property connectionType is read from the key "connection", so the two names
                // passed here differ.
                4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("connectionType",
                    "connection",
                    reader)
                // There is no null check here, so a JSON null or an absent key leaves adNetwork as
                // null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw unexpectedNull("requestResponseLatency",
                    "requestResponseLatency",
                    reader)
                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull("deviceTimeInfo",
                    "deviceTimeInfo",
                    reader)
                9 -> completionState = completionStateAdapter.fromJson(reader) ?: throw unexpectedNull("completionState",
                    "completionState",
                    reader)
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw unexpectedNull("privacySettings",
                        "privacySettings",
                        reader)
                    // The null check above throws first, so this bit is only cleared when a real
                    // value was read.
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time",
                        "time",
                        reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                        "id",
                        reader)
                    mask = mask and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // With all three defaulted keys present, -1 with 0x400, 0x800 and 0x1000 cleared gives
        // 0xffffe3ff. In that case privacySettings, time and id are all non-null and the !! below
        // cannot fail; if any of those keys is missing, its bit stays set and the else branch
        // runs.
        if (mask == 0xffffe3ff.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            return Report.Impression.Closed(
                requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId",
                    reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw missingProperty("connectionType",
                    "connection",
                    reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw missingProperty("requestResponseLatency",
                    "requestResponseLatency",
                    reader),
                deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo",
                    "deviceTimeInfo",
                    reader),
                completionState = completionState ?: throw missingProperty("completionState",
                    "completionState",
                    reader),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!,
            )
        } else {
            // Kotlin's defaults constructor takes the thirteen property types in declaration
            // order, then an int mask and a marker; the lookup runs once and the result is stored
            // in constructorRef.
            val localConstructor: Constructor<Report.Impression.Closed> = this.constructorRef ?:
                    Report.Impression.Closed::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ConnectionType::class.java,
                        Name::class.java,
                        String::class.java,
                        Time::class.java,
                        DeviceTimeInfo::class.java,
                        AdShowCompletionState::class.java,
                        PrivacySettings::class.java,
                        Time::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType!!,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required values still throw before the call if absent. A missing defaulted value is
            // passed as null with its mask bit set, so the constructor substitutes its default;
            // for example, with no "id" key the mask is 0xfffff3ff and id gets its default.
            return localConstructor.newInstance(requestId ?: throw missingProperty("requestId",
                    "requestId",
                    reader),
                waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader), zoneId
                        ?: throw missingProperty("zoneId", "zoneId", reader), configId ?:
                        throw missingProperty("configId", "configId", reader),
                connectionType ?: throw missingProperty("connectionType",
                    "connection",
                    reader), adNetwork,
                subNetwork, requestResponseLatency ?: throw missingProperty("requestResponseLatency",
                    "requestResponseLatency",
                    reader), deviceTimeInfo
                        ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                completionState ?: throw missingProperty("completionState",
                    "completionState",
                    reader), privacySettings, time,
                id, mask, /*DefaultConstructorMarker*/null)
        }
    }

    /**
     * A null value is rejected, so callers wanting null output must wrap this adapter with
     * nullSafe(). adNetwork and subNetwork are passed to their adapters even when null.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Closed?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value_.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value_.configId)
        // Written under "connection", the same key fromJson reads, so a written object reads back
        // into the same property.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("completionState")
        completionStateAdapter.toJson(writer, value_.completionState)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        // Uses the same timeAdapter as requestResponseLatency, so both times have one JSON form.
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
