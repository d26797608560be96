/*
 * Serves banner ads through the Fyber SDK. requestNewAd starts one ad spot request per mediation
 * id, and SpotRequestListener stores the loaded spot's view in spotViews under that id. showAd
 * later places that view in a container and wires up events, and destroyBanner tears both down.
 * spotViews and containers are the shared state. An id must be requested and loaded before showAd
 * or destroyBanner, or they throw AdNotFoundException.
 */
package ir.tapsell.mediation.adapter.fyber

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage

internal class FyberBannerAdapter(val context: Context) : BannerAdapter() {

    /**
     * Loaded spot views keyed by mediation request id, filled by SpotRequestListener on a
     * successful load and emptied by destroyBanner.
     */
    val spotViews = mutableMapOf<String, FyberSpotView>()
    /**
     * Containers a banner was shown in, keyed by the same id, so destroyBanner can clear the right
     * one.
     */
    val containers = mutableMapOf<String, BannerContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own spot and request listener, so a request with two ids yields two
        // independent ads; every SDK call here runs on the UI executor.
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                val spot = InneractiveAdSpotManager.get().createSpot()
                val controller = InneractiveAdViewUnitController()
                controller.addContentController(InneractiveFullscreenVideoContentController())
                spot.addUnitController(controller)
                // The listener captures this adapter and the id, so a successful load lands in
                // spotViews under the same id that showAd will be called with.
                spot.setRequestListener(SpotRequestListener(this, id, activity, listener))
                spot.requestAd(InneractiveAdRequest(request.zoneId))
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        banner: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val spotView = spotViews[id]
            ?: throw AdNotFoundException(AdNetwork.Name.Fyber, type, id)
        // The SDK selects the unit controller after loading; any controller other than an ad view
        // controller is treated as no ad for this id.
        val controller = spotView.spot.selectedUnitController as? InneractiveAdViewUnitController
            ?: throw AdNotFoundException(AdNetwork.Name.Fyber, type, id)

        // Wraps the mediation listener so impressions, clicks and display errors from this spot
        // are forwarded to it.
        controller.setEventsListener(SpotEventsListener(listener))
        // Recorded synchronously, so destroyBanner can find and empty this container even if the
        // UI block below has not run yet.
        containers[id] = container
        uiExecutor {
            // Keep the view's own size if it has one, otherwise fill the width and wrap the height
            val layoutParams = FrameLayout.LayoutParams(
                spotView.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                spotView.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            spotView.layoutParams = layoutParams
            container.addView(spotView)
            controller.bindView(container)
        }
    }

    override fun destroyBanner(id: String) {
        // Removing the entry first means a second destroy for the same id finds nothing and throws
        // with the DESTROY stage.
        val spotView = spotViews.remove(id)
            ?: throw AdNotFoundException(AdNetwork.Name.Fyber, type, id, ErrorStage.DESTROY)
        // SDK teardown runs on the UI executor, like the calls that created the spot.
        uiExecutor { spotView.spot.destroy() }
        // A banner that was loaded but never shown has no container entry, so only its spot is
        // destroyed.
        containers.remove(id)?.let {
            uiExecutor { it.removeAllViews() }
        }
    }

    /**
     * Relays Fyber view events to the mediation banner listener on the CPU executor; only
     * impression, click and error reach the listener.
     */
    private class SpotEventsListener(
        private val listener: AdapterAdStateListener.Banner
    ) : InneractiveAdViewEventsListener {
        override fun onAdImpression(ad: InneractiveAdSpot) {
            cpuExecutor { listener.onAdImpression() }
        }

        override fun onAdClicked(ad: InneractiveAdSpot) {
            cpuExecutor { listener.onAdClicked() }
        }

        override fun onAdWillOpenExternalApp(ad: InneractiveAdSpot) {
            cpuExecutor {}
        }

        override fun onAdWillCloseInternalBrowser(ad: InneractiveAdSpot) {
            cpuExecutor {}
        }

        override fun onAdEnteredErrorState(
            ad: InneractiveAdSpot?,
            error: InneractiveUnitController.AdDisplayError
        ) {
            // A null error message is reported as an empty string.
            cpuExecutor { listener.onAdFailed(error.message.orEmpty()) }
        }

        override fun onAdExpanded(ad: InneractiveAdSpot) {
            cpuExecutor {}
        }

        override fun onAdResized(ad: InneractiveAdSpot) {
            cpuExecutor {}
        }

        override fun onAdCollapsed(ad: InneractiveAdSpot) {
            cpuExecutor {}
        }
    }
}
