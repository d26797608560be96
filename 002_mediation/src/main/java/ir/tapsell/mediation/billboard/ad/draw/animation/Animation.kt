/*
 * Defines four animation kinds: translation, scale, rotation and fade. Each kind has a
 * Moshi-generated adapter and carries its own AnimationConfig. Translation and Scale take separate
 * lists of X and Y values, while Rotation and Fade take a single list.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

public sealed interface Animation {
    /**
     * Every kind must supply this config; there is no default for it in any of the four classes.
     */
    public val config: AnimationConfig

    @JsonClass(generateAdapter = true)
    public data class Translation(
        @Json(name = "valuesOfX")
        public val valuesOfX: List<Float>,
        @Json(name = "valuesOfY")
        public val valuesOfY: List<Float>,
        override val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    public data class Scale(
        @Json(name = "valuesOfX")
        public val valuesOfX: List<Float>,
        @Json(name = "valuesOfY")
        public val valuesOfY: List<Float>,
        public val pivotX: Float = 0.5f,
        public val pivotY: Float = 0.5f,
        override val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    public data class Rotation(
        public val values: List<Float>,
        public val pivotX: Float = 0.5f,
        public val pivotY: Float = 0.5f,
        override val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    public data class Fade(
        public val values: List<Float>,
        override val config: AnimationConfig
    ) : Animation
}
