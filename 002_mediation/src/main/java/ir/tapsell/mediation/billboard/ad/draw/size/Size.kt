/*
 * Per-orientation layout sizes. Portrait and landscape default to an empty OrientationSize, whose
 * width, height, ratio and padding all default to null.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Size(
    open val portrait: OrientationSize = OrientationSize(),
    open val landscape: OrientationSize = OrientationSize(),
) {
    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        open val width: DimensionSize? = null,
        open val height: DimensionSize? = null,
        open val dimensionRatio: String? = null,
        open val padding: Padding? = null,
    )
}
