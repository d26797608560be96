/*
 * Describes where a billboard element sits, separately for portrait and landscape. Each of the
 * element's four sides may be tied, with a margin, to a side of another element named by its tag.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition =  OrientationPosition(),
    val landscape: OrientationPosition =  OrientationPosition()
) {

    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val left: SidePosition? = null,
        val top: SidePosition? = null,
        val right: SidePosition? = null,
        val bottom: SidePosition? = null)

    /**
     * ref gives each side a fixed number from 1 to 4.
     */
    enum class ElementSide(val ref: Int) {
        LEFT(1),
        RIGHT(2),
        TOP(3),
        BOTTOM(4)
    }


    @JsonClass(generateAdapter = true)
    data class SidePosition(
        val elementTag: String,
        val elementSide: ElementSide,
        val margin: Int
    )
}
