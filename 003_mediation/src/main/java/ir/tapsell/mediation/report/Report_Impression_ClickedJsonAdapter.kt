/*
 * Converts Report.Impression.Clicked objects to and from JSON objects with Moshi. Each field's
 * value is handed to an adapter taken from the Moshi instance given at construction. Reading
 * collects eleven keyed values into locals and builds the object in one of two ways: the plain
 * constructor when privacySettings was present, or otherwise a reflectively found constructor that
 * takes a bitmask of defaulted parameters. Time and id are then assigned through setters. Writing
 * emits the same eleven keys in a fixed order, and the only state kept across calls is the cached
 * reflective constructor.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

/**
 * Every sub-adapter is fetched once here, so the Moshi instance must already supply adapters for
 * NetworkType2, AdNetwork.Name, Time and PrivacySettings when this adapter is created.
 */
class Report_Impression_ClickedJsonAdapter(moshi: Moshi) :
        JsonAdapter<Report.Impression.Clicked>() {

    /**
     * Key order fixes the indices selectName returns in fromJson; the JSON key "connection" is
     * index 4 and fills the connectionType property, while "time" and "id" are indices 9 and 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "requestId", "waterfallId", "zoneId", "configId", "connection",
            "adNetwork", "subNetwork", "requestResponseLatency", "privacySettings",
            "time", "id")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
            moshi.adapter(NetworkType2::class.java, emptySet(), "connectionType")

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> =
            moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time, since both are Time values.
     */
    private val latencyAdapter: JsonAdapter<Time> =
            moshi.adapter(Time::class.java, emptySet(), "requestResponseLatency")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
            moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    @Volatile
    private var constructorRef: Constructor<Report.Impression.Clicked>? = null

    /**
     * Capacity 47 is only a sizing hint for the builder; the text names the adapted type.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Clicked").append(')')
    }

    override fun fromJson(reader: JsonReader): Report.Impression.Clicked {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: NetworkType2? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Starts with every bit set; in Kotlin's synthetic default-argument constructor a set bit
        // i asks for parameter i's default, so only bits cleared below mark supplied values.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A present key holding JSON null fails here with unexpectedNull, while a key that
                // never appears fails after the loop with missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                2 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                3 -> configId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("configId", "configId", reader)
                4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType", "connection", reader)
                // adNetwork and subNetwork accept JSON null and are never required; absent keys
                // leave them null.
                5 -> adNetwork = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = latencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                8 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clears bit 8, the privacySettings position among the constructor parameters;
                    // for example -1 becomes 0xfffffeff, the exact value compared after the loop.
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> time = latencyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                10 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Equality holds only when privacySettings was read, since no other step changes mask, so
        // the cast below cannot fail; otherwise the synthetic constructor is used so
        // privacySettings, time and id take their defaults from the still-set bits.
        val result: Report.Impression.Clicked = if (mask == 0xfffffeff.toInt()) {
            Report.Impression.Clicked(
                    requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId = configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType = connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork = adNetwork,
                    subNetwork = subNetwork,
                    requestResponseLatency = requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    privacySettings = privacySettings as PrivacySettings
            )
        } else {
            // The parameter list is the eleven properties plus the Int mask and the
            // DefaultConstructorMarker, matching the argument order given to newInstance below.
            val localConstructor: Constructor<Report.Impression.Clicked> = this.constructorRef ?:
                Report.Impression.Clicked::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        NetworkType2::class.java, AdNetwork.Name::class.java, String::class.java,
                        Time::class.java, PrivacySettings::class.java, Time::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // time and id are passed as null with their bits still set, so the constructor fills
            // them; the trailing null is the marker argument.
            localConstructor.newInstance(
                    requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
                    waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw Util.missingProperty("configId", "configId", reader),
                    connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    privacySettings, null, null,
                    mask,
                    null
            )
        }

        // Check for null time and id which are handled by setters
        if (time == null) {
            // time and id are left to their constructor defaults. When the JSON lacks them, the values the
            // new object gave itself are kept.
            time = result.time
        }
        // Assigning after construction lets a time read from JSON replace the value the
        // constructor chose.
        result.time = time
        if (id == null) {
            id = result.id
        }
        // id follows the same rule as time.
        result.id = id

        return result
    }

    override fun toJson(writer: JsonWriter, value: Report.Impression.Clicked?) {
        // A null report is rejected instead of being written as JSON null.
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
        // The property connectionType goes out under the key "connection", the same name fromJson
        // reads at index 4.
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        latencyAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        // time and id are written on every call even though fromJson treats them as optional, so
        // reading this output sets them through the setters instead of keeping constructor
        // defaults.
        writer.name("time")
        latencyAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
