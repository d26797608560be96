/*
 * Converts a Position to and from a JSON object with the keys portrait and landscape, handing each
 * value to the adapter Moshi supplies for OrientationPosition. While reading, a bit mask records
 * which keys appeared. When both did, the normal constructor is called. Otherwise the Kotlin
 * default-arguments constructor is found by reflection, cached, and called with the mask so absent
 * keys get their defaults.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.billboard.ad.draw.position.Position.OrientationPosition
import java.lang.reflect.Constructor

internal class PositionJsonAdapter(moshi: Moshi) : JsonAdapter<Position>() {
    /**
     * The order here fixes the indices selectName returns: 0 for portrait, 1 for landscape, -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "portrait",
        "landscape",
    )

    private val orientationPositionAdapter: JsonAdapter<OrientationPosition> =
        moshi.adapter(OrientationPosition::class.java, emptySet(), "portrait")

    /**
     * Filled on the first read that has a missing key, and volatile so other threads see the
     * cached constructor; a racing thread that also looks it up only stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Position>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Position").append(')')
    }

    override fun fromJson(reader: JsonReader): Position {
        var portrait: OrientationPosition? = null
        var landscape: OrientationPosition? = null

        // All bits set means every property still needs its default; each key that is read clears
        // its own bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is rejected here, while a missing key falls back to the
                    // default.
                    portrait = orientationPositionAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "portrait",
                        "portrait",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    landscape = orientationPositionAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "landscape",
                        "landscape",
                        reader
                    )
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, so this holds only when both keys were present; with
        // only portrait present the mask is -2 and landscape is defaulted.
        if (mask == -4)
            return Position(
                portrait as OrientationPosition,
                landscape as OrientationPosition
            )

        // Some fields are missing: use the synthetic constructor that fills in defaults
        val constructor = constructorRef ?: Position::class.java.getDeclaredConstructor(
            OrientationPosition::class.java,
            OrientationPosition::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return constructor.newInstance(portrait, landscape, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Position?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("portrait")
        orientationPositionAdapter.toJson(writer, value.portrait)

        writer.name("landscape")
        orientationPositionAdapter.toJson(writer, value.landscape)

        writer.endObject()
    }
}
