/*
 * Reads and writes AdOptions.Native as JSON through Moshi, mapping the single "autoPlay" key to a
 * Boolean. fromJson walks the object, skips unknown keys and records in a bit mask which fields
 * appeared. If autoPlay was present it calls the normal constructor. Otherwise it uses the class's
 * synthetic defaults constructor, which it looks up by reflection once and caches. toJson always
 * writes autoPlay.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AdOptions_NativeJsonAdapter(moshi: Moshi) : JsonAdapter<AdOptions.Native>() {
    private val options: JsonReader.Options = JsonReader.Options.of("autoPlay")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.javaPrimitiveType!!, emptySet(),
        "autoPlay"
    )

    // Synthetic defaults constructor, cached after first lookup
    @Volatile
    private var constructorRef: Constructor<AdOptions.Native>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AdOptions.Native").append(')')
    }

    override fun fromJson(reader: JsonReader): AdOptions.Native {
        var autoPlay = false
        // Each set bit marks a field not yet seen. Reading autoPlay clears bit 0, so -1 becomes
        // -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for autoPlay throws instead of falling back to the default.
                    autoPlay = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("autoPlay", "autoPlay", reader)
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask0 == -2) {
            return AdOptions.Native(autoPlay)
        }
        // Some fields were absent: let the constructor apply their default values
        val localConstructor = constructorRef
            ?: AdOptions.Native::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // With mask0 still -1, bit 0 tells the constructor to ignore the passed false and apply
        // autoPlay's declared default.
        return localConstructor.newInstance(autoPlay, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: AdOptions.Native?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("autoPlay")
        booleanAdapter.toJson(writer, value.autoPlay)
        writer.endObject()
    }
}
