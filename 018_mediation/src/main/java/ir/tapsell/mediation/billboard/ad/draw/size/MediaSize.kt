/*
 * Pairs a portrait and a landscape MediaOrientationSize, narrowing the properties inherited from
 * Size to the media-specific orientation type.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.internal.ImageScaleMode

@JsonClass(generateAdapter = true)
public data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize
) : Size(
    portrait = portrait,
    landscape = landscape
) {
    /**
     * Every field may be omitted, and a missing resizeMode becomes ImageScaleMode.FIT.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ImageScaleMode = ImageScaleMode.FIT
    ) : OrientationSize(
        width = width,
        height = height,
        dimensionRatio = dimensionRatio,
        padding = padding
    )
}
