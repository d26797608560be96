/*
 * Reads and writes RawAdNetworkAdConfig.Banner as a JSON object through Moshi, passing each
 * property to a String, Time or AdOptions adapter that is looked up once when the adapter is
 * built. fromJson gathers values into locals and then calls the primary constructor, or a cached
 * default-argument constructor found by reflection when options is absent. toJson writes the five
 * keys in table order.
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

internal class RawAdNetworkAdConfig_BannerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RawAdNetworkAdConfig.Banner>() {
    /**
     * The order must match the when branches in fromJson: selectName returns 0 for adNetwork
     * through 4 for options, and -1 for any unknown key.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId",
        "gapTime", "timeout", "options")

    /**
     * Shared by adNetwork and zoneId; timeAdapter likewise serves both gapTime and timeout.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "adNetwork")

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions> = moshi.adapter(AdOptions::class.java,
        emptySet(), "options")

    @Volatile
    private var cachedConstructor: Constructor<RawAdNetworkAdConfig.Banner>? = null

    /**
     * 49 is the exact output length: 21 prefix characters, 27 for the class name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(49) {
            append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Banner").append(')') }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Banner {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // A set bit i means constructor parameter i takes its Kotlin default; only bit 4, for
        // options, is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                // An explicit JSON null throws here, while an absent key leaves the local null and
                // fails with missingProperty after the loop; repeated keys keep the last value.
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
                    // -1 (0xFFFFFFFF) with bit 0x10 cleared gives 0xFFFFFFEF, the value tested
                    // after the loop.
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
        // This is true only if options was read, so the cast below never sees null.
        return if (mask == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.Banner(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            // The synthetic constructor takes the five values, the mask and a marker, and
            // substitutes the Kotlin default for options while its bit stays set.
            val localConstructor: Constructor<RawAdNetworkAdConfig.Banner> =
                this.cachedConstructor ?: RawAdNetworkAdConfig.Banner::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Time::class.java, Time::class.java,
                        AdOptions::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.cachedConstructor = it }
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

    /**
     * A null Banner is rejected rather than written as JSON null, so callers that need null output
     * must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RawAdNetworkAdConfig.Banner?): Unit {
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
        adOptionsAdapter.toJson(writer, value.options)
        writer.endObject()
    }
}
