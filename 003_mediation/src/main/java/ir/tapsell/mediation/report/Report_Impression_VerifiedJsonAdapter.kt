/*
 * Converts Report.Impression.Verified to and from JSON objects with Moshi, handing each field to a
 * per-type adapter built once from the Moshi instance. Reading matches keys by their index in
 * options and collects the values into locals. It then builds the object either through the
 * primary constructor, when privacySettings was present, or through the Kotlin default-argument
 * constructor, which is looked up by reflection and cached in constructorRef. In both paths time
 * and id are assigned after construction, so when those keys are absent the instance keeps its own
 * initial values. Writing emits all eleven keys in a fixed order.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType2
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class Report_Impression_VerifiedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Report.Impression.Verified>() {
    /**
     * The position of each name is the index that selectName returns in fromJson, so reordering
     * this list means renumbering the when branches there; the JSON key "connection" feeds the
     * connectionType property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "requestId",
            "waterfallId",
            "zoneId",
            "configId",
            "connection",
            "adNetwork",
            "subNetwork",
            "requestResponseLatency",
            "privacySettings",
            "time",
            "id",
        )
    /**
     * One String adapter serves requestId, waterfallId, zoneId, configId and id, with the name
     * "requestId" passed for all of them.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "requestId",
        )
    private val connectionTypeAdapter: JsonAdapter<NetworkType2> =
        moshi.adapter(
            NetworkType2::class.java,
            emptySet(),
            "connectionType",
        )
    private val adNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(
            AdNetwork.Name::class.java,
            emptySet(),
            "adNetwork",
        )
    /**
     * Typed nullable because subNetwork may be null both in the JSON and on the object, unlike the
     * values read through stringAdapter.
     */
    private val subNetworkAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "subNetwork",
        )
    /**
     * Shared by requestResponseLatency and time, the two Time-typed properties.
     */
    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(
            Time::class.java,
            emptySet(),
            "requestResponseLatency",
        )
    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(
            PrivacySettings::class.java,
            emptySet(),
            "privacySettings",
        )

    /**
     * Volatile so that a constructor looked up on one thread is seen by others; concurrent first
     * calls may each do the lookup, and the last write stays.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Verified>? = null

    override fun toString(): String =
        buildString(48) {
            append("GeneratedJsonAdapter(").append("Report.Impression.Verified").append(')')
        }

    /**
     * Each local starts as null, meaning the key has not been seen; a key repeated in the input
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Report.Impression.Verified {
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

        // A cleared bit marks a defaulted parameter as explicitly present
        var mask = -1
        // Only bit 8 (0x100) is ever cleared, for privacySettings; the bits for time and id stay
        // set, so the default constructor fills in their defaults.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key fails here through unexpectedNull,
                // while an absent key is caught after the loop through missingProperty.
                0 ->
                    requestId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("requestId", "requestId", reader)
                1 ->
                    waterfallId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("waterfallId", "waterfallId", reader)
                2 ->
                    zoneId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("zoneId", "zoneId", reader)
                3 ->
                    configId =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("configId", "configId", reader)
                // The error names both the property connectionType and the JSON key connection it
                // was read from.
                4 ->
                    connectionType =
                        connectionTypeAdapter.fromJson(reader)
                            ?: throw unexpectedNull("connectionType", "connection", reader)
                // adNetwork and subNetwork accept null, and an absent key leaves them null as
                // well; neither raises an error.
                5 -> adNetwork = adNetworkNameAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 ->
                    requestResponseLatency =
                        timeAdapter.fromJson(reader)
                            ?: throw unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                8 -> {
                    privacySettings =
                        privacySettingsAdapter.fromJson(reader)
                            ?: throw unexpectedNull("privacySettings", "privacySettings", reader)
                    // The bit is cleared only after a non-null value has been assigned, for
                    // example -1 and 0xFFFFFEFF gives -257.
                    mask = mask and 0x00000100.inv()
                }
                9 ->
                    time =
                        timeAdapter.fromJson(reader)
                            ?: throw unexpectedNull("time", "time", reader)
                10 ->
                    id =
                        stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("id", "id", reader)
                else -> Unit
            }
        }
        reader.endObject()
        // -257 is -1 with only bit 8 cleared, so this path runs exactly when privacySettings was
        // read; otherwise mask stays -1 and the constructor supplies the privacySettings default,
        // which is why privacySettings!! cannot be null below.
        if (mask == -257) {
            return Report.Impression.Verified(
                requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw missingProperty("configId", "configId", reader),
                connectionType = connectionType ?: throw missingProperty("connectionType", "connection", reader),
                adNetwork = adNetwork,
                subNetwork = subNetwork,
                requestResponseLatency =
                    requestResponseLatency
                        ?: throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                privacySettings = privacySettings!!,
            ).also {
                // time and id are left to their constructor defaults. They are set after construction, and
                // when a key is absent the instance keeps its own initial value.
                it.time = time ?: it.time
                it.id = id ?: it.id
            }
        } else {
            // Kotlin's synthetic default constructor takes the eleven declared parameters plus an
            // int bitmask and a DefaultConstructorMarker; a set bit tells it to use the default
            // for that parameter.
            val localConstructor: Constructor<Report.Impression.Verified> =
                this.constructorRef ?:
                Report.Impression.Verified::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    NetworkType2::class.java,
                    AdNetwork.Name::class.java,
                    String::class.java,
                    Time::class.java,
                    PrivacySettings::class.java, Time::class.java, String::class.java,
                    Int::class.javaPrimitiveType, DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            // privacySettings may be null here with its bit set; time and id are passed as null
            // with their bits set, so the constructor computes their defaults; the trailing null
            // fills the marker slot.
            val instance: Report.Impression.Verified =
                localConstructor.newInstance(
                    requestId ?: throw missingProperty("requestId", "requestId", reader),
                    waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
                    zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                    configId ?: throw missingProperty("configId", "configId", reader),
                    connectionType ?: throw missingProperty("connectionType", "connection", reader),
                    adNetwork,
                    subNetwork,
                    requestResponseLatency ?: throw missingProperty("requestResponseLatency", "requestResponseLatency", reader),
                    privacySettings, null, null,
                    mask,
                    null
                )

            // The constructor received null for time and id in this path, so any values that were
            // read are applied afterwards, as in the primary path.
            return instance.also {
                it.time = time ?: it.time
                it.id = id ?: it.id
            }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Report.Impression.Verified?,
    ) {
        // Only non-null values are accepted; callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, with the nullable adNetwork and subNetwork handed to their
        // adapters as they are, and connectionType under "connection" to match the key that
        // fromJson reads.
        writer.beginObject()
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connectionType)
        writer.name("adNetwork")
        adNetworkNameAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
