/*
 * Converts a SidePosition to and from a JSON object with the keys elementTag, elementSide and
 * margin, each handled by its own Moshi adapter. All three are required. An explicit null raises
 * unexpectedNull during the loop, and an absent key raises missingProperty after it. So, unlike
 * the other two adapters, no defaults constructor is needed.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.position.Position.SidePosition

internal class Position_SidePositionJsonAdapter(moshi: Moshi) : JsonAdapter<SidePosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "elementTag",
        "elementSide",
        "margin",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "elementTag"
    )

    private val elementSideAdapter: JsonAdapter<Position.ElementSide> =
        moshi.adapter(Position.ElementSide::class.java, emptySet(), "elementSide")

    /**
     * Looked up for the primitive int type, since margin is a non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "margin")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Position.SidePosition").append(')')
    }

    override fun fromJson(reader: JsonReader): SidePosition {
        var elementTag: String? = null
        var elementSide: Position.ElementSide? = null
        var margin: Int? = null

        reader.beginObject()
        // If a key repeats, the later value overwrites the earlier one; unknown keys are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    elementTag = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "elementTag",
                        "elementTag",
                        reader
                    )
                }

                1 -> {
                    elementSide = elementSideAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "elementSide",
                        "elementSide",
                        reader
                    )
                }

                2 -> {
                    margin = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "margin",
                        "margin",
                        reader
                    )
                }
            }
        }
        reader.endObject()
        // The checks run in the order elementTag, elementSide, margin, so when several keys are
        // absent only the first is reported; passing them also lets the compiler treat all three
        // as non-null for the constructor below.
        margin =
            if (elementTag == null) throw missingProperty("elementTag", "elementTag", reader) else if (elementSide == null) throw missingProperty(
                "elementSide",
                "elementSide",
                reader
            ) else margin
                ?: throw missingProperty("margin", "margin", reader)

        return SidePosition(elementTag, elementSide, margin)
    }

    override fun toJson(writer: JsonWriter, value: SidePosition?) {
        // Null is refused rather than written, as in the other two adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Properties are written in the same order as the options list, so the keys always come
        // out as elementTag, elementSide, margin.
        writer.beginObject()
        writer.name("elementTag")
        stringAdapter.toJson(writer, value.elementTag)

        writer.name("elementSide")
        elementSideAdapter.toJson(writer, value.elementSide)

        writer.name("margin")
        intAdapter.toJson(writer, value.margin)

        writer.endObject()
    }
}
