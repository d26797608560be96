/*
 * Reads and writes Shape.AllRounded as a JSON object with the single key radius, and leaves the
 * constructor's own default in place when that key is absent. A bit mask records whether radius
 * was read. If it was, the normal constructor is called; otherwise a reflective call passes the
 * mask so that Kotlin substitutes the default value.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
internal class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {
    private val options = JsonReader.Options.of("radius")

    private val intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "radius")

    @Volatile
    private var constructorRef: Constructor<Shape.AllRounded>? = null

    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        // The 0 is only a placeholder for the primitive slot; when radius is absent its mask bit
        // stays set and the constructor ignores this value.
        var radius: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius", reader)
                    // Clearing bit 0 marks radius as supplied, turning -1 into 0xfffffffe, the
                    // value the check after the loop looks for.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffffe.toInt()) {
            Shape.AllRounded(
                radius as Int
            )
        } else {
            // Kotlin's defaults constructor takes radius, the mask and a marker; it is looked up
            // on first need and cached, and @Volatile makes the cached reference visible to other
            // threads.
            val localConstructor: Constructor<Shape.AllRounded> = this.constructorRef ?: Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            localConstructor.newInstance(
                    radius,
                    mask0,
            null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Shape.AllRounded?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38).apply { append("GeneratedJsonAdapter(Shape.AllRounded)") }.toString()
    }
}
