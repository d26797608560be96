/*
 * Reads and writes the rewarded ad-network ad config as a JSON object of five fields using Moshi.
 * fromJson matches each name against a fixed option list, hands values to child adapters, and uses
 * a bit mask to record whether the defaulted options field appeared. It then calls either the
 * primary constructor or a reflectively found defaults constructor, which is cached in a volatile
 * field. toJson always writes all five fields in a fixed order.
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

internal class RawAdNetworkAdConfig_RewardedJsonAdapter(moshi: Moshi) :
    JsonAdapter<RawAdNetworkAdConfig.Rewarded>() {
    /**
     * Each name's index in this list is what selectName returns, so the when branches below depend
     * on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adNetwork",
        "zoneId",
        "gapTime",
        "timeout",
        "options"
    )

    /**
     * Shared by adNetwork and zoneId; the last argument names the field for Moshi's error
     * reporting.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "adNetwork")

    private val timeAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "gapTime")

    private val adOptionsAdapter: JsonAdapter<AdOptions?> =
        moshi.adapter(AdOptions::class.java, emptySet(), "options")

    /**
     * The defaults constructor is looked up lazily; concurrent first calls may each look it up,
     * and whichever is written last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RawAdNetworkAdConfig.Rewarded>? = null

    /**
     * Capacity 51 is the exact length: 21 characters for the prefix, 29 for the class name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkAdConfig.Rewarded").append(')')
    }

    override fun fromJson(reader: JsonReader): RawAdNetworkAdConfig.Rewarded {
        var adNetwork: String? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        var options: AdOptions? = null
        // Starts with all bits set; clearing bit 4 (0x10) records that options was read, while a
        // bit left set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adNetwork = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("adNetwork", "adNetwork", reader)
                }
                1 -> {
                    zoneId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("zoneId", "zoneId", reader)
                }
                2 -> {
                    gapTime = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("gapTime", "gapTime", reader)
                }
                3 -> {
                    timeout = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                }
                4 -> {
                    // Although the adapter type is nullable, an explicit JSON null still throws
                    // here, so options is either a non-null object or left to its default.
                    options = adOptionsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("options_", "options", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Example: with all five fields present, mask0 is -17 (0xffffffef) and the primary
        // constructor runs; without options, mask0 stays -1 and the else branch runs. Required
        // fields are checked only after the whole object is read.
        return if (mask0 == 0xffffffef.toInt()) {
            RawAdNetworkAdConfig.Rewarded(
                adNetwork = adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options = options as AdOptions
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef
            val constructor = constructorRef
                ?: RawAdNetworkAdConfig.Rewarded::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Time::class.java,
                    Time::class.java, AdOptions::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing mask and null fill the Int and marker parameters; when options is
            // absent it is passed as null, and because bit 4 is still set the default is used
            // instead.
            constructor.newInstance(
                adNetwork ?: throw Util.missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw Util.missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw Util.missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
                options,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RawAdNetworkAdConfig.Rewarded?) {
        // A null value throws, so callers that need null output must wrap this adapter with
        // nullSafe().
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
        adOptionsAdapter.toJson(writer, value_.options)
        writer.endObject()
    }
}
