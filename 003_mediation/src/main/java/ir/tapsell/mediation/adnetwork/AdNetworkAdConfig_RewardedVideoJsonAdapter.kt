/*
 * Converts AdNetworkAdConfig.RewardedVideo to and from JSON with Moshi. Field values go through
 * delegate adapters built once in the constructor from the supplied Moshi, one per field type,
 * with the Time adapter used for both gapTime and timeout. Reading is strict: every one of the
 * five keys must be present and non-null, while unknown keys are skipped. Writing emits all five
 * keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

class AdNetworkAdConfig_RewardedVideoJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkAdConfig.RewardedVideo>() {
    /**
     * Key names in the order selectName indexes them; the when branches in fromJson rely on these
     * positions, so reordering here needs matching changes there.
     */
    @JvmField
    val options: JsonReader.Options = JsonReader.Options.of("adNetwork",
            "zoneId",
            "gapTime",
            "timeout",
            "options")

    @JvmField
    val adNetworkAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    @JvmField
    val zoneIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "zoneId")

    /**
     * Shared by gapTime and timeout, since both fields are written and read as Time.
     */
    @JvmField
    val timeAdapter: JsonAdapter<Time> = moshi.adapter<Time>(Time::class.java, emptySet(), "gapTime")

    @JvmField
    val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter<AdOptions>(AdOptions::class.java, emptySet(), "options")

    override fun toString(): String {
        return buildString(53) {
            append("GeneratedJsonAdapter(")
            append("AdNetworkAdConfig.RewardedVideo")
            append(')')
        }
    }

    /**
     * Collects fields into nullable locals while scanning the object, then builds the value once
     * the object is closed; a key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.RewardedVideo {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(this.options)) {
                0 -> {
                    adNetwork = adNetworkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                            "adNetwork",
                            reader)
                }
                1 -> {
                    zoneId = zoneIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                            "zoneId",
                            reader)
                }
                2 -> {
                    gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
                            "gapTime",
                            reader)
                }
                3 -> {
                    timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                            "timeout",
                            reader)
                }
                4 -> {
                    options = optionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_", "options",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the JSON leaves its local null and fails here with missingProperty;
        // errors for options use the name options_ with JSON name options.
        return AdNetworkAdConfig.RewardedVideo(adNetwork ?: throw Util.missingProperty("adNetwork",
                "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options ?: throw Util.missingProperty("options_", "options", reader)
        )
    }

    /**
     * Writes the five fields in the same order as options, each through its delegate adapter.
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.RewardedVideo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        zoneIdAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
