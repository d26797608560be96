/*
 * Converts RawAdNetworkAdConfig.AppOpen to and from JSON. fromJson reads five keys and rejects
 * explicit nulls. The four base fields are required, and only options may fall back to its
 * default, which a bit mask tracks. toJson writes all five keys in a fixed order. The defaults
 * constructor is found by reflection once and kept in a volatile field.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

@Suppress("unused", "FunctionName")
internal class RawAdNetworkAdConfig_AppOpenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.AppOpen>() {
    /**
     * selectName returns the position of a name in this list, matching the 0 to 4 branches in
     * fromJson; any name not listed returns -1.
     */
    private val options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )
    /**
     * One String adapter serves both adNetwork and zoneId, and the Time adapter below serves both
     * gapTime and timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(), "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
            setOf(), "gapTime")

    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
            emptySet(), "options")

    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.AppOpen>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.AppOpen").append(')') }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.AppOpen {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null

        // Only options has a default, so only bit 4 (value 16) matters: reading options clears it,
        // and -1 and -17 gives -17.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A key present with a JSON null value fails at once through unexpectedNull
                    // rather than being treated as absent.
                    adNetwork = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                    }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                    }
                2 -> gapTime = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    options = optionsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("options_", "options", reader)
                    mask0 = mask0 and -17
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With options read, the normal constructor is used. Each required field throws
        // missingProperty if its key never appeared, and the cast only narrows the nullable local.
        if (mask0 == -17) {
            @Suppress("UNCHECKED_CAST")
            return RawAdNetworkAdConfig.AppOpen(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        }
        // Reached only when options was absent; the int and marker parameters select the synthetic
        // constructor that applies defaults for set mask bits.
        val localConstructor: Constructor<RawAdNetworkAdConfig.AppOpen> = this.constructorRef ?: RawAdNetworkAdConfig.AppOpen::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Time::class.java,
            Time::class.java,
            AdOptions::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        // Here mask0 is -1, so bit 4 is set and the null options is replaced by the class default,
        // AdOptions.AppOpen; required fields still throw if missing.
        return localConstructor.newInstance(
            adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.AppOpen?) {
        // Null values are refused, so callers must wrap the adapter with nullSafe to write a JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
