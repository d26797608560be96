/*
 * Loads and shows AppLovin MAX native ads for the mediation layer. requestNewAd creates one
 * MaxNativeAdLoader per mediation request id on the UI executor and hands it to a
 * NativeAdLoadListener together with this adapter. showAd needs an entry in nativeAds for the id.
 * It records the caller's container and then, on the UI thread, swaps in click and revenue
 * listeners, moves the container's children into an inflated layout, binds the caller's views by
 * id and renders. destroyAd removes the id from both maps and queues UI-thread destroy tasks for
 * the loader/ad pair and the container.
 */
package ir.tapsell.mediation.adapter.applovin

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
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

internal class ApplovinNativeAdapter(
    val context: Context,
    val infoAdapter: ApplovinInfoAdapter
) : NativeAdapter() {
    /**
     * Loaded loader/ad pairs keyed by id; showAd reads an entry and destroyAd removes it.
     */
    val nativeAds = mutableMapOf<String, LoadedNativeAd>()
    /**
     * Containers handed to showAd, kept so destroyAd can pass them to DestroyAdContainerTask.
     */
    val adContainers = mutableMapOf<String, NativeAdViewContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each id gets its own loader and listener, so three ids start three separate loads.
        request.mediationRequestIds.forEach {
            uiExecutor {
                val loader = MaxNativeAdLoader(request.zoneId, context)
                loader.setNativeAdListener(NativeAdLoadListener(this, it, loader, listener))
                loader.loadAd()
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
        // The lookup runs on the calling thread, so an unknown id throws synchronously before any
        // UI work is queued.
        val loadedAd = nativeAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)

        adContainers[id] = view.container

        uiExecutor {
            // This replaces the listener set in requestNewAd on the same loader; only clicks are
            // forwarded from here on.
            loadedAd.loader.setNativeAdListener(object : MaxNativeAdListener() {
                override fun onNativeAdClicked(ad: MaxAd) {
                    cpuExecutor {
                        listener.onAdClicked()
                    }
                }
            })
            // Each revenue callback reports a USD paid event built from the loaded MaxAd and then
            // an impression, both off the UI thread.
            loadedAd.loader.setRevenueListener {
                cpuExecutor {
                    listener.onPaidEvent(
                        AdRevenue(
                            loadedAd.ad.revenue,
                            infoAdapter.toRevenuePrecision(loadedAd.ad.revenuePrecision), "USD"
                        )
                    )
                    listener.onAdImpression()
                }
            }

            @SuppressLint("InflateParams")
            val v = activity.layoutInflater.inflate(R.layout.native_ad_layout, null)
            // The container must be a ViewGroup or this cast throws.
            val container = view.container as ViewGroup
            val containerChildren = mutableListOf<View>()
            // The children are snapshotted first because removeAllViews detaches them, and a view
            // can only be added to a new parent once detached.
            for (i in 0 until container.childCount) {
                containerChildren += container.getChildAt(i)
            }
            container.removeAllViews()
            // Yields null if the container had at least one child and the inflated root is not a
            // ViewGroup. With zero children, a non-ViewGroup root still proceeds.
            val nativeAdView = run {
                // Move the container's original children into the inflated layout
                containerChildren.forEach { child ->
                    (v as? ViewGroup)?.addView(child) ?: return@run null
                }
                // The ids come from the caller's own views, which now sit inside v, so the binder
                // can find them there. Null views are left unbound.
                val builder = MaxNativeAdViewBinder.Builder(v)
                view.logoView?.let { builder.setIconImageViewId(it.id) }
                view.titleView?.let { builder.setTitleTextViewId(it.id) }
                view.descriptionView?.let { builder.setBodyTextViewId(it.id) }
                view.mediaView?.let { builder.setMediaContentViewGroupId(it.id) }
                view.ctaButtonView?.let { builder.setCallToActionButtonId(it.id) }
                view.sponsoredView?.let { builder.setAdvertiserTextViewId(it.id) }
                val binder = builder.build()
                // Added to the emptied container, so the MaxNativeAdView becomes its only child.
                MaxNativeAdView(binder, context).also {
                    container.addView(it)
                }
            }
            // This failure goes to the listener directly on the UI thread rather than being
            // thrown, and nothing is rendered.
            if (nativeAdView == null) {
                listener.onAdFailed("Internal error: Could not create native ad view.")
                return@uiExecutor
            }
            loadedAd.loader.render(nativeAdView, loadedAd.ad)
        }
    }

    override fun destroyAd(id: String) {
        // Unknown ids throw with ErrorStage.DESTROY, and in that case the container entry is left
        // untouched.
        val loadedAd = nativeAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Applovin,
            type,
            id,
            ErrorStage.DESTROY
        )
        uiExecutor(DestroyNativeAdTask(loadedAd))
        // The container entry is absent if showAd never ran for this id, and then only the ad is
        // destroyed.
        adContainers.remove(id)?.run {
            uiExecutor(DestroyAdContainerTask(this))
        }
    }

    /**
     * Keeps the loader with its ad because showAd re-targets listeners and calls render on that
     * same loader.
     */
    internal data class LoadedNativeAd(
        val loader: MaxNativeAdLoader,
        val ad: MaxAd
    ) {
        override fun toString(): String = "ApplovinNativeAd(loader=$loader, ad=$ad)"
    }
}
