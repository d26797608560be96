/*
 * Reads and writes an OrientationPosition as a JSON object with optional left, top, right and
 * bottom members, all parsed by one shared SidePosition adapter. fromJson records the members it
 * finds in a bit mask. When all four appear it builds the object directly; otherwise it uses a
 * cached reflective constructor that gives absent members their Kotlin defaults. Unlike the
 * Position adapter, it accepts a side given as JSON null and stores it as null. toJson writes all
 * four names in a fixed order.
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

internal class Position_OrientationPositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrientationPosition>() {
    /**
     * selectName returns the index in this list: left 0, top 1, right 2, bottom 3, matching the
     * bits cleared in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "left",
            "top",
            "right",
            "bottom",
        )

    /**
     * The same SidePosition adapter is used for all four sides; the name left passed here does not
     * limit it to that member.
     */
    private val sidePositionAdapter: JsonAdapter<SidePosition> =
        moshi.adapter<SidePosition>(
            SidePosition::class.java,
            emptySet(),
            "left",
        )

    override fun toString(): String = buildString(50) { append("GeneratedJsonAdapter(").append("Position.OrientationPosition").append(')') }

    override fun fromJson(reader: JsonReader): OrientationPosition {
        var left: SidePosition? = null
        var top: SidePosition? = null
        var right: SidePosition? = null
        var bottom: SidePosition? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask: Int

        reader.beginObject()
        // Bits 0 to 3 stand for left, top, right and bottom; a set bit means that member has not
        // been seen.
        mask = -1
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and clearing its bit a second time
            // changes nothing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // There is no null check, so "left": null stores null and counts as present,
                    // while an absent key takes the default.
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
        // -16 means bits 0 to 3 are all cleared. If only left and top appear, the mask is -1 & ~1
        // & ~2 = -4, so bits 2 and 3 stay set and right and bottom take their defaults.
        return if (mask == -16) {
            OrientationPosition(
                left = left,
                top = top,
                right = right,
                bottom = bottom,
            )
        } else {
            // Missing properties fall back to the defaults of the synthetic constructor.
            constructorRef
                ?: (
                    OrientationPosition::class.java.getDeclaredConstructor(
                        SidePosition::class.java,
                        SidePosition::class.java,
                        SidePosition::class.java,
                        SidePosition::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
                )
                .newInstance(
                    left,
                    top,
                    right,
                    bottom,
                    mask,
                    null,
                )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: OrientationPosition?,
    ) {
        // Writing a null OrientationPosition throws; wrap the adapter with nullSafe() where null
        // must be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Each side's name is written even when its value is null; sidePositionAdapter decides
        // what is written for a null side.
        writer.name("left")
        sidePositionAdapter.toJson(
            writer,
            value.left,
        )
        writer.name("top")
        sidePositionAdapter.toJson(
            writer,
            value.top,
        )
        writer.name("right")
        sidePositionAdapter.toJson(
            writer,
            value.right,
        )
        writer.name("bottom")
        sidePositionAdapter.toJson(
            writer,
            value.bottom,
        )
        writer.endObject()
    }

    /**
     * Holds the constructor used for defaults after its first lookup. It is stored without
     * locking, so two first calls made at the same time may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<OrientationPosition>? = null
}
