package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Sealed, so every Animation is one of the four nested classes and a `when` over them can be
 * exhaustive. Each class has its own generated adapter. Pivot defaults of 0.5 apply only when the
 * key is absent from JSON, not when it is null.
 */
public sealed interface Animation {
    /**
     * No class gives config a default, so a JSON object without "config" fails to parse for every
     * kind.
     */
    public val config: AnimationConfig

    /**
     * @property values of Alpha for each frame
     * @property config all configs of this animation, less important details, such as animation duration.
     */
    @JsonClass(generateAdapter = true)
    public data class Fade(
            val values: List<Float>,
            override val config: AnimationConfig
    ) : Animation

    /**
     * @property values of degree for each frame
     * @property pivotX the x-axis coordinate of the pivot point of the rotation, `0.5` by default
     * @property pivotY the y-axis coordinate of the pivot point of the rotation, `0.5` by default
     * @property config all configs of this animation, less important details, such as animation duration.
     */
    @JsonClass(generateAdapter = true)
    public data class Rotation(
            val values: List<Float>,
            val pivotX: Float = 0.5f,
            val pivotY: Float = 0.5f,
            override val config: AnimationConfig
    ) : Animation

    /**
     * @property valuesOfX of each frame for view's width
     * @property valuesOfY of each frame for view's height
     * @property pivotX the x-axis coordinate of the pivot point of the scaling, `0.5` by default
     * @property pivotY the y-axis coordinate of the pivot point of the scaling, `0.5` by default
     * @property config all configs of this animation, less important details, such as animation duration.
     */
    @JsonClass(generateAdapter = true)
    public data class Scale(
            @Json(name = "valuesOfX")
            val valuesOfX: List<Float>,
            @Json(name = "valuesOfY")
            val valuesOfY: List<Float>,
            val pivotX: Float = 0.5f,
            val pivotY: Float = 0.5f,
            override val config: AnimationConfig
    ) : Animation

    /**
     * @property valuesOfX of view's X position for each frame
     * @property valuesOfY of view's Y position for each frame
     * @property config all configs of this animation, less important details, such as animation duration.
     */
    @JsonClass(generateAdapter = true)
    public data class Translation(
            @Json(name = "valuesOfX")
            val valuesOfX: List<Float>,
            @Json(name = "valuesOfY")
            val valuesOfY: List<Float>,
            override val config: AnimationConfig
    ) : Animation
}
