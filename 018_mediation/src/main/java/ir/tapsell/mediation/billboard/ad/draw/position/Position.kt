/*
 * Describes where an element is placed, with separate anchors for portrait and landscape, each of
 * which may pin any of its four sides to a side of another element named by tag, with a margin;
 * every level is read and written as JSON by its own adapter.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.internal.Edge

@JsonClass(generateAdapter = true)
internal data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition()
) {

    @JsonClass(generateAdapter = true)
    internal data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null
    )

    @JsonClass(generateAdapter = true)
    internal data class SidePosition(
        val elementTag: String,
        val elementSide: Edge,
        val margin: Int
    )
}
