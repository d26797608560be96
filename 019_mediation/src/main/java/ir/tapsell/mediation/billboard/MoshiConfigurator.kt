/*
 * Adds Moshi adapter factories to a builder, one per polymorphic billboard model, plus a color
 * adapter factory. Each factory picks a concrete class from the string in the JSON "type" field. A
 * subtype is registered either by its class or, for some singleton objects, by the instance
 * itself. Because this changes the given builder, it must run before that builder's build(), or
 * the resulting Moshi will lack these adapters. Changing a label here changes which JSON string
 * selects that subtype.
 */
package ir.tapsell.mediation.billboard

import com.squareup.moshi.Moshi
import ir.tapsell.core.utils.common.RuntimeJsonAdapterFactory
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel

internal object MoshiConfigurator : (Moshi.Builder) -> Unit {
    override fun invoke(moshi: Moshi.Builder) {
        // AdRequest labels come from AdType enum names, so AdType.REWARDED gives "REWARDED".
        // Renaming an enum constant therefore changes the JSON that this factory accepts.
        moshi.add(
            RuntimeJsonAdapterFactory.of(AdRequest::class.java, "type")
                .registerSubtype(AdRequest.Rewarded::class.java, AdType.REWARDED.name)
                .registerSubtype(AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name)
                .registerSubtype(AdRequest.Banner::class.java, AdType.BANNER.name)
                .registerSubtype(AdRequest.Native::class.java, AdType.NATIVE.name)
                .registerSubtype(AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name)
        )
        // WrapContent and MatchConstraint are registered as instances, while Percentage and Exact
        // are registered by class.
        moshi.add(
            RuntimeJsonAdapterFactory.of(DimensionSize::class.java, "type")
                .registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
                .registerSubtype(DimensionSize.Exact::class.java, "EXACT")
                .registerSubtype(DimensionSize.WrapContent, "WRAP_CONTENT")
                .registerSubtype(DimensionSize.MatchConstraint, "MATCH_CONSTRAINT")
        )

        // QUARTER selects StopPosition and THREE_QUARTER selects SkipPosition. Those two, along
        // with Half, are registered as instances, while Start and Complete are registered by
        // class.
        moshi.add(
            RuntimeJsonAdapterFactory.of(
                TriggerTime.VideoRelative.PlaybackPosition::class.java,
                "type"
            )
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Start::class.java,
                    "START"
                )
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.StopPosition,
                    "QUARTER"
                )
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Half,
                    "HALF"
                )
                .registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.SkipPosition,
                    "THREE_QUARTER"
                ).registerSubtype(
                    TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java,
                    "COMPLETE"
                )
        )
        // TriggerTime and its nested PlaybackPosition have separate factories. Each base type
        // reads its own "type" field, so a label for one never picks a subtype of the other.
        moshi.add(
            RuntimeJsonAdapterFactory.of(TriggerTime::class.java, "type")
                .registerSubtype(TriggerTime.Exact::class.java, "EXACT")
                .registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
                .registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE")
        )
        // Shape labels are mixed case, unlike the upper-case labels for most other types here.
        // "circle" therefore does not match the Circle label.
        moshi.add(
            RuntimeJsonAdapterFactory.of(Shape::class.java, "type")
                .registerSubtype(Shape.Rounded::class.java, "Rounded")
                .registerSubtype(Shape.Circle, "Circle")
                .registerSubtype(Shape.AllRounded::class.java, "AllRounded")
        )
        // There are three placeholder kinds, and all are registered by class.
        moshi.add(
            RuntimeJsonAdapterFactory.of(Placeholder::class.java, "type")
                .registerSubtype(Placeholder.Circular::class.java, "CIRCULAR")
                .registerSubtype(Placeholder.Dots::class.java, "DOTS")
                .registerSubtype(Placeholder.Icon::class.java, "ICON")
        )
        // There are four animation kinds, each selected by an upper-case label.
        moshi.add(
            RuntimeJsonAdapterFactory.of(Animation::class.java, "type")
                .registerSubtype(Animation.Rotation::class.java, "ROTATION")
                .registerSubtype(Animation.Scale::class.java, "SCALE")
                .registerSubtype(Animation.Translation::class.java, "TRANSLATION")
                .registerSubtype(Animation.Fade::class.java, "FADE")
        )
        // OnClick distinguishes INTERNAL from EXTERNAL handling by the type label alone.
        moshi.add(
            RuntimeJsonAdapterFactory.of(OnClick::class.java, "type")
                .registerSubtype(OnClick.Internal::class.java, "INTERNAL")
                .registerSubtype(OnClick.External::class.java, "EXTERNAL")
        )
        // Element labels use the class spelling, such as Webview and DeviceBackButton. Eight
        // element kinds are accepted.
        moshi.add(
            RuntimeJsonAdapterFactory.of(ElementModel::class.java, "type")
                .registerSubtype(ElementModel.Webview::class.java, "Webview")
                .registerSubtype(ElementModel.Image::class.java, "Image")
                .registerSubtype(ElementModel.Button::class.java, "Button")
                .registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
                .registerSubtype(ElementModel.Video::class.java, "Video")
                .registerSubtype(ElementModel.Icon::class.java, "Icon")
                .registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
                .registerSubtype(ElementModel.Progress::class.java, "Progress")
        )
        // Event and Callback share the labels IMPRESSION, FAILURE, CLOSURE and CLICK. Each has its
        // own factory bound to its base type, so the same label resolves by the declared type.
        // Only Callback also accepts CUSTOM.
        moshi.add(
            RuntimeJsonAdapterFactory.of(Event::class.java, "type")
                .registerSubtype(Event.Impression::class.java, "IMPRESSION")
                .registerSubtype(Event.Failure::class.java, "FAILURE")
                .registerSubtype(Event.Closure::class.java, "CLOSURE")
                .registerSubtype(Event.Click::class.java, "CLICK")
        )
        moshi.add(
            RuntimeJsonAdapterFactory.of(Callback::class.java, "type")
                .registerSubtype(Callback.Impression::class.java, "IMPRESSION")
                .registerSubtype(Callback.Failure::class.java, "FAILURE")
                .registerSubtype(Callback.Closure::class.java, "CLOSURE")
                .registerSubtype(Callback.Click::class.java, "CLICK")
                .registerSubtype(Callback.Custom::class.java, "CUSTOM")
        )
        // The color factory is added last. Moshi tries factories in the order they were added, so
        // the polymorphic factories above are consulted before it.
        moshi.add(ColorJsonAdapter.Factory())
    }
}
