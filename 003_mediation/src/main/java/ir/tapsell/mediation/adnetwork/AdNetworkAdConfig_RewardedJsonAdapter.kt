/*
 * Reads and writes AdNetworkAdConfig.Rewarded as a JSON object through Moshi. fromJson matches
 * each key to an index with fieldOptions and hands the value to a per-type adapter resolved once
 * from the Moshi instance. It builds the object only after the whole object is consumed. All five
 * properties are required, so a missing key or an explicit null throws a JsonDataException. toJson
 * writes the same five keys in a fixed order, and gapTime and timeout share one Time adapter.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time

internal class AdNetworkAdConfig_RewardedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Rewarded>() {
    /**
     * The position of each name here is the number selectName returns in fromJson, so reordering
     * this list means renumbering the when branches.
     */
    private val fieldOptions: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "zoneId")

    /**
     * gapTime and timeout share this adapter because both are Time; the "gapTime" label only names
     * the field in Moshi's lookup errors.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(), "options")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Rewarded").append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Rewarded {
        // Every local starts null so that, after the loop, an absent key can be told apart from
        // one that was read.
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options_: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key simply overwrites the earlier value, because each branch only
            // assigns.
            when (reader.selectName(fieldOptions)) {
                0 ->
                    adNetwork = adNetworkAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adNetwork", "adNetwork", reader)

                1 ->
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)

                2 ->
                    gapTime = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gapTime", "gapTime", reader)

                3 ->
                    timeout = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeout", "timeout", reader)

                4 ->
                    options_ = adOptionsAdapter.fromJson(reader) ?: throw
                        // Errors name the Kotlin property options_ and the JSON key options
                        // separately.
                        Util.unexpectedNull("options_", "options", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the next selectName would
                    // run on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared is still null here and throws missingProperty, naming the
        // first absent one in constructor order.
        return AdNetworkAdConfig.Rewarded(
            adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            options = options_ ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkAdConfig.Rewarded?) {
        // Null is rejected rather than written as JSON null; callers that need nulls wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are always written in this order, whatever order they were read in.
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        adOptionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
