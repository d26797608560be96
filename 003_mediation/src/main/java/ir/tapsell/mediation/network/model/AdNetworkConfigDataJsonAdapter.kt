/*
 * Converts AdNetworkConfigData to and from a JSON object keyed name, appKey, appId and timeout,
 * handing each value to an adapter obtained from the given Moshi. Reading collects the four values
 * and records in a bit mask which defaulted ones appeared. It then uses the plain constructor when
 * both appeared, or a reflective defaults-aware constructor otherwise. Writing always emits all
 * four keys in that fixed order.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkConfigData>() {
    /**
     * Positions here are the cases matched in fromJson: 0 name, 1 appKey, 2 appId, 3 timeout.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "appKey", "appId", "timeout")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val appIdAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val timeoutAdapter: JsonAdapter<Time> =
        moshi.adapter(Time::class.java, emptySet(), "timeout")

    /**
     * Resolved once by reflection and reused; concurrent first calls may each resolve it, and the
     * last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkConfigData>? = null

    override fun fromJson(reader: JsonReader): AdNetworkConfigData? {
        var name: String? = null
        var key: String? = null
        var id: String? = null
        var timeout: Time? = null
        // A cleared bit marks a defaulted property that was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options are dropped along with their value, so extra fields
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for name or appKey throws at once, while an absent key
                    // fails only after the object ends.
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                }

                1 -> key = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("key", "appKey", reader)
                2 -> {
                    id = appIdAdapter.fromJson(reader)
                    // Clearing bit 2 records that appId was given, even as null, so its Kotlin
                    // default is not applied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeout", "timeout", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: all four keys give -1 & ~4 & ~8 = 0xfffffff3, so the direct constructor runs;
        // omitting timeout leaves bit 3 set and the reflective path is taken.
        if (mask0 == 0xfffffff3.toInt()) {
            return AdNetworkConfigData(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                key = key ?: throw Util.missingProperty("key", "appKey", reader),
                id = id,
                timeout = timeout as Time
            )
        } else {
            // This synthetic constructor takes the four values, the mask whose set bits select
            // defaults, and a marker passed as null.
            val localConstructor: Constructor<AdNetworkConfigData> = constructorRef
                ?: AdNetworkConfigData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                key ?: throw Util.missingProperty("key", "appKey", reader),
                id,
                timeout,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkConfigData?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("appKey")
        stringAdapter.toJson(writer, value_.key)
        writer.name("appId")
        // The nullable adapter lets a null id through instead of rejecting it.
        appIdAdapter.toJson(writer, value_.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value_.timeout)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("AdNetworkConfigData").append(')')
        }
    }
}
