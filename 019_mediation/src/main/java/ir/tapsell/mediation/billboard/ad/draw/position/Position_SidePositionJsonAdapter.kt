/*
 * Converts between a JSON object and Position.SidePosition with Moshi, reading and writing the
 * keys elementTag, elementSide and margin. Each value goes through a delegate adapter taken from
 * the Moshi instance in the constructor, so elementSide parsing follows whatever adapter Moshi
 * holds for Position.ElementSide. All three properties are required on reading, and none may be
 * JSON null.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
internal class Position_SidePositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position.SidePosition>() {
    /**
     * The order of these names fixes the indices that selectName returns: 0, 1 and 2 in the when
     * below, and -1 for any other key.
     */
    private val options = JsonReader.Options.of("elementTag", "elementSide", "margin")

    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "elementTag")

    private val elementSideAdapter = moshi.adapter(Position.ElementSide::class.java, emptySet(), "elementSide")

    private val intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "margin")

    override fun fromJson(reader: JsonReader): Position.SidePosition {
        // The locals start null, so a null after the loop marks a key that never appeared; if a
        // key repeats, the last value wins.
        var elementTag: String? = null
        var elementSide: Position.ElementSide? = null
        var margin: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> elementTag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementTag", "elementTag",
                        reader)
                1 -> elementSide = elementSideAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elementSide",
                        "elementSide", reader)
                2 -> margin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("margin", "margin", reader)
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // input do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are detected only here, after the whole object is consumed; an explicit
        // JSON null was already rejected inside the loop by unexpectedNull.
        return Position.SidePosition(
                elementTag ?: throw Util.missingProperty("elementTag", "elementTag", reader),
                elementSide ?: throw Util.missingProperty("elementSide", "elementSide", reader),
                margin ?: throw Util.missingProperty("margin", "margin", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Position.SidePosition?) {
        // Writing null is refused; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value_.elementTag)
        writer.name("elementSide")
        elementSideAdapter.toJson(writer, value_.elementSide)
        writer.name("margin")
        intAdapter.toJson(writer, value_.margin)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(43).apply { append("GeneratedJsonAdapter(Position.SidePosition)") }.toString()
    }
}
