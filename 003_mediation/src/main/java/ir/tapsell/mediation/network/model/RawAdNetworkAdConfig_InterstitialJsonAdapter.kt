/*
 * Maps RawAdNetworkAdConfig.Interstitial to and from a JSON object with the keys adNetwork,
 * zoneId, gapTime, timeout and options. fromJson reads keys in any order and skips unknown ones.
 * It requires the first four keys and treats options as optional, recording its presence in a bit
 * mask that chooses between the primary constructor and a reflective default-argument one kept in
 * cachedConstructor. toJson emits every key unconditionally.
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

internal class RawAdNetworkAdConfig_InterstitialJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {
    /**
     * A key outside this precompiled table makes selectName return -1, and the key is skipped
     * together with its whole value, nested objects included.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
        "gapTime", "timeout", "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
        emptySet(), "options")

    /**
     * Null until a read omits options; later reads reuse it instead of repeating the reflective
     * lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

    /**
     * Capacity 55 matches the output: 21 for the prefix, 33 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(55) {
            append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Interstitial").append(')')
            }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // Starts as -1 with all bits set; only bit 4 is ever cleared, so after the loop the mask
        // is either -1 or -17.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // Repeated keys overwrite earlier values, and a JSON null for any field fails at
                // once with unexpectedNull instead of being treated as absent.
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetwork",
                        "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zoneId",
                        "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gapTime",
                        "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout",
                        "timeout", reader)
                4 -> {
                    options = adOptionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
                        "options", reader)
                    // Marks options as supplied, so the default for parameter 4 is not applied.
                    mask = mask and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -17 means options arrived, so the direct constructor call applies and the cast is
        // non-null; -1 sends control to the reflective path.
        return if (mask == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.Interstitial(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            // The parameter types must match the synthetic constructor exactly (five properties,
            // an Int mask and the marker class), or the lookup throws NoSuchMethodException.
            val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> =
                this.cachedConstructor ?: RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Time::class.java, Time::class.java,
                        AdOptions::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
            // Required properties are checked in argument order, so the first missing one is the
            // one reported; options is passed as null and the trailing null fills the marker slot.
            localConstructor.newInstance(
            	adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
            	zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
            	gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
            	timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
            	options,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Interstitial?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The written keys match nameOptions, and options is always present, so output read back
        // by fromJson takes the direct constructor path.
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
        adOptionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
