/*
 * Shows and renders native video ads from a stored suggestion. showNativeAd builds a Tapsell video
 * loader whose layout views use the shared DummyIds, then hands loading to
 * NativeVideoShowListener, which places the filled ad into the dummy container. renderNativeAd
 * then moves the view with DummyIds.videoId from that container into the ad's media view.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.DummyIds
import ir.tapsell.mediation.adapter.legacy.NativeAdapterBase
import ir.tapsell.mediation.R
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion
import ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

class NativeVideoProvider : NativeAdapterBase<NativeVideoAdSuggestion>() {
    override fun showNativeAd(
        activity: Activity,
        adInfo: NativeAdInfo<NativeVideoAdSuggestion>,
        dummyContainer: ViewGroup,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    ) {
        val suggestion = adInfo.info
        // Mute is enabled and fullscreen is disabled. Each view id comes from DummyIds, so
        // renderNativeAd can find the video by that same id.
        val nativeVideoAd = TapsellNativeVideoAdLoader.Builder().setContentViewTemplate(R.layout.native_layout)
            .setMuteVideoBtnEnabled(true).setFullscreenBtnEnabled(false).setCTAButtonId(DummyIds.ctaId)
            .setDescriptionId(DummyIds.descriptionId).setLogoId(DummyIds.logoId).setSponsoredId(DummyIds.sponsoredId)
            .setTitleId(DummyIds.titleId).setVideoId(DummyIds.videoId).create(activity, TapsellNativeVideoAdModel().apply {
                setAdSuggestion(suggestion)
            })
        nativeVideoAd.loadAd(NativeVideoShowListener(listener, dummyContainer, onShown))
    }

    override fun renderNativeAd(dummyContainer: ViewGroup, nativeAd: NativeAdView) {
        // If mediaView is null, the whole block is skipped, so nothing is moved or hidden.
        val mediaContainer = nativeAd.mediaView
        var addedToContainer = false
        // Moves the loaded video view from the dummy container into the media view; hides the media view otherwise
        mediaContainer?.apply {
            dummyContainer.findViewById<FrameLayout>(DummyIds.videoId)?.let { video ->
                video.detachFromParent()?.let {
                    addView(video)
                    addedToContainer = true
                }
            }

            if (!addedToContainer)
                // INVISIBLE keeps the media view's layout space, unlike GONE.
                visibility = View.INVISIBLE
        }
    }

}
