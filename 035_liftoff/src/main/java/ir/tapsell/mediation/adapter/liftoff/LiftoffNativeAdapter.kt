/*
 * Serves Liftoff native ads through a request, show and destroy cycle. requestNewAd builds and
 * loads one NativeAd per mediation request id, and its LiftoffAdListener fills ads once loading
 * succeeds. showAd needs that entry. It records the view container, subscribes the show listener
 * to the click, impression and error relays, and binds the ad's assets and interaction on the UI
 * executor. destroyAd removes the entries for the id from all five maps and releases the view. The
 * listener callbacks write these maps, and the three methods here read them.
 */
package ir.tapsell.mediation.adapter.liftoff

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.ui.view.MediaView
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.utils.common.fetchOrCreate
import java.util.LinkedHashMap

class LiftoffNativeAdapter(private val context: Context) : NativeAdapter() {
    /**
     * Holds loaded ads keyed by mediation request id. LiftoffAdListener.onAdLoaded adds entries,
     * and destroyAd removes them.
     */
    val ads = LinkedHashMap<String, NativeAd>()
    val containers = LinkedHashMap<String, NativeAdViewContainer>()
    /**
     * These three relays carry SDK events to the show listener. Both LiftoffAdListener and showAd
     * reach them through fetchOrCreate.
     */
    val clickCallbacks = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    val impressionCallbacks = LinkedHashMap<String, BehaviorRelay<Boolean>>()
    val errorCallbacks = LinkedHashMap<String, BehaviorRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // The activity is preferred, and the adapter's own context is used when it is
                // null.
                val context = activity ?: context
                // Each id gets its own NativeAd and listener, so the ids in one request load and
                // report independently.
                NativeAd(context, request.zoneId).apply {
                    adListener = LiftoffAdListener(
                        this@LiftoffNativeAdapter,
                        mediationRequestId,
                        listener,
                        request
                    )
                    // The load starts only after adListener is set, so every callback for it
                    // reaches the listener.
                    load()
                }
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // Throws AdNotFoundException when the id never loaded or was already destroyed.
        val nativeAd = requireNotNull(ads[id]) { throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id) }

        containers[id] = view.container
        clickCallbacks.fetchOrCreate(id).justDo { listener.onAdClicked() }
        impressionCallbacks.fetchOrCreate(id).justDo { listener.onAdImpression() }
        errorCallbacks.fetchOrCreate(id).justDo { listener.onAdFailed(it) }

        uiExecutor {
            // canPlayAd is compared with true, so any result other than true reports "Ad is not
            // ready." to the listener.
            if (nativeAd.canPlayAd() == true) {
                view.logoView?.setImageURI(Uri.parse(nativeAd.getAppIcon()))
                view.titleView?.setText(nativeAd.getAdTitle())
                view.descriptionView?.setText(nativeAd.getAdBodyText())
                view.sponsoredView?.setText(nativeAd.getAdSponsoredText())
                view.ctaButtonView?.setText(nativeAd.getAdCallToActionText())
                // The CTA button is hidden when the ad has no call to action.
                view.ctaButtonView?.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE

                // The sponsored text is left out, so taps on it are not registered as clicks.
                val clickableViews = mutableListOf<View>()
                view.ctaButtonView?.let { clickableViews.add(it) }
                view.mediaView?.let { clickableViews.add(it) }
                view.logoView?.let { clickableViews.add(it) }
                view.titleView?.let { clickableViews.add(it) }
                view.descriptionView?.let { clickableViews.add(it) }
                // The media container's content is replaced by the network's own media view
                view.mediaView?.let { mediaContainer ->
                    val mediaView = MediaView(mediaContainer.context).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                    mediaContainer.removeAllViews()
                    mediaContainer.addView(mediaView)
                    // Registration needs the MediaView created here, so it runs inside this block.
                    nativeAd.registerViewForInteraction(view.container, mediaView, view.logoView, clickableViews)
                }
            } else listener.onAdFailed("Ad is not ready.")
        }
    }

    override fun destroyAd(id: String) {
        // A missing id throws with ErrorStage.DESTROY before any of the cleanup below runs.
        val nativeAd = requireNotNull(ads.remove(id)) { throw AdNotFoundException(AdNetwork.Name.Liftoff, type, id, ErrorStage.DESTROY) }
        uiExecutor { nativeAd.unregisterView() }
        // The recorded container's children are cleared on the UI executor.
        containers.remove(id)?.apply { uiExecutor { removeAllViews() } }
        // Dropping the relays also drops the subscriptions that showAd made for this id.
        clickCallbacks.remove(id)
        impressionCallbacks.remove(id)
        errorCallbacks.remove(id)
    }
}
