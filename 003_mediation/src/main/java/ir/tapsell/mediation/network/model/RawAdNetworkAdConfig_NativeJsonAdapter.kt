/*
 * Converts a native ad-network ad config to and from a JSON object with Moshi, using the six keys
 * adNetwork, zoneId, gapTime, timeout, nativeVideoOnly and options. The String, Time, Boolean and
 * AdOptions.Native sub-adapters are fetched from the Moshi instance once, at construction, and
 * both fromJson and toJson use them. fromJson records in a bitmask whether options was present.
 * When it was not, fromJson builds the object through a reflectively found constructor that
 * applies the declared default for options, and caches that constructor in constructorRef after
 * the first such call.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig.Native
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_NativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RawAdNetworkAdConfig.Native>() {
    /**
     * The key order here fixes the indices that selectName returns: 0 is adNetwork and 5 is
     * options, matching the when branches in fromJson.
     */
    @JvmField
    val options: JsonReader.Options =
        JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "nativeVideoOnly",
            "options")

    @JvmField
    val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adNetwork")

    @JvmField
    val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
            "gapTime")

    @JvmField
    val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "nativeVideoOnly")

    @JvmField
    val optionsAdapter: JsonAdapter<AdOptions.Native> =
        moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

    @Volatile
    @JvmField
    var constructorRef: Constructor<Native>? = null

    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Native").append(')')
        }

    override fun fromJson(reader: JsonReader): Native {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var nativeVideoOnly: Boolean? = null
        var options_: AdOptions.Native? = null
        // Starting with all bits set means every tracked parameter counts as unset; a branch
        // clears its bit only when its key is actually read.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // -1 means the name is not in options, so the name and its whole value, nested
                    // content included, are skipped and unknown keys never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected here with a JsonDataException; this is
                // separate from the key being absent, which is checked only after endObject.
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeout", "timeout", reader)
                4 -> nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
                5 -> {
                    options_ = optionsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("options_", "options", reader)
                    // Clears bit 5, the sixth parameter's position: -1 and 0x20.inv() gives
                    // 0xFFFFFFDF.
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // True only if options was read, so the primary constructor receives every value; any of
        // the first five still null throws a missing-property error.
        if (mask == 0xffffffdf.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Native(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
                    reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                nativeVideoOnly = nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly",
                    "nativeVideoOnly", reader),
                options = options_ as AdOptions.Native
            )
        } else {
            // The parameter list is the six properties followed by an Int mask and a marker; with
            // bit 0x20 still set, the options argument is replaced by its declared default.
            val localConstructor: Constructor<Native> = this.constructorRef ?:
            Native::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType,
                        AdOptions.Native::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Required keys are still checked before the call, so a missing adNetwork fails the
            // same way on both paths; options_ is null here, and null fills the marker slot.
            return localConstructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                nativeVideoOnly ?: throw Util.missingProperty("nativeVideoOnly",
                    "nativeVideoOnly", reader),
                options_,
                mask,
                null
            )
        }
    }

    /**
     * Writes all six keys in a fixed order, including options even when it holds its default, so
     * the output always carries every key that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: Native?) {
        if (value_ == null) {
            // A null value is rejected rather than written as JSON null; wrapping this adapter
            // with nullSafe() handles nulls before this point.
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
        writer.name("nativeVideoOnly")
        booleanAdapter.toJson(writer, value_.nativeVideoOnly)
        writer.name("options")
        optionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
