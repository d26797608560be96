/*
 * Converts AdFillInfo to and from JSON objects with Moshi. The constructor gets one adapter per
 * field type, and both directions reuse them. fromJson matches each key by name, keeps the values
 * in nullable locals, then builds the object; a required field that is null or missing throws.
 * subNetwork is the only field that may be null or absent. toJson writes all nine keys in
 * declaration order.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.AdapterFactory
import ir.tapsell.mediation.internal.NetworkConnectionType as NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

class AdFillInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AdFillInfo>() {
    /**
     * A key's position in this table is its branch number in fromJson's when, so "type" is 3 and
     * "options" is 8; reordering the names without renumbering the branches would store values in
     * the wrong fields.
     */
    val options: JsonReader.Options = JsonReader.Options.of("requestId", "zoneId", "waterfallId", "type", "adNetwork", "subNetwork", "requestResponseLatency", "connectionType", "options")
    val stringAdapter: JsonAdapter<String> = AdapterFactory.adapter(moshi, String::class.java, "requestId", "moshi.adapter(String::cl…Set(),\n      \"requestId\")")
    val typeAdapter: JsonAdapter<AdType> = AdapterFactory.adapter(moshi, AdType::class.java, "type", "moshi.adapter(AdType::cl…emptySet(),\n      \"type\")")
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = AdapterFactory.adapter(moshi, AdNetwork.Name::class.java, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")")
    /**
     * Typed as nullable so fromJson can keep a null subNetwork instead of throwing, as it does for
     * the other strings read through stringAdapter.
     */
    val nullableStringAdapter: JsonAdapter<String?> = AdapterFactory.adapter(moshi, String::class.java, "subNetwork", "moshi.adapter(String::cl…emptySet(), \"subNetwork\")")
    val timeAdapter: JsonAdapter<Time> = AdapterFactory.adapter(moshi, Time::class.java, "requestResponseLatency", "moshi.adapter(Time::clas…\"requestResponseLatency\")")
    val connectionTypeAdapter: JsonAdapter<NetworkType> = AdapterFactory.adapter(moshi, NetworkType::class.java, "connectionType", "moshi.adapter(NetworkTyp…ySet(), \"connectionType\")")
    val adOptionsAdapter: JsonAdapter<AdOptions> = AdapterFactory.adapter(moshi, AdOptions::class.java, "options", "moshi.adapter(AdOptions:…   emptySet(), \"options\")")

    /**
     * Each local stays null until its key is read, so a null left after the loop means the key
     * never appeared; a key that repeats overwrites its earlier value.
     */
    override fun fromJson(reader: JsonReader): AdFillInfo {
        var requestId: String? = null
        var zoneId: String? = null
        var waterfallId: String? = null
        var type: AdType? = null
        var adNetwork: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var connectionType: NetworkType? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in the options table, or -1 when the key is not
            // there.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped with its value, so extra fields in the input are
                    // ignored instead of failing the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field throws unexpectedNull here, at once,
                // rather than the missingProperty error raised after the loop.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestId", "requestId", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> waterfallId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waterfallId", "waterfallId", reader)
                3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                4 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                5 -> subNetwork = nullableStringAdapter.fromJson(reader)
                6 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader)
                7 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectionType", "connectionType", reader)
                // Errors for this field name the property "options_" and the JSON key "options".
                8 -> options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options", reader)
            }
        }
        reader.endObject()
        // Missing required keys throw missingProperty here; subNetwork is passed as read, so JSON
        // without that key yields an AdFillInfo whose subNetwork is null.
        return AdFillInfo(
            requestId ?: throw Util.missingProperty("requestId", "requestId", reader),
            zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            waterfallId ?: throw Util.missingProperty("waterfallId", "waterfallId", reader),
            type ?: throw Util.missingProperty("type", "type", reader),
            adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            subNetwork,
            requestResponseLatency ?: throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader),
            connectionType ?: throw Util.missingProperty("connectionType", "connectionType", reader),
            options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, adFillInfo: AdFillInfo?) {
        // Only non-null values are written; as the message says, callers that may hold null should
        // wrap the adapter in nullSafe.
        if (adFillInfo == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in a fixed order, but fromJson matches by name, so any key order reads back
        // the same.
        writer.beginObject()

        writer.name("requestId")
        stringAdapter.toJson(writer, adFillInfo.requestId)

        writer.name("zoneId")
        stringAdapter.toJson(writer, adFillInfo.zoneId)

        writer.name("waterfallId")
        stringAdapter.toJson(writer, adFillInfo.waterfallId)

        writer.name("type")
        typeAdapter.toJson(writer, adFillInfo.type)

        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, adFillInfo.adNetwork)

        // The subNetwork key is written even when its value is null, and the null is passed on to
        // nullableStringAdapter.
        writer.name("subNetwork")
        nullableStringAdapter.toJson(writer, adFillInfo.subNetwork)

        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, adFillInfo.requestResponseLatency)

        writer.name("connectionType")
        connectionTypeAdapter.toJson(writer, adFillInfo.connectionType)

        writer.name("options")
        adOptionsAdapter.toJson(writer, adFillInfo.options)

        writer.endObject()
    }

    override fun toString(): String {
        // 32 is only the builder's starting capacity; the result is
        // "GeneratedJsonAdapter(AdFillInfo)", which names the adapter and its target type.
        val stringBuilder = StringBuilder(32)
        stringBuilder.append("GeneratedJsonAdapter")
        stringBuilder.append('(').append("AdFillInfo").append(')')
        return stringBuilder.toString()
    }
}
