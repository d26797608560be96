/*
 * Reads and writes ExtraParams as a JSON object with two optional maps: packageParams holds
 * booleans and developerParams holds strings, and each map has its own Moshi adapter. Decoding
 * records which keys appeared in a bit mask. It then uses either the plain constructor or the
 * Kotlin defaults constructor, which it finds by reflection and caches in a volatile field.
 * Encoding always writes both keys.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class ExtraParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExtraParams>() {
    /**
     * selectName returns an entry's position in this list, so the when branches in fromJson depend
     * on this order.
     */
    private val options = JsonReader.Options.of(
        "packageParams",
        "developerParams"
    )
    private val packageParamsAdapter = moshi.adapter<Map<String, Boolean>>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java,
        Boolean::class.javaObjectType), emptySet(), "packageParams")

    private val developerParamsAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(MutableMap::class.java, String::class.java,
        String::class.java), emptySet(), "developerParams")

    @Volatile
    private var constructorRef: Constructor<ExtraParams>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ExtraParams").append(')') }

    override fun fromJson(reader: JsonReader): ExtraParams {
        var packageParams: Map<String, Boolean>? = null
        var developerParams: Map<String, String>? = null
        // All bits set means every parameter still takes its default; reading packageParams clears
        // bit 0 and reading developerParams clears bit 1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packageParams = packageParamsAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    developerParams = developerParamsAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 has bits 0 and 1 cleared, so both keys were read. If only packageParams appeared, the
        // mask is -2 and bit 1 stays set, so the defaults constructor gives developerParams its
        // declared default.
        if (mask0 == -4) {
            return ExtraParams(
                packageParams = packageParams,
                developerParams = developerParams
            )
        }
        // The reflective lookup runs on first need and is then reused; the trailing int and marker
        // parameters select the synthetic defaults constructor.
        val localConstructor: Constructor<ExtraParams> = this.constructorRef ?: ExtraParams::class.java.getDeclaredConstructor(
            Map::class.java,
            Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            packageParams,
            developerParams,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: ExtraParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("packageParams")
        packageParamsAdapter.toJson(writer, value.packageParams)
        writer.name("developerParams")
        developerParamsAdapter.toJson(writer, value.developerParams)
        writer.endObject()
    }
}
