/*
 * Loads Google Mobile Ads banner views for mediation requests, then attaches them to host
 * containers and later detaches them. requestNewAd builds and loads one AdView per mediation
 * request id and stores it in adViews under that id. showAd looks the view up, attaches the id's
 * show callbacks to the shared request state and adds the view to the given container.
 * destroyBanner removes and destroys the view and clears its container. showAd and destroyBanner
 * need a stored view for the same id, or they throw AdNotFoundException.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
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

class AdmobBannerAdapter(
    adRequestStateAdapter: AdRequestStateAdapter,
    private val context: Context
) : BannerAdapter() {

    /**
     * Keyed by mediation request id. An entry exists from the storing step at the end of
     * requestNewAd until destroyBanner removes it.
     */
    private val adViews: MutableMap<String, AdView> = mutableMapOf()
    /**
     * Filled only by showAd, so destroyBanner clears a container only for ids that were shown.
     */
    private val containers: MutableMap<String, BannerContainer> = mutableMapOf()

    /**
     * Passed to every AdmobAdListener, and it also holds the per-id success and failure callbacks
     * that showAd registers.
     */
    private val requestManager = AdmobRequestStates(adRequestStateAdapter)

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each request id gets its own AdView and its own load: three ids give three views and
        // three ad requests.
        request.mediationRequestIds.forEach { declareRequestId ->
            uiExecutor {
                val adView = AdView(activity ?: context)
                adView.adUnitId = request.zoneId
                adView.setAdSize(
                    when (request.bannerSize) {
                        BannerSize.BANNER_320_50 -> AdSize.BANNER
                        BannerSize.BANNER_320_100 -> AdSize.LARGE_BANNER
                        BannerSize.BANNER_300_250 -> AdSize.MEDIUM_RECTANGLE
                        BannerSize.BANNER_468_60 -> AdSize.FULL_BANNER
                        BannerSize.BANNER_728_90 -> AdSize.LEADERBOARD
                        BannerSize.BANNER_160_600 -> AdSize.WIDE_SKYSCRAPER
                        BannerSize.BANNER_300_50 -> AdSize(300, 50)
                        BannerSize.BANNER_320_90 -> AdSize(320, 90)
                        BannerSize.BANNER_250_250 -> AdSize(250, 250)
                        // The adaptive size is computed from the adapter's context, not the
                        // activity, at full width for the current orientation.
                        BannerSize.BANNER_ADAPTIVE ->
                            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                                context,
                                AdSize.FULL_WIDTH
                            )
                    }
                )

                // The response info is read through the lambda when the listener asks for it, not
                // captured before loading.
                adView.adListener =
                    AdmobAdListener(
                        AdType.BANNER,
                        listener,
                        requestManager,
                        declareRequestId,
                    ) { adView.responseInfo }

                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)

                // The view is stored only after this hop to cpuExecutor runs, so a showAd for this
                // id before then throws AdNotFoundException.
                cpuExecutor {
                    adViews[declareRequestId] = adView
                }
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        adOptions: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val adView = adViews[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Admob,
            AdType.BANNER,
            id
        )
        requestManager.successCallbacks.fetchOrCreate(id)
            .justDo(todo = BannerShowSuccessCallback(listener))
        requestManager.failureCallbacks.fetchOrCreate(id)
            .justDo(todo = BannerShowFailureCallback(listener))

        containers[id] = container
        uiExecutor {
            adView.setOnPaidEventListener(AdmobPaidEventListener(listener))
            // Keeps any width and height the view already has. A fresh view gets full width and
            // wrapped height, centred in the frame.
            adView.layoutParams = FrameLayout.LayoutParams(
                adView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                adView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(adView)
        }
    }

    override fun destroyBanner(id: String) {
        val view = adViews.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Admob,
            AdType.BANNER,
            id,
            ErrorStage.DESTROY
        )
        uiExecutor {
            view.destroy()
        }

        // removeAllViews clears every child of the container, not just this AdView.
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }
}
