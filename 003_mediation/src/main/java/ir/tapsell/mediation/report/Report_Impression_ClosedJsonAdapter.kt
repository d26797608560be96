/*
 * Converts Report.Impression.Closed to and from a JSON object with twelve keys using Moshi.
 * fromJson reads each known key into a local nullable variable and records in a bitmask whether
 * privacySettings was present. It then builds the object in one of two ways. If privacySettings
 * was present, it calls the constructor directly. If not, it calls the defaults constructor
 * through reflection, and the looked-up constructor is cached in constructorRef. toJson writes
 * every key in a fixed order through the same per-type adapters, so the two directions share one
 * key mapping.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.AdapterFactory
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.internal.StringCopier
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

public class Report_Impression_ClosedJsonAdapter(

    moshi: Moshi

) : JsonAdapter<Report.Impression.Closed>() {

    /**
     * The position of each name here is the index that selectName returns in fromJson. Reordering,
     * inserting or removing a name shifts every index, so the numbered when branches must be
     * changed to match.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of(

        "requestId",

        "waterfallId",

        "zoneId",

        "configId",

        "connection",

        "adNetwork",

        "subNetwork",

        "requestResponseLatency",

        "completionState",

        "privacySettings",

        "time",

        "id"

    )

    /**
     * Reads and writes requestId, waterfallId, zoneId, configId and id. Its results are
     * null-checked at each use, so a JSON null for any of these fields is rejected.
     */
    @JvmField
    val stringAdapter: JsonAdapter<String> = AdapterFactory.adapter(

        moshi,

        String::class.java,

        "requestId",

        "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")"

    )

    /**
     * Handles the connectionType property, which appears in the JSON under the key "connection"
     * rather than its property name.
     */
    @JvmField
    val connectionTypeAdapter: JsonAdapter<NetworkType2> = AdapterFactory.adapter(

        moshi,

        NetworkType2::class.java,

        "connectionType",

        "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")"

    )

    /**
     * Declared with a nullable type, and fromJson never null-checks its result, so adNetwork may
     * be null or absent.
     */
    @JvmField
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = AdapterFactory.adapter(

        moshi,

        AdNetwork.Name::class.java,

        "adNetwork",

        "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")"

    )

    /**
     * Used only for subNetwork; a null or missing value passes straight through to the
     * constructor.
     */
    @JvmField
    val nullableStringAdapter: JsonAdapter<String?> = AdapterFactory.adapter(

        moshi,

        String::class.java,

        "subNetwork",

        "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")"

    )

    /**
     * Shared by requestResponseLatency and time, which both hold a Time.
     */
    @JvmField
    val timeAdapter: JsonAdapter<Time> = AdapterFactory.adapter(

        moshi,

        Time::class.java,

        "requestResponseLatency",

        "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")"

    )

    @JvmField
    val completionStateAdapter: JsonAdapter<AdShowCompletionState> = AdapterFactory.adapter(

        moshi,

        AdShowCompletionState::class.java,

        "completionState",

        "moshi.adapter(AdShowComp\u2026Set(), \"completionState\")"

    )

    @JvmField
    val privacySettingsAdapter: JsonAdapter<PrivacySettings> = AdapterFactory.adapter(

        moshi,

        PrivacySettings::class.java,

        "privacySettings",

        "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")"

    )

    /**
     * Holds the reflective defaults constructor so the lookup normally happens once per adapter
     * instance. Volatile makes a stored value visible to other threads; if two threads race, each
     * may look it up once.
     */
    @Volatile

    @JvmField
    var constructorRef: Constructor<Report.Impression.Closed>? = null

    override fun toString(): String = StringCopier.copy(

        46,

        "GeneratedJsonAdapter(Report.Impression.Closed)",

        "StringBuilder(capacity).\u2026builderAction).toString()"

    )

    /**
     * Throws unexpectedNull when a required key is present with a null value. Throws
     * missingProperty at construction time when a required key is absent. If a key repeats, the
     * later value overwrites the earlier one.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): Report.Impression.Closed {

        // Every field starts as null so that an absent key can be told apart from a read one after
        // the loop.
        var requestId: String? = null

        var waterfallId: String? = null

        var zoneId: String? = null

        var configId: String? = null

        var connectionType: NetworkType2? = null

        var adNetwork: AdNetwork.Name? = null

        var subNetwork: String? = null

        var requestResponseLatency: Time? = null

        var completionState: AdShowCompletionState? = null

        var privacySettings: PrivacySettings? = null

        var time: Time? = null

        var id: String? = null

        // Starts with all bits set; only bit 9 (0x200) is ever cleared, and only once
        // privacySettings has been read.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {

            // Returns the index of the matched name in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {

                -1 -> {

                    // Unknown keys are dropped together with their whole value, so extra fields in
                    // the input are ignored.
                    reader.skipName()

                    reader.skipValue()

                }

                0 -> requestId = stringAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("requestId", "requestId", reader)

                1 -> waterfallId = stringAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)

                2 -> zoneId = stringAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)

                3 -> configId = stringAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("configId", "configId", reader)

                // Errors name the property first and the JSON key second, which is why
                // "connection" appears here.
                4 -> connectionType = connectionTypeAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("connectionType", "connection", reader)

                5 -> adNetwork = adNetworkAdapter.fromJson(reader)

                6 -> subNetwork = nullableStringAdapter.fromJson(reader)

                7 -> requestResponseLatency = timeAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull(

                        "requestResponseLatency",

                        "requestResponseLatency",

                        reader

                    )

                8 -> completionState = completionStateAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("completionState", "completionState", reader)

                9 -> {

                    privacySettings = privacySettingsAdapter.fromJson(reader)

                        ?: throw Util.unexpectedNull("privacySettings", "privacySettings", reader)

                    // Cleared only after a non-null value was assigned, which lets the direct
                    // branch use privacySettings!! without risk. For example, -1 and 0x200.inv()
                    // gives -513.
                    mask0 = mask0 and 0x200.inv()

                }

                10 -> time = timeAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("time", "time", reader)

                11 -> id = stringAdapter.fromJson(reader)

                    ?: throw Util.unexpectedNull("id", "id", reader)

                else -> Unit

            }

        }

        reader.endObject()

        // -513 means privacySettings was read. For example, a JSON object that carries every key
        // leaves mask0 at -513 and takes this branch. The same object without privacySettings
        // keeps mask0 at -1 and takes the reflective branch.
        return if (mask0 == -513) {

            // All parameters with defaults are set, invoke the constructor directly.
            Report.Impression.Closed(

                requestId = requestId ?: throw Util.missingProperty("requestId", "requestId", reader),

                waterfallId = waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),

                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),

                configId = configId ?: throw Util.missingProperty("configId", "configId", reader),

                connectionType = connectionType

                    ?: throw Util.missingProperty("connectionType", "connection", reader),

                adNetwork = adNetwork,

                subNetwork = subNetwork,

                requestResponseLatency = requestResponseLatency

                    ?: throw Util.missingProperty(

                        "requestResponseLatency",

                        "requestResponseLatency",

                        reader

                    ),

                completionState = completionState

                    ?: throw Util.missingProperty("completionState", "completionState", reader),

                privacySettings = privacySettings!!

            ).also {

                // time and id are left to their constructor defaults, so they are assigned after
                // construction. When absent from the JSON, the value the constructor gave them is
                // kept.
                it.time = time ?: it.time

                it.id = id ?: it.id

            }

        } else {

            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Report.Impression.Closed> = this.constructorRef
                ?: Report.Impression.Closed::class.java.getDeclaredConstructor(
                    String::class.java,

                    String::class.java,

                    String::class.java,

                    String::class.java,

                    NetworkType2::class.java,

                    AdNetwork.Name::class.java,

                    String::class.java,

                    Time::class.java,

                    AdShowCompletionState::class.java,

                    PrivacySettings::class.java, Time::class.java, String::class.java,

                    Int::class.javaPrimitiveType!!,

                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // privacySettings, time and id are passed as null. mask0 still has their bits set, so
            // the constructor fills in its own defaults for them, and time and id may be
            // overwritten just below.
            localConstructor.newInstance(

                requestId ?: throw Util.missingProperty("requestId", "requestId", reader),

                waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),

                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),

                configId ?: throw Util.missingProperty("configId", "configId", reader),

                connectionType ?: throw Util.missingProperty("connectionType", "connection", reader),

                adNetwork,

                subNetwork,

                requestResponseLatency

                    ?: throw Util.missingProperty(

                        "requestResponseLatency",

                        "requestResponseLatency",

                        reader

                    ),

                completionState

                    ?: throw Util.missingProperty("completionState", "completionState", reader),

                privacySettings, null, null,

                mask0,

                /* DefaultConstructorMarker */ null
            ).also {

                // As in the direct branch, a time or id read from the JSON replaces the
                // constructor default; otherwise the default stays.
                it.time = time ?: it.time

                it.id = id ?: it.id

            }

        }

    }

    /**
     * Always writes all twelve keys in options order, including adNetwork and subNetwork when they
     * are null. How those nulls appear in the output is decided by the writer's settings.
     */
    override fun toJson(writer: JsonWriter, value_: Report.Impression.Closed?) {

        if (value_ == null) {

            throw NullPointerException(

                "value_ was null! Wrap in .nullSafe() to write nullable values."

            )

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

        // Written under "connection" so that fromJson, which matches that key, can read this
        // output back.
        writer.name("connection")

        connectionTypeAdapter.toJson(writer, value_.connectionType)

        writer.name("adNetwork")

        adNetworkAdapter.toJson(writer, value_.adNetwork)

        writer.name("subNetwork")

        nullableStringAdapter.toJson(writer, value_.subNetwork)

        writer.name("requestResponseLatency")

        timeAdapter.toJson(writer, value_.requestResponseLatency)

        writer.name("completionState")

        completionStateAdapter.toJson(writer, value_.completionState)

        writer.name("privacySettings")

        privacySettingsAdapter.toJson(writer, value_.privacySettings)

        writer.name("time")

        timeAdapter.toJson(writer, value_.time)

        writer.name("id")

        stringAdapter.toJson(writer, value_.id)

        writer.endObject()

    }

}
