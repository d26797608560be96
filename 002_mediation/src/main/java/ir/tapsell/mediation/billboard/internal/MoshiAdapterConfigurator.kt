/*
 * Registers Moshi adapter factories that pick a concrete subtype from the "type" field of each
 * JSON object. They cover ad requests, sizes, trigger times, playback positions, shapes,
 * placeholders, animations, click actions, elements, events and callbacks, plus a color adapter.
 * It must be invoked on a Moshi.Builder before build(), since a Moshi that is already built does
 * not see later additions. Moshi consults factories in the order they were added, so these are
 * asked before any factory added to the same builder afterward.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.Moshi
import ir.tapsell.mediation.billboard.ColorJsonAdapter
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.shape.CircleShape
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.MatchConstraintSize
import ir.tapsell.mediation.billboard.ad.draw.size.WrapContentSize
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.ElementModel
import ir.tapsell.mediation.core.utils.common.RuntimeJsonAdapterFactory

internal object MoshiAdapterConfigurator : (Moshi.Builder) -> Unit {
	override fun invoke(builder: Moshi.Builder) {
		// AdRequest labels reuse AdType enum names, so renaming an AdType constant changes the
		// label the JSON must carry.
		builder.add(RuntimeJsonAdapterFactory.of(AdRequest::class.java, "type")
			.registerSubtype(AdRequest.Rewarded::class.java, AdType.REWARDED.name)
			.registerSubtype(AdRequest.Interstitial::class.java, AdType.INTERSTITIAL.name)
			.registerSubtype(AdRequest.Banner::class.java, AdType.BANNER.name)
			.registerSubtype(AdRequest.Native::class.java, AdType.NATIVE.name)
			.registerSubtype(AdRequest.PreRoll::class.java, AdType.PRE_ROLL.name)
		)
		// WRAP_CONTENT and MATCH_CONSTRAINT register the WrapContentSize and MatchConstraintSize
		// instances rather than classes, unlike PERCENTAGE and EXACT.
		builder.add(RuntimeJsonAdapterFactory.of(DimensionSize::class.java, "type")
			.registerSubtype(DimensionSize.Percentage::class.java, "PERCENTAGE")
			.registerSubtype(DimensionSize.Exact::class.java, "EXACT")
			.registerSubtype(WrapContentSize, "WRAP_CONTENT")
			.registerSubtype(MatchConstraintSize, "MATCH_CONSTRAINT")
		)
		// QUARTER, HALF and THREE_QUARTER map to the Beginning, Middle and Ending instances, while
		// START and COMPLETE map to classes.
		builder.add(
			RuntimeJsonAdapterFactory.of(TriggerTime.VideoRelative.PlaybackPosition::class.java, "type")
				.registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Start::class.java, "START")
				.registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Beginning, "QUARTER")
				.registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Middle, "HALF")
				.registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Ending, "THREE_QUARTER")
				.registerSubtype(TriggerTime.VideoRelative.PlaybackPosition.Complete::class.java, "COMPLETE")
		)
		// TriggerTime labels choose between exact, video-playback-relative and element-relative
		// timing.
		builder.add(
			RuntimeJsonAdapterFactory.of(TriggerTime::class.java, "type")
				.registerSubtype(TriggerTime.Exact::class.java, "EXACT")
				.registerSubtype(TriggerTime.VideoRelative::class.java, "VIDEO_PLAYBACK_RELATIVE")
				.registerSubtype(TriggerTime.ElementRelative::class.java, "ELEMENT_RELATIVE")
		)
		// Shape labels are mixed case, unlike most others; Circle maps to the CircleShape
		// instance.
		builder.add(RuntimeJsonAdapterFactory.of(Shape::class.java, "type")
			.registerSubtype(Shape.Rounded::class.java, "Rounded")
			.registerSubtype(CircleShape, "Circle")
			.registerSubtype(Shape.AllRounded::class.java, "AllRounded")
		)
		builder.add(RuntimeJsonAdapterFactory.of(Placeholder::class.java, "type")
			.registerSubtype(Placeholder.Circular::class.java, "CIRCULAR")
			.registerSubtype(Placeholder.Dots::class.java, "DOTS")
			.registerSubtype(Placeholder.Icon::class.java, "ICON")
		)
		// Animation labels name the kind of motion: rotation, scale, translation or fade.
		builder.add(RuntimeJsonAdapterFactory.of(Animation::class.java, "type")
			.registerSubtype(Animation.Rotation::class.java, "ROTATION")
			.registerSubtype(Animation.Scale::class.java, "SCALE")
			.registerSubtype(Animation.Translation::class.java, "TRANSLATION")
			.registerSubtype(Animation.Fade::class.java, "FADE")
		)
		builder.add(RuntimeJsonAdapterFactory.of(OnClick::class.java, "type")
			.registerSubtype(OnClick.Internal::class.java, "INTERNAL")
			.registerSubtype(OnClick.External::class.java, "EXTERNAL")
		)
		// Element labels use the mixed-case spellings shown, such as Webview and DeviceBackButton.
		builder.add(RuntimeJsonAdapterFactory.of(ElementModel::class.java, "type")
			.registerSubtype(ElementModel.Webview::class.java, "Webview")
			.registerSubtype(ElementModel.Image::class.java, "Image")
			.registerSubtype(ElementModel.Button::class.java, "Button")
			.registerSubtype(ElementModel.DeviceBackButton::class.java, "DeviceBackButton")
			.registerSubtype(ElementModel.Video::class.java, "Video")
			.registerSubtype(ElementModel.Icon::class.java, "Icon")
			.registerSubtype(ElementModel.Rectangle::class.java, "Rectangle")
			.registerSubtype(ElementModel.Progress::class.java, "Progress")
		)
		// Event and Callback share IMPRESSION, FAILURE, CLOSURE and CLICK; the labels do not clash
		// because each factory serves its own base type.
		builder.add(RuntimeJsonAdapterFactory.of(Event::class.java, "type")
			.registerSubtype(Event.Impression::class.java, "IMPRESSION")
			.registerSubtype(Event.Failure::class.java, "FAILURE")
			.registerSubtype(Event.Closure::class.java, "CLOSURE")
			.registerSubtype(Event.Click::class.java, "CLICK")
		)
		// Callback also accepts CUSTOM, which Event does not.
		builder.add(RuntimeJsonAdapterFactory.of(Callback::class.java, "type")
			.registerSubtype(Callback.Impression::class.java, "IMPRESSION")
			.registerSubtype(Callback.Failure::class.java, "FAILURE")
			.registerSubtype(Callback.Closure::class.java, "CLOSURE")
			.registerSubtype(Callback.Click::class.java, "CLICK")
			.registerSubtype(Callback.Custom::class.java, "CUSTOM")
		)
		// Color handling is added last, after all the polymorphic factories.
		builder.add(ColorJsonAdapter.Factory())
	}
}
