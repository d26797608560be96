/*
 * Converts AdNetworkAdConfig.AppOpen to and from a JSON object with Moshi. Reading matches each
 * key against a fixed name list and decodes its value with that field's delegate adapter into a
 * nullable local. It skips unknown keys and builds the AppOpen only after the object closes, so
 * fields may arrive in any order. Writing emits all five fields in a fixed order through the same
 * delegates. The delegate adapters are fetched once from the Moshi instance at construction and
 * reused for every call.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time

class AdNetworkAdConfig_AppOpenJsonAdapter(moshi: Moshi) :
        JsonAdapter<AdNetworkAdConfig.AppOpen>() {

    /**
     * The order here is the index that selectName returns, so it must match the branches in
     * fromJson. Reordering the names without the branches would put values into the wrong fields.
     */
    private val nameOptions: JsonReader.Options =
            JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    private val adNetworkAdapter = moshi.adapter<AdNetwork.Name>(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val zoneIdAdapter = moshi.adapter<String>(String::class.java, emptySet(),
            "zoneId")

    /**
     * One adapter serves both gapTime and timeout, since both are Time.
     */
    private val timeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(),
            "gapTime")

    private val optionsAdapter = moshi.adapter<AdOptions>(AdOptions::class.java, emptySet(), "options")

    /**
     * The capacity of 47 is the exact length: 21 characters for "GeneratedJsonAdapter(", 25 for
     * "AdNetworkAdConfig.AppOpen" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.AppOpen").append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.AppOpen {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, so the last one
            // wins. A JSON null for any field throws instead of being stored.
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
        // Missing fields are checked only after endObject, because a key may appear anywhere in
        // the object. The first absent field in argument order is the one reported.
        reader.endObject()
        return AdNetworkAdConfig.AppOpen(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options ?: throw Util.missingProperty("options_", "options", reader),
        )
    }

    /**
     * The null check comes first because the parameter type allows null, but this adapter cannot
     * write it. Callers that need to write null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.AppOpen?) {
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
