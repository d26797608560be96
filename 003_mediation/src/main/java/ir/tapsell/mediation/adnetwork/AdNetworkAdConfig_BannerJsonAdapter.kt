/*
 * Reads and writes AdNetworkAdConfig.Banner as a JSON object through Moshi, using the same five
 * keys as the AppOpen adapter. Decoding collects each known key into a nullable local via its
 * delegate adapter and ignores unknown keys. It constructs the Banner only after endObject, so key
 * order in the input does not matter, but every field must be present and non-null. Encoding
 * writes the fields in one fixed order and rejects a null Banner. Delegates are looked up once per
 * adapter instance.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time

class AdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) :
        JsonAdapter<AdNetworkAdConfig.Banner>() {

    /**
     * The indices 0 to 4 that selectName returns follow this order and must stay aligned with the
     * when branches in fromJson.
     */
    private val nameOptions: JsonReader.Options =
            JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "zoneId")

    /**
     * Shared by gapTime and timeout, which are both Time values.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(),
            "gapTime")

    private val optionsAdapter = moshi.adapter<AdOptions>(AdOptions::class.java, emptySet(), "options")

    /**
     * 46 is 21 for "GeneratedJsonAdapter(", plus 24 for "AdNetworkAdConfig.Banner", plus 1 for the
     * closing parenthesis, so the builder never has to grow.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Banner").append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Banner {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                0 -> adNetwork = adNetworkAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = zoneIdAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("timeout", "timeout", reader)
                4 -> options = optionsAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("options_", "options", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis operator throws for a key that never appeared, checked in argument order, so
        // a missing adNetwork is reported before a missing zoneId.
        return AdNetworkAdConfig.Banner(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options ?: throw Util.missingProperty("options_", "options", reader),
        )
    }

    /**
     * The value is written as one object with keys in a fixed order, whatever the key order was in
     * the input it was read from.
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Banner?) {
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
