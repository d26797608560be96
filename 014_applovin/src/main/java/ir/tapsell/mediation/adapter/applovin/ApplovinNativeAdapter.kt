/*
 * Loads, shows and destroys AppLovin MAX native ads for the mediation layer. requestNewAd starts
 * one MaxNativeAdLoader per mediation request id, and NativeLoadListener stores each loaded ad
 * with its loader in ads under that id. showAd looks that entry up, records the publisher's
 * container, moves the container's children into an inflated layout bound as a MaxNativeAdView,
 * and renders the ad. destroyAd drops both map entries and destroys and clears on the UI executor.
 * A load must have succeeded for an id before showAd or destroyAd is called with it.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.R
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import java.util.LinkedHashMap

class ApplovinNativeAdapter(
    val context: Context, val infoAdapter: WaterfallMapper
) : NativeAdapter() {
    /**
     * Keyed by mediation request id; an entry exists only from a successful load until destroyAd
     * removes it.
     */
    val ads = LinkedHashMap<String, ApplovinNativeAd>()
    /**
     * Containers that received a MaxNativeAdView, kept so destroyAd can empty them later.
     */
    val containers = LinkedHashMap<String, NativeAdViewContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Native, activity: Activity?, listener: AdNetworkRequestListener
    ) {
        // Each id gets its own loader, so several ads can load under the same zoneId; a repeated
        // id overwrites the earlier entry in ads when it loads.
        request.mediationRequestIds.forEach { placementId ->
            uiExecutor {
                MaxNativeAdLoader(
                    request.zoneId, activity ?: context
                ).apply {
                    // The listener is given this loader because the loaded ad must later be
                    // destroyed through the same loader.
                    setNativeAdListener(
                        NativeLoadListener(
                            this@ApplovinNativeAdapter,
                            placementId,
                            this@apply,
                            listener
                        )
                    )
                    loadAd()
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
        // An unknown or already destroyed id throws instead of showing anything.
        val ad = ads[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Applovin, type, id
        )
        containers[id] = view.container
        uiExecutor {
            ad.loader.apply {
                // Replaces the load listener; after show only clicks are forwarded.
                setNativeAdListener(object : MaxNativeAdListener() {
                    override fun onNativeAdClicked(ad: MaxAd) {
                        cpuExecutor {
                            listener.onAdClicked()
                        }
                    }
                })
                // Reads revenue from the stored MaxAd rather than the callback argument, and
                // reports the impression together with each paid event.
                setRevenueListener(MaxAdRevenueListener {
                    cpuExecutor {
                        listener.onPaidEvent(
                            AdRevenue(
                                ad.ad.revenue,
                                infoAdapter.mapRevenuePrecision(ad.ad.revenuePrecision),
                                "USD"
                            )
                        )
                        listener.onAdImpression()
                    }
                })
                // Inflated with no parent, so the root's layout params from XML are not applied.
                val layoutView = activity.layoutInflater.inflate(
                    R.layout.native_ad_layout, null
                )
                // The children are collected first because they must be detached by removeAllViews
                // before addView can give them a new parent.
                val childCount = view.container.childCount
                val childList = mutableListOf<View>()
                for (i in 0 until childCount) {
                    childList += view.container.getChildAt(i)
                }
                view.container.removeAllViews()

                // The publisher's children can only be moved into an inflated layout that is a ViewGroup
                val maxView = if (childList.isEmpty() || layoutView is ViewGroup) {
                    (layoutView as? ViewGroup)?.apply {
                        childList.forEach {
                            addView(it)
                        }
                    }
                    // Only the non-null publisher views are bound, by id, so those ids must be
                    // found inside layoutView, which now holds the moved children.
                    MaxNativeAdViewBinder.Builder(layoutView).apply {
                        view.logoView?.let { setIconImageViewId(it.id) }
                        view.titleView?.let { setTitleTextViewId(it.id) }
                        view.descriptionView?.let { setBodyTextViewId(it.id) }
                        view.mediaView?.let { setMediaContentViewGroupId(it.id) }
                        view.ctaButtonView?.let { setCallToActionButtonId(it.id) }
                        view.sponsoredView?.let { setAdvertiserTextViewId(it.id) }
                    }.let {
                        MaxNativeAdView(it.build(), context)
                    }.also {
                        view.container.addView(it)
                    }
                } else null

                // maxView is null only when the container had children and the inflated root is
                // not a ViewGroup.
                if (maxView != null) {
                    render(maxView, ad.ad)
                } else {
                    listener.onAdFailed("Internal error: Could not create native ad view.")
                }
            }
        }
    }

    /**
     * Removal happens before any UI work, so a second destroy for the same id throws with the
     * DESTROY stage.
     */
    override fun destroyAd(id: String) {
        val ad = ads.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Applovin, type, id, ErrorStage.DESTROY
        )
        uiExecutor {
            ad.loader.destroy(ad.ad)
        }
        // Only ads that were shown have a container to empty.
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }

    /**
     * Pairs a loaded ad with the loader that produced it, since destroying goes through that
     * loader.
     */
    data class ApplovinNativeAd(
        val loader: MaxNativeAdLoader, val ad: MaxAd
    )
}
