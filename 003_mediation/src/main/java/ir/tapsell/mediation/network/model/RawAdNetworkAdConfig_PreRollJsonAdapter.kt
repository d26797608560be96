/*
 * Converts a pre-roll ad-network ad config to and from a JSON object with Moshi, using the five
 * keys adNetwork, zoneId, gapTime, timeout and options. The String, Time and AdOptions
 * sub-adapters come from the Moshi instance at construction and serve both directions. In
 * fromJson, a bitmask tracks whether options was read. If options is absent, construction goes
 * through a cached reflective constructor that fills in the declared default.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.PreRoll
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_PreRollJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RawAdNetworkAdConfig.PreRoll>() {
    /**
     * The indices 0 to 4 from selectName follow this order; options is index 4, which is why its
     * mask bit is 0x10.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options")

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adNetwork")

    @JvmField
    val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    /**
     * Typed as the general AdOptions rather than a subtype, so options is read and written through
     * whichever adapter Moshi supplies for AdOptions.
     */
    @JvmField
    val optionsAdapter: JsonAdapter<AdOptions> =
        moshi.adapter(AdOptions::class.java, emptySet(), "options")

    @Volatile
    @JvmField
    var constructorRef: Constructor<PreRoll>? = null

    override fun toString(): String = buildString(50) {
            append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.PreRoll").append(')')
        }

    override fun fromJson(reader: JsonReader): PreRoll {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options_: AdOptions? = null
        // Only bit 4 is ever cleared, so after the loop the mask is either -1 or 0xFFFFFFEF.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unrecognised keys are skipped together with their values, nested objects
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    options_ = optionsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("options_", "options", reader)
                    // -1 and 0x10.inv() is 0xFFFFFFEF, the exact value the check after endObject
                    // compares against.
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // With options present, the primary constructor is used; on both paths adNetwork, zoneId,
        // gapTime and timeout are required and throw a missing-property JsonDataException when
        // absent.
        if (mask == 0xffffffef.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return PreRoll(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
                    reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options_ as AdOptions
            )
        } else {
            // Looked up once by parameter types, with the Int mask and marker after the five
            // properties, then stored in constructorRef for later calls.
            val localConstructor: Constructor<PreRoll> = this.constructorRef ?:
            PreRoll::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Time::class.java, Time::class.java, AdOptions::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            // Passing a mask with bit 0x10 still set and null for options makes the constructor
            // use the declared default for options.
            return localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options_,
                mask,
                null
            )
        }
    }

    /**
     * Always emits all five keys in this order; a null value throws instead of being written as
     * JSON null, so callers that need nulls use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PreRoll?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        stringAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        timeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
