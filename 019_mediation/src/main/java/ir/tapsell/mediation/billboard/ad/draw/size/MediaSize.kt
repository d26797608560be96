/*
 * Describes a media element's size for portrait and landscape, each an orientation size that adds
 * a resize mode to the base size fields.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ScaleType

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(portrait, landscape) {
    /**
     * Every base field is optional and passed through to Size.OrientationSize, while resizeMode
     * defaults to FIT.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ScaleType = ScaleType.FIT
    ) : Size.OrientationSize(width, height, dimensionRatio, padding)
}
