/*
 * Converts an OrientationPosition to and from a JSON object with up to four keys, left, top, right
 * and bottom, each read and written through the SidePosition adapter. Reading follows the same
 * mask scheme as the Position adapter: each key found clears one bit. Unless all four were seen,
 * the reflective defaults constructor builds the object, with the mask telling it which sides to
 * default; it is cached after its first lookup. Unknown keys are skipped.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.position.Position.OrientationPosition
import ir.tapsell.mediation.billboard.ad.draw.position.Position.SidePosition
import java.lang.reflect.Constructor

internal class Position_OrientationPositionJsonAdapter(moshi: Moshi) : JsonAdapter<OrientationPosition>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "left",
        "top",
        "right",
        "bottom",
    )

    private val sidePositionAdapter: JsonAdapter<SidePosition> =
        moshi.adapter(SidePosition::class.java, emptySet(), "left")

    @Volatile
    private var constructorRef: Constructor<OrientationPosition>? = null

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("Position.OrientationPosition").append(')')
    }

    override fun fromJson(reader: JsonReader): OrientationPosition {
        var left: SidePosition? = null
        var top: SidePosition? = null
        var right: SidePosition? = null
        var bottom: SidePosition? = null

        // Bits 0 to 3 stand for left, top, right and bottom, in that order.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its whole value are consumed, so nested objects under
                    // unknown keys do not disturb the loop.
                    reader.skipValue()
                }

                0 -> {
                    // Unlike the Position adapter, there is no null check here: an explicit null
                    // leaves the side null, which matches its default, and still clears the bit.
                    left = sidePositionAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    top = sidePositionAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    right = sidePositionAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    bottom = sidePositionAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared; if, say, only left and top came, the mask is
        // -4 and right and bottom take their null defaults.
        if (mask == -16) {
            return OrientationPosition(
                left,
                top,
                right,
                bottom
            )
        }

        // Some fields are missing: use the synthetic constructor that fills in defaults
        val constructor = constructorRef ?: OrientationPosition::class.java.getDeclaredConstructor(
            SidePosition::class.java,
            SidePosition::class.java,
            SidePosition::class.java,
            SidePosition::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return constructor.newInstance(left, top, right, bottom, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: OrientationPosition?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // All four names are always written, even for sides that are null, and a null is passed to
        // the side adapter as it is.
        writer.name("left")
        sidePositionAdapter.toJson(writer, value.left)

        writer.name("top")
        sidePositionAdapter.toJson(writer, value.top)

        writer.name("right")
        sidePositionAdapter.toJson(writer, value.right)

        writer.name("bottom")
        sidePositionAdapter.toJson(writer, value.bottom)

        writer.endObject()
    }
}
