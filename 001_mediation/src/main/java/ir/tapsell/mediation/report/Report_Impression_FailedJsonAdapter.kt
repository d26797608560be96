/*
 * Converts Failed impression reports to and from JSON objects with Moshi, using field adapters
 * obtained once from the given Moshi instance when the adapter is built. fromJson accepts keys in
 * any order through a fixed options table and records in a bit mask which of the three defaulted
 * parameters (privacySettings, time, id) were present. It then calls the primary constructor
 * directly or, if any were absent, a reflectively found constructor that fills in defaults. toJson
 * writes all thirteen fields in a fixed order, using the key "connection" for the connectionType
 * property.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.report.Report.Impression.Failed
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

public class Report_Impression_FailedJsonAdapter(moshi: Moshi) : JsonAdapter<Failed>() {
    /**
     * The capacity 46 is exactly the length of "GeneratedJsonAdapter(Report.Impression.Failed)",
     * which is 21 + 24 + 1 characters.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')')
    }

    /**
     * The position of each key here is the index selectName returns, so it must match the branch
     * numbers in fromJson; reordering this list silently swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("requestId", "waterfallId",
            "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency",
            "deviceTimeInfo", "message", "privacySettings", "time", "id")

    /**
     * This single adapter serves requestId, waterfallId, zoneId, configId, message and id, all of
     * which reject a JSON null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
            moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    /**
     * subNetwork has its own String adapter because its null results are stored as they are rather
     * than rejected.
     */
    private val subNetworkAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
            moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Filled on the first decode that lacks a defaulted field and reused after that. Volatile
     * makes the stored reference visible across threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Failed>? = null

    /**
     * Reads one JSON object. A key that appears twice keeps its last value. Required fields that
     * are missing are reported only after the whole object has been read.
     */
    public override fun fromJson(reader: JsonReader): Failed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var message: String? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // All 32 bits start set. Bits 10, 11 and 12 stand for the parameters privacySettings, time
        // and id, matching their positions in the constructor, and each is cleared when its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for a key not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed together with their values, so extra fields in the
                    // input never cause a failure.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required field fails at once with unexpectedNull
                    // instead of being treated as absent.
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId",
                            "requestId", reader)
                }
                1 -> {
                    waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId",
                            "waterfallId", reader)
                }
                2 -> {
                    zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                            "zoneId", reader)
                }
                3 -> {
                    configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId",
                            "configId", reader)
                }
                4 -> {
                    // The JSON key is "connection", but errors name the property connectionType.
                    connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType",
                            "connection", reader)
                }
                5 -> {
                    // adNetwork and subNetwork may be null or absent; they take no bit in the mask
                    // and are passed on as read.
                    adNetwork = adNetworkAdapter.fromJson(reader)
                }
                6 -> {
                    subNetwork = subNetworkAdapter.fromJson(reader)
                }
                7 -> {
                    requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency",
                            "requestResponseLatency", reader)
                }
                8 -> {
                    deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceTimeInfo",
                            "deviceTimeInfo", reader)
                }
                9 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings",
                            "privacySettings", reader)
                    // Clears bit 10 (0x400) to mark privacySettings as given.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    // Clears bit 11 (0x800) to mark time as given.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Clears bit 12 (0x1000) to mark id as given.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe3ff is -1 with 0x1C00 cleared, meaning all three defaulted keys were read. In
        // that case the casts below cannot meet null, because each of those branches throws on
        // null before clearing its bit.
        if (mask0 == 0xffffe3ff.toInt()) {
            // Every defaulted parameter was present, so the constructor can be called directly.
            return Failed(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    deviceTimeInfo = deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    message = message ?: throw Util.missingProperty("message", "message", reader),
                    privacySettings = privacySettings as PrivacySettings,
                    time = time as Time,
                    id = id as String
            )
        } else {
            // Some defaulted parameters were absent; use the synthetic defaults constructor with the mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Failed> = this.constructorRef ?: Failed::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java, Time::class.java, DeviceTimeInfo::class.java, String::class.java, PrivacySettings::class.java, Time::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The bits still set tell this constructor which parameters to replace with their
            // defaults. For example, if privacySettings and id were read but time was not, the
            // mask is 0xffffebff, so only bit 11 stays set and time gets its default. The null
            // values passed for those parameters are ignored.
            return localConstructor.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    deviceTimeInfo ?: throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
                    message ?: throw Util.missingProperty("message", "message", reader),
                    privacySettings,
                    time,
                    id,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value is refused; a caller that needs to write nulls must wrap this adapter with
     * nullSafe.
     */
    public override fun toJson(writer: JsonWriter, value_: Failed?) {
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
        // Written under "connection" so that fromJson, which reads that key, can read the output
        // back.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value_.connectionType)
        writer.name("adNetwork")
        // adNetwork and subNetwork are handed to their adapters even when null, so how a null is
        // written is left to those adapters.
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value_.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value_.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value_.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value_.time)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        // Every field is always written, so output from this method contains all keys, including
        // the defaulted ones.
        writer.endObject()
    }
}
