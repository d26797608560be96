/*
 * Reads and writes RawAdNetworkAdConfig.Banner as a JSON object with five keys. adNetwork, zoneId,
 * gapTime and timeout are required, and options may be left out. Adapters taken from the Moshi
 * instance at construction convert each value to a String, Time or AdOptions. fromJson collects
 * the values into locals and uses a bit mask to record whether options was seen. It then builds
 * the Banner with its plain constructor, or with a cached reflective constructor that lets the
 * class apply its own default for options.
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

class RawAdNetworkAdConfig_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {
    override fun toString(): String = StringDecoder.decode(
        49,
        "GeneratedJsonAdapter(RawAdNetworkAdConfig.Banner)",
        "StringBuilder(capacity).\u2026builderAction).toString()"
    )

    /**
     * A name's position in this list is the index that selectName returns, so the order must match
     * branches 0 to 4 in fromJson; names not in the list return -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
            "options")

    /**
     * One String adapter serves both adNetwork and zoneId, and one Time adapter serves both
     * gapTime and timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "adNetwork")
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(), "gapTime")
    private val optionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java, emptySet(),
            "options")

    // Cached synthetic constructor that applies the default for "options"
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Banner>? = null

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // All bits start set, and a set bit tells the reflective constructor to use the default
        // for that parameter; only bit 4, for options, is ever cleared.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // If a key appears twice, its last value wins; a JSON null for any key throws at
                // once rather than falling back to a default.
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
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -17 means options was read, so every argument is known and the plain
        // constructor is called; a body without "options" leaves the mask at -1 and takes the
        // reflective path below.
        if (mask == -17) {
            return RawAdNetworkAdConfig.Banner(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
                    reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options!!)
        }
        // The constructor is looked up once and then stored; two threads may both look it up
        // before the store, and either result works.
        val localConstructor: Constructor<RawAdNetworkAdConfig.Banner> = this.constructorRef
                ?: RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Time::class.java, Time::class.java, AdOptions::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Options is passed as null with bit 4 still set, so the class substitutes its default;
        // the four required keys still throw if they are absent.
        return localConstructor.newInstance(adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork",
                    reader),
                    zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                    gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                    timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                    options,
                    mask,
                    /* DefaultConstructorMarker */ null)
    }

    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Banner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Options is always written, even when it holds the class default, so a round trip turns
        // an absent key into an explicit one.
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
