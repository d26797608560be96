/*
 * Reads and writes the single-radius shape as a JSON object with one field. While reading, it
 * records in a bit mask whether that field appeared. If it did, the primary constructor is called.
 * Otherwise a cached reflective constructor receives the mask, so the class default fills the gap.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Shape_AllRoundedJsonAdapter(moshi: Moshi) : JsonAdapter<Shape.AllRounded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("radius")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "radius")

    @Volatile
    private var constructorRef: Constructor<Shape.AllRounded>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("Shape.AllRounded").append(')')
        }

    override fun fromJson(reader: JsonReader): Shape.AllRounded {
        var radius: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    radius = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius",
                            "radius", reader)
                    // Clearing bit 0 marks radius as supplied, so -1 becomes 0xfffffffe, which the
                    // check below treats as complete.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values instead of causing an
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            return Shape.AllRounded(
                radius = radius as Int
            )
        }
        // The constructor is looked up once and kept in the volatile field. If two threads call at
        // the same time on the first read, each may look it up, which only repeats the work.
        val localConstructor: Constructor<Shape.AllRounded> = this.constructorRef ?:
                Shape.AllRounded::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        // A set mask bit tells the constructor to use the default for that parameter, and the
        // trailing null fills the marker slot.
        return localConstructor.newInstance(
            radius,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Shape.AllRounded?) {
        // Null is refused, so callers that want null written out must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("radius")
        this.intAdapter.toJson(writer, value.radius)
        writer.endObject()
    }
}
