/*
 * Maps RawAdNetworkAdConfig.Interstitial to and from a JSON object with the same five keys and
 * rules used for banners. adNetwork, zoneId, gapTime and timeout are required and must not be
 * null, while options may be left out. fromJson reads keys in any order and ignores unknown ones.
 * It records in a mask whether options arrived, and that mask picks between the direct constructor
 * and a reflective one that fills in the class default. toJson always emits all five keys in a
 * fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.StringDecoder
import java.lang.reflect.Constructor

class RawAdNetworkAdConfig_InterstitialJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Interstitial>() {


    override fun toString(): String = StringDecoder.decode(
        55,
        "GeneratedJsonAdapter(RawAdNetworkAdConfig.Interstitial)",
        "StringBuilder(capacity).\u2026builderAction).toString()"
    )

    /**
     * These indices drive the when in fromJson, so adding or reordering a name requires changing
     * the branches to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
            "options")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")
    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(),
            "options")

    // Cached synthetic constructor that applies the default for "options"
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Interstitial>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Interstitial {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // The value -1 has all 32 bits set; clearing bit 4 (value 16) gives -17, which marks
        // options as supplied rather than defaulted.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> adNetwork = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("adNetwork", "adNetwork", reader)
                1 -> zoneId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("zoneId", "zoneId", reader)
                2 -> gapTime = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("gapTime", "gapTime", reader)
                3 -> timeout = timeAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeout", "timeout", reader)
                4 -> {
                    options = optionsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("options_", "options", reader)
                    // Mask to exclude "options" (bit pos: 4)
                    // 11110_1111 = -17
                    mask = mask and -17
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is consumed together with its value, so the reader stays
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        // The checks for required keys run only after the closing brace, so a missing zoneId is
        // reported after every key that is present has been read and checked for null.
        reader.endObject()
        // When options is present the plain constructor avoids reflection; options!! cannot fail
        // here, because bit 4 is cleared only after options is assigned.
        if (mask == -17) {
            return RawAdNetworkAdConfig.Interstitial(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
                    reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options!!)
        }
        // The parameter list is the five fields, then the int mask, then the marker type; it must
        // match the class's synthetic constructor, or getDeclaredConstructor throws
        // NoSuchMethodException.
        val localConstructor: Constructor<RawAdNetworkAdConfig.Interstitial> = this.constructorRef
                ?: RawAdNetworkAdConfig.Interstitial::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // On this path options is null and the mask is -1, so bit 4 tells Interstitial to apply
        // its own default for options.
        return localConstructor.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
                    reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options,
                    mask,
                    /* DefaultConstructorMarker */ null)
    }

    /**
     * A null value throws, so nullable output must go through nullSafe; options is written even
     * when it holds the default.
     */
    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Interstitial?) {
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
