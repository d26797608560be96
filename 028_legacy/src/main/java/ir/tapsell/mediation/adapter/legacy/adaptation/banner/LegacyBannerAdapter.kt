/*
 * Adapts legacy Tapsell banner views to BannerAdapter. requestNewAd maps the requested size to a
 * TapsellBannerType, then creates and loads one TapsellBannerView per mediation request id on the
 * UI executor. Each view's events report success or failure for its own id, and a filled view is
 * recorded under that id. showAd takes the recorded view, stores its container, reports the
 * impression, wires up clicks and attaches the view. destroyBanner clears the view, click relay
 * and container entries for the id and tears the view down on the UI thread. The three maps are
 * keyed by request id and change both in SDK callbacks on the CPU executor and in calls on the
 * caller's thread.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener
import ir.tapsell.mediation.core.utils.common.rx.justDo

class LegacyBannerAdapter(private val context: Context) : BannerAdapter() {

    /**
     * An entry exists only after onRequestFilled, and showAd and destroyBanner both depend on it.
     */
    private val bannerViews: MutableMap<String, TapsellBannerView> = mutableMapOf()
    /**
     * Stores the container each banner was shown in, so destroyBanner can empty it later.
     */
    private val containers: MutableMap<String, BannerContainer> = mutableMapOf()

    // Click events per request id, forwarded to the show listener once the banner is shown
    private val clickSubjects: MutableMap<String, BehaviorRelay<Boolean>> = mutableMapOf()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // For example, BANNER_300_250 maps to BANNER_300x250. Any size outside these four maps to
        // null, and every request id fails below.
        val bannerType = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }
        if (bannerType != null) {
            // Each id gets its own view, so a request with three ids loads three separate banners,
            // and each reports its own result.
            for (requestId in request.mediationRequestIds) {
                uiExecutor {
                    // The activity is used when one is given; otherwise the adapter's constructor
                    // context is used, which this local shadows.
                    val context = activity ?: context
                    val bannerView = TapsellBannerView(
                        context,
                        bannerType,
                        request.zoneId
                    )
                    bannerView.setEventListener(object : TapsellBannerViewEventListener {
                        override fun onNoAdAvailable() {
                            cpuExecutor {
                                listener.onFailure(requestId, "No ad available", emptyList())
                            }
                        }

                        override fun onNoNetwork() {
                            cpuExecutor {
                                listener.onFailure(requestId, "No connection.", emptyList())
                            }
                        }

                        override fun onError(message: String) {
                            cpuExecutor {
                                listener.onFailure(requestId, message, emptyList())
                            }
                        }

                        override fun onRequestFilled() {
                            cpuExecutor {
                                // The view is recorded before onSuccess, so a showAd triggered by
                                // the success callback can find it.
                                bannerViews[requestId] = bannerView
                                listener.onSuccess(requestId, emptyList())
                            }
                        }

                        override fun onAdClicked() {
                            cpuExecutor {
                                // fetchOrCreate lets click and show share one relay whichever runs
                                // first. A BehaviorRelay replays the last click, so a click before
                                // showAd subscribes is forwarded when it does.
                                clickSubjects.fetchOrCreate(requestId).accept(true)
                            }
                        }

                        // Hide events are ignored and leave all three maps unchanged.
                        override fun onHideBannerView() {
                        }
                    })
                    // Without an activity this passes the view's own context, which was built from
                    // the same fallback above.
                    bannerView.loadAd(
                        activity ?: bannerView.context,
                        request.zoneId,
                        bannerType
                    )
                }
            }
        } else {
            // An unsupported size fails at once on the caller's thread, without either executor.
            for (requestId in request.mediationRequestIds) {
                listener.onFailure(requestId, "Banner size not supported.", emptyList())
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        userData: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Throws before any state changes when the id was never filled or has already been
        // destroyed.
        val bannerView = bannerViews[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            type, id
        )
        containers[id] = container
        // The impression is reported when showAd is called, before the view is actually attached
        // on the UI executor.
        listener.onAdImpression()
        // This relay is shared with onAdClicked for the same id, and every click pushed into it
        // reaches the show listener as onAdClicked.
        val clickSubject = clickSubjects.fetchOrCreate(id)
        clickSubject.justDo {
            listener.onAdClicked()
        }
        uiExecutor {
            // Keeps any size the view already has and otherwise defaults to MATCH_PARENT by
            // WRAP_CONTENT. For example, a view without layout params becomes full width,
            // wrap-content height, centred in the FrameLayout.
            val width = bannerView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT
            val height = bannerView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            bannerView.layoutParams = FrameLayout.LayoutParams(
                width,
                height,
                Gravity.CENTER
            )
            container.addView(bannerView)
        }
    }

    override fun destroyBanner(id: String) {
        // Removing the entry first means a second destroy for the same id throws with the DESTROY
        // stage.
        val bannerView = bannerViews.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            type, id, ErrorStage.DESTROY
        )
        // Dropping the relay means a later click for this id creates a new relay through
        // fetchOrCreate instead of replaying into the old one.
        clickSubjects.remove(id)
        uiExecutor {
            bannerView.destroy()
        }
        // The container is absent if the banner was never shown, so in that case only the view is
        // destroyed.
        val bannerContainer = containers.remove(id)
        if (bannerContainer != null)
            uiExecutor {
                bannerContainer.removeAllViews()
            }
    }
}
