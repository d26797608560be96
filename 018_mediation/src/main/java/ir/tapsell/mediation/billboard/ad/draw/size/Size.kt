/*
 * Holds size settings for portrait and landscape orientations; each orientation has an optional
 * width, height, ratio string and padding, and both default to an empty OrientationSize.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal open class Size(
    val portrait: OrientationSize = OrientationSize(),
    val landscape: OrientationSize = OrientationSize(),
) {
    @JsonClass(generateAdapter = true)
    open class OrientationSize(
        val width: DimensionSize? = null,
        val height: DimensionSize? = null,
        val dimensionRatio: String? = null,
        val padding: Padding? = null,
    )
}
