/*
 * Converts AdNetworkFillResponse to and from JSON with Moshi, delegating each property to its own
 * adapter built once in the constructor. fromJson accepts keys in any order and records in a
 * bitmask which defaultable properties appeared. When all of them appeared it calls the primary
 * constructor; otherwise it uses Kotlin's synthetic defaults constructor, found by reflection and
 * cached. toJson writes all five properties in a fixed order.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.core.utils.common.Time
import java.lang.reflect.Constructor

class AdNetworkFillResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdNetworkFillResponse>() {
    /**
     * The order of these strings fixes the indices 0 to 4 that selectName returns in fromJson, so
     * reordering them would send values to the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "status", "latency", "errorMessage",
        "subNetworksResponse")

    private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val statusAdapter: JsonAdapter<AdNetworkFillStatus> =
        moshi.adapter(AdNetworkFillStatus::class.java, emptySet(), "status")

    private val latencyAdapter: JsonAdapter<Time?> = moshi.adapter(Time::class.java, emptySet(),
        "latency")

    private val errorMessageAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The element type is AdNetworkFillResponse itself, so nested sub-network lists are parsed
     * recursively through whatever adapter Moshi resolves for that type.
     */
    private val subNetworksResponseAdapter: JsonAdapter<List<AdNetworkFillResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AdNetworkFillResponse::class.java),
        emptySet(), "subNetworksResponse")

    /**
     * Filled lazily on the first object that needs defaults; if two threads race, each looks the
     * constructor up and one write simply replaces the other.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkFillResponse>? = null

    override fun toString(): String = buildString(capacity = 43) {
        append("GeneratedJsonAdapter(").append("AdNetworkFillResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkFillResponse {
        var name: String? = null
        var status: AdNetworkFillStatus? = null
        var latency: Time? = null
        var errorMessage: String? = null
        var subNetworksResponse: List<AdNetworkFillResponse>? = null
        // Starts with every bit set; bits 1 to 4 stand for status, latency, errorMessage and
        // subNetworksResponse, and each bit is cleared when its key is read. Name has no default,
        // so bit 0 is never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for name, status or subNetworksResponse throws here, while
                // latency and errorMessage accept null.
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    latency = latencyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    errorMessage = errorMessageAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    subNetworksResponse = subNetworksResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subNetworksResponse", "subNetworksResponse", reader)
                    mask = mask and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe1 means all four bits were cleared. For example, JSON holding only name and
        // status leaves mask at 0xfffffffd, so control falls through to the reflective path below.
        if (mask == 0xffffffe1.toInt()) {
            // All parameters of the primary constructor are consumed, call it now.
            return AdNetworkFillResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                status = status as AdNetworkFillStatus,
                latency = latency,
                errorMessage = errorMessage,
                subNetworksResponse = subNetworksResponse as List<AdNetworkFillResponse>
            )
        }
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AdNetworkFillResponse> = this.constructorRef ?:
            AdNetworkFillResponse::class.java.getDeclaredConstructor(String::class.java, AdNetworkFillStatus::class.java, Time::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // Set bits in mask tell the defaults constructor which arguments to replace with their
        // declared defaults; in the example above, latency, errorMessage and subNetworksResponse
        // become null, null and an empty list, and status keeps its parsed value. A missing name
        // still throws first, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            status,
            latency,
            errorMessage,
            subNetworksResponse,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AdNetworkFillResponse?) {
        // Top-level null is rejected rather than written, so nullable use needs nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("latency")
        latencyAdapter.toJson(writer, value.latency)
        writer.name("errorMessage")
        errorMessageAdapter.toJson(writer, value.errorMessage)
        writer.name("subNetworksResponse")
        subNetworksResponseAdapter.toJson(writer, value.subNetworksResponse)
        writer.endObject()
    }
}
