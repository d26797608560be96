/*
 * Registers polymorphic JSON adapters for the billboard model types on a Moshi builder, then adds
 * a general BillboardAdapterFactory. Each RuntimeJsonAdapterFactory serves one base type and picks
 * the concrete subtype from the string label in the JSON field named type. Every label listed here
 * must therefore match, as written, what the JSON sends. Moshi consults factories in the order
 * they are added. Each base type keeps its own label table, so labels such as EXACT or IMPRESSION
 * can repeat across types without clashing.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.HalfPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.QuarterPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.ThreeQuarterPosition
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory

/**
 * Implementing Function1 lets this stateless object be passed, or invoked directly, wherever a
 * function that configures a Moshi.Builder is expected.
 */
internal object BillboardJsonAdapters : Function1<Moshi.Builder, Unit> {

    override fun invoke(builder: Moshi.Builder) {
        // AdRequest labels come from AdType constant names, so renaming one of those constants
        // changes the label the JSON must carry.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(AdRequest::class.java, "type")
                .registerSubtype(AdRequest.Rewarded::class.java, AdType.REWARDED.name)
                .registerSubtype(AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name)
                .registerSubtype(AdRequest.Banner::class.java, AdType.BANNER.name)
                .registerSubtype(AdRequest.Native::class.java, AdType.NATIVE.name)
                .registerSubtype(AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name),
        )

        // WrapContent and MatchConstraint are passed to registerSubtype directly, not through a
        // ::class.java reference as Percentage and Exact are.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(DimensionSize::class.java, "type")
                .registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
                .registerSubtype(DimensionSize.Exact::class.java, "EXACT")
                .registerSubtype(WrapContent, "WRAP_CONTENT")
                .registerSubtype(MatchConstraint, "MATCH_CONSTRAINT")
        )

        // PlaybackPosition has its own table, separate from the TriggerTime table below, so a
        // nested position is resolved by its own type field, for example QUARTER or COMPLETE.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(TriggerTime.VideoRelative.PlaybackPosition::class.java, "type")
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START"
                )
                .registerSubtype(
                    QuarterPosition, "QUARTER"
                )
                .registerSubtype(
                    HalfPosition, "HALF"
                )
                .registerSubtype(
                    ThreeQuarterPosition,
                    "THREE_QUARTER"
                )
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java, "COMPLETE"
                )
        )

        // A trigger's type label must be one of EXACT, VIDEO_PLAYBACK_RELATIVE or ELEMENT_RELATIVE
        // to match a registered subtype.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(TriggerTime::class.java, "type")
                .registerSubtype(TriggerTime.Exact::class.java, "EXACT")
                .registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
                .registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE")
        )

        // Shape labels are mixed case, unlike most tables here, and the label Circle resolves to
        // DefaultShape.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(Shape::class.java, "type")
                .registerSubtype(Shape.Rounded::class.java, "Rounded")
                .registerSubtype(DefaultShape, "Circle")
                .registerSubtype(Shape.AllRounded::class.java, "AllRounded")
        )

        builder.add(
            RuntimeJsonAdapterFactory
                .of(Placeholder::class.java, "type")
                .registerSubtype(Placeholder.Circular::class.java, "CIRCULAR")
                .registerSubtype(Placeholder.Dots::class.java, "DOTS")
                .registerSubtype(Placeholder.Icon::class.java, "ICON")
        )

        builder.add(
            RuntimeJsonAdapterFactory
                .of(Animation::class.java, "type")
                .registerSubtype(Animation.Rotation::class.java, "ROTATION")
                .registerSubtype(Animation.Scale::class.java, "SCALE")
                .registerSubtype(Animation.Translation::class.java, "TRANSLATION")
                .registerSubtype(Animation.Fade::class.java, "FADE")
        )

        builder.add(
            RuntimeJsonAdapterFactory
                .of(OnClick::class.java, "type")
                .registerSubtype(OnClick.Internal::class.java, "INTERNAL")
                .registerSubtype(OnClick.External::class.java, "EXTERNAL")
        )

        // Element labels follow the spelling shown, for example Webview with a lower-case v, so
        // the JSON must use the same case.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(ElementModel::class.java, "type")
                .registerSubtype(ElementModel.Webview::class.java, "Webview")
                .registerSubtype(ElementModel.Image::class.java, "Image")
                .registerSubtype(ElementModel.Button::class.java, "Button")
                .registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
                .registerSubtype(ElementModel.Video::class.java, "Video")
                .registerSubtype(ElementModel.Icon::class.java, "Icon")
                .registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
                .registerSubtype(ElementModel.Progress::class.java, "Progress")
        )

        builder.add(
            RuntimeJsonAdapterFactory
                .of(Event::class.java, "type")
                .registerSubtype(Event.Impression::class.java, "IMPRESSION")
                .registerSubtype(Event.Failure::class.java, "FAILURE")
                .registerSubtype(Event.Closure::class.java, "CLOSURE")
                .registerSubtype(Event.Click::class.java, "CLICK")
        )

        // Callback reuses Event's four labels and adds CUSTOM, which is only accepted where a
        // Callback is expected.
        builder.add(
            RuntimeJsonAdapterFactory
                .of(Callback::class.java, "type")
                .registerSubtype(Callback.Impression::class.java, "IMPRESSION")
                .registerSubtype(Callback.Failure::class.java, "FAILURE")
                .registerSubtype(Callback.Closure::class.java, "CLOSURE")
                .registerSubtype(Callback.Click::class.java, "CLICK")
                .registerSubtype(Callback.Custom::class.java, "CUSTOM")
        )

        // Added last, so for every base type above the polymorphic factory is consulted before
        // this one.
        builder.add(
            BillboardAdapterFactory()
        )
    }
}
