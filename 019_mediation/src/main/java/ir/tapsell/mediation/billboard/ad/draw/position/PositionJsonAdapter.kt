/*
 * Reads and writes a Position as a JSON object with portrait and landscape members, both parsed by
 * one shared OrientationPosition adapter. fromJson records in a bit mask which members appeared.
 * If both appeared it calls the plain constructor; otherwise it calls a cached reflective
 * constructor that gives missing members their Kotlin defaults. toJson always writes both members,
 * in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.position.Position.OrientationPosition

import java.lang.reflect.Constructor

internal class PositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position>() {
    /**
     * selectName returns the index in this list, 0 for portrait and 1 for landscape, and the
     * branches in fromJson match on it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "portrait",
            "landscape",
        )

    /**
     * This one adapter also reads landscape, although it was looked up with the name portrait.
     */
    private val orientationAdapter: JsonAdapter<OrientationPosition> =
        moshi.adapter<OrientationPosition>(
            OrientationPosition::class.java,
            emptySet(),
            "portrait",
        )

    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("Position").append(')') }

    override fun fromJson(reader: JsonReader): Position {
        var portrait: OrientationPosition? = null
        var landscape: OrientationPosition? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask: Int

        reader.beginObject()
        // -1 has every bit set; bit 0 stands for portrait and bit 1 for landscape, and a set bit
        // means the member has not been read.
        mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value, so extra fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null here throws. A missing key does not throw and is
                    // handled after the loop.
                    portrait =
                        orientationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("portrait", "portrait", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    landscape =
                        orientationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("landscape", "landscape", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, meaning both members were read. If only portrait
        // appears the mask is -2, and the bit 1 still set tells the synthetic constructor to use
        // the default for landscape.
        return if (mask == -4) {
            Position(
                portrait = portrait as OrientationPosition,
                landscape = landscape as OrientationPosition,
            )
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor.
            constructorRef
                ?: (
                    Position::class.java.getDeclaredConstructor(
                        OrientationPosition::class.java,
                        OrientationPosition::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
                )
                .newInstance(
                    portrait,
                    landscape,
                    mask,
                    null,
                )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Position?,
    ) {
        // A null Position cannot be written; callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portrait")
        orientationAdapter.toJson(
            writer,
            value.portrait,
        )
        writer.name("landscape")
        orientationAdapter.toJson(
            writer,
            value.landscape,
        )
        writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<Position>? = null
}
