/*
 * Converts between JSON and RawAdNetworkConfig with Moshi. name and appKey are required, while
 * appId and timeout have constructor defaults. fromJson tracks in a bit mask which of those two
 * defaulted fields were present. It uses the primary constructor only when both were present, and
 * otherwise uses a cached, reflectively found defaults constructor.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

class RawAdNetworkConfigJsonAdapter(moshi: Moshi) : JsonAdapter<RawAdNetworkConfig>() {
    /**
     * The order fixes the indices that selectName returns for the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Unlike stringAdapter, this adapter accepts a JSON null, so appId can be explicitly null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )

    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "timeout"
    )

    @Volatile
    private var constructorRef: Constructor<RawAdNetworkConfig>? = null

    /**
     * 40 = 21 for the prefix + 18 for the class name + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RawAdNetworkConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): RawAdNetworkConfig {
        var name: String? = null
        var appKey: String? = null
        var appId: String? = null
        var timeout: Time? = null
        // Bit 2 (0x4) stands for appId and bit 3 (0x8) for timeout, matching their constructor
        // positions; bits 0 and 1 are never cleared because name and appKey have no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    appKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("key", "appKey", reader)
                }
                2 -> {
                    appId = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit null
                    // replaces appId's default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    timeout = timeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                else -> {}
            }
        }
        reader.endObject()
        // Example: with appId and timeout both present, -1 with bits 2 and 3 cleared gives
        // 0xfffffff3 (-13) and the primary constructor runs. With only appId present, mask0 is
        // 0xfffffffb, so the reflective path runs with bit 3 set and timeout takes its default.
        return if (mask0 == 0xfffffff3.toInt()) {
            RawAdNetworkConfig(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                appKey = appKey ?: throw Util.missingProperty("key", "appKey", reader),
                appId = appId,
                timeout = timeout as Time
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val constructorRef = this.constructorRef
            val constructor = constructorRef
                ?: RawAdNetworkConfig::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java,
                    Time::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // A missing timeout is passed as null; because bit 3 is still set, the constructor
            // substitutes its default.
            constructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                appKey ?: throw Util.missingProperty("key", "appKey", reader),
                appId,
                timeout,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RawAdNetworkConfig?) {
        if (value_ == null) {
            // Null input throws; wrap the adapter with nullSafe() to write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("appKey")
        stringAdapter.toJson(writer, value_.appKey)
        writer.name("appId")
        // appId is written as JSON null when it has no value.
        nullableStringAdapter.toJson(writer, value_.appId)
        writer.name("timeout")
        timeAdapter.toJson(writer, value_.timeout)
        writer.endObject()
    }
}
