/*
 * Sealed hierarchy of Moshi models describing the elements of a billboard ad, one subclass per
 * element kind. Each subclass is a @JsonClass with a generated adapter, so its constructor
 * parameters are the JSON keys it reads. The subclass passes the fields common to all elements
 * (tag, size, position, visibility, timing, mandatory flag, click action, appear animations) to
 * the base constructor, so code holding an ElementModel reads them the same way for every kind.
 * Type-specific fields follow. A parameter with a Kotlin default takes that default when its key
 * is absent. A nullable parameter without a default becomes null. A missing non-null key without a
 * default makes the generated adapter throw.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MediaSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.Alignment
import ir.tapsell.mediation.billboard.ImageScaleType
import ir.tapsell.mediation.billboard.EllipsizeMode

/**
 * The base declares no JSON annotations itself; the shared fields are decoded through each
 * subclass's constructor. hideTime is nullable with no default in every subclass, so an element
 * without that key has no hide time. Nothing in the shown subclasses overrides the open size;
 * Video supplies its MediaSize through the constructor instead.
 */
@Suppress("unused")
sealed class ElementModel(
    val tag: String,
    open val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val appearAnimations: List<Animation>
) {
    @JsonClass(generateAdapter = true)
    class Button constructor(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val text: String = "",
        @Json(name = "bgColor") val backgroundColor: Color.Jsonized? = Color.Jsonized(0x00),
        @Json(name = "txtColor") val textColor: Color.Jsonized? = Color.Jsonized(-16777216),
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular",
        @Json(name = "txtAlignment") val textAlignment: Alignment = Alignment.CENTER,
        @Json(name = "txtSize") val textSize: DimensionSize? = null,
        @Json(name = "txtMaxLines") val textMaxLines: Int? = Int.MAX_VALUE,
        @Json(name = "txtEllipsize") val textEllipsize: EllipsizeMode? = null,
        val removeFontPadding: Boolean? = false,
        val shape: Shape? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations)

    /**
     * size, position and url have no defaults and are non-null, so an image element lacking any of
     * them fails to decode. placeholder, shape and scale stay null unless sent.
     */
    @JsonClass(generateAdapter = true)
    class Image constructor(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val url: String,
        val placeholder: Placeholder? = null,
        val shape: Shape? = null,
        val scale: ImageScaleType? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations)

    /**
     * color is nullable with no default, so an absent key leaves it null, while
     * backgroundColor falls back to its default.
     */
    @JsonClass(generateAdapter = true)
    class Icon constructor(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),

        val name: String,
        val secondaryName: String? = null,
        val color: Color.Jsonized?,
        val backgroundColor: Color.Jsonized? = Color.Jsonized(0x00),
        val shape: Shape? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations)

    /**
     * The video's size is a MediaSize (read from "size"). The same object reaches the base
     * constructor, so the size read through ElementModel is this MediaSize too.
     */
    @JsonClass(generateAdapter = true)
    class Video constructor(
        tag: String,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        @Json(name = "size") val mediaSize: MediaSize,
        val backgroundColor: Color.Jsonized?,
        val keepShutterOnVideoRender: Boolean = false,
        val keepOnPlayerReset: Boolean = false,
        val url: String,
        val placeholder: Placeholder? = null
    ) : ElementModel(tag, mediaSize, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations)

    /**
     * DeviceBackButton has no constructor parameter for appear animations and always hands an
     * empty list to the base, so this element never carries appear animations. Its text and colour
     * keys and defaults match Button's, but it takes no alignment, size, line or shape settings.
     */
    @JsonClass(generateAdapter = true)
    class DeviceBackButton constructor(
        tag: String,
        size: Size = Size(),
        position: Position = Position(),
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        val text: String = "",
        @Json(name = "bgColor") val backgroundColor: Color.Jsonized? = Color.Jsonized(0x00),
        @Json(name = "txtColor") val textColor: Color.Jsonized? = Color.Jsonized(-16777216),
        @Json(name = "txtFontName") val textFontName: String = "vazir_regular"
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations = emptyList())

    /**
     * progressColor and backgroundColor have no defaults and become null when absent. fill
     * stays null unless sent.
     */
    @JsonClass(generateAdapter = true)
    class Progress constructor(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val progressColor: Color.Jsonized?,
        val backgroundColor: Color.Jsonized?,
        val indeterminate: Boolean = false,
        val horizontal: Boolean = false,
        val fill: Boolean? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations)

    /**
     * loadUrl, loadContent and contentType are all non-null without defaults. A webview element
     * must therefore send all three keys, even though the two load fields hold alternative inputs.
     */
    @JsonClass(generateAdapter = true)
    class Webview constructor(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),
        val loadUrl: String,
        val loadContent: String,
        val contentType: ContentType
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations) {

        // With Moshi's standard enum adapter, contentType must match one of these constant names
        // exactly. Any other string makes decoding of the whole element fail.
        enum class ContentType {
            BILLBOARD,
            LEGACY_PLAY_BANNER,
            LEGACY_PLAY_DEFAULT_BANNER,
            PLAYABLE
        }

    }

    /**
     * backgroundColor has no default, so a rectangle without that key decodes with a null colour.
     * shape is optional and likewise null unless sent.
     */
    @JsonClass(generateAdapter = true)
    class Rectangle constructor(
        tag: String,
        size: Size,
        position: Position,
        visibility: Visibility,
        appearTime: TriggerTime,
        hideTime: TriggerTime?,
        mandatory: Boolean,
        onClick: OnClick,
        appearAnimations: List<Animation> = emptyList(),

        val backgroundColor: Color.Jsonized?,
        val shape: Shape? = null
    ) : ElementModel(tag, size, position, visibility, appearTime, hideTime, mandatory, onClick, appearAnimations)
}
