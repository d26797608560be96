/*
 * Loads, shows and destroys Wortise native ads, which arrive as Google native ad objects.
 * requestNewAd starts one load for each mediation request id on the UI executor. WortiseAdListener
 * then fills nativeAds and the click and impression relays under that id. showAd looks up the
 * loaded ad, subscribes the state listener to those relays, remembers the container and binds the
 * ad's assets into the app's views on the UI thread. destroyAd drops the ad and empties the
 * remembered container.
 */
package ir.tapsell.mediation.adapter.wortise

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.jakewharton.rxrelay2.PublishRelay
import com.wortise.ads.natives.GoogleNativeAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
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
import ir.tapsell.mediation.adnetwork.adapter.RevenuePrecisionType
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

class WortiseNativeAdapter(val infoAdapter: WortiseInfoAdapter, val context: Context) :
    NativeAdapter() {

    /**
     * Loaded ads by request id, filled by WortiseAdListener and emptied by destroyAd, so a missing
     * key means the ad was never loaded or was already destroyed.
     */
    val nativeAds = mutableMapOf<String, NativeAd>()
    /**
     * Per-id relays that WortiseAdListener feeds and showAd subscribes to, linking SDK clicks and
     * impressions to the show's state listener.
     */
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    /**
     * Containers of shown ads, kept so destroyAd can clear their views.
     */
    val containers = mutableMapOf<String, NativeAdViewContainer>()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Each id gets its own GoogleNativeAd and listener, so results are reported separately for
        // each id.
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // Falls back to the adapter's context when no activity is given.
                GoogleNativeAd(activity ?: context, request.zoneId, WortiseAdListener(this, id, listener)).load()
            }
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    ) {
        // An id that never loaded or was already destroyed throws instead of binding nothing.
        val nativeAd = nativeAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Wortise, AdType.NATIVE, id)

        justDo(clickSubjects.fetchOrCreate(id)) { listener.onAdClicked() }
        justDo(impressionSubjects.fetchOrCreate(id)) { listener.onAdImpression() }
        containers[id] = view.container
        uiExecutor {
            bindNativeAd(nativeAd, view, listener)
        }
    }

    override fun destroyAd(id: String) {
        val ad = nativeAds.remove(id) ?: throw AdNotFoundException(
            AdNetwork.Name.Wortise,
            AdType.NATIVE,
            id,
            ErrorStage.DESTROY,
        )
        // The ad is destroyed and the views removed on the UI thread, while the map removals run
        // on the calling thread.
        uiExecutor { ad.destroy() }
        containers.remove(id)?.let { parent ->
            uiExecutor { parent.removeAllViews() }
        }
    }

    private fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView, listener: AdapterAdStateListener.Native) {
        // Revenue events are forwarded through dispatchPaidEvent, which runs on the CPU executor.
        nativeAd.setOnPaidEventListener { revenue ->
            dispatchPaidEvent(listener, revenue)
        }

        val container = adView.container

        // Move the container's children into a Google native ad view placed inside the container
        val attrs = container.attrs
        val frameLayout = if (attrs != null) {
            com.google.android.gms.ads.nativead.NativeAdView(container.context, attrs)
        } else {
            com.google.android.gms.ads.nativead.NativeAdView(container.context)
        }
        frameLayout.layoutParams = container.layoutParams
        frameLayout.id = container.id
        // Children are collected before removeAllViews so they can be added to the wrapper once
        // they have no parent, since Android rejects adding a view that still has one.
        val child = (0 until container.childCount).map { index ->
            container.getChildAt(index)
        }
        container.removeAllViews()
        child.forEach { v ->
            frameLayout.addView(v)
        }
        frameLayout.visibility = View.VISIBLE
        container.addView(frameLayout)

        // Each asset view is registered with the wrapper only when both the app view and the ad
        // asset exist, so a missing asset leaves its view untouched.
        adView.logoView?.let { v ->
            nativeAd.icon?.drawable?.let {
                v.setImageDrawable(it)
                frameLayout.iconView = v
            }
        }
        adView.titleView?.let { v ->
            nativeAd.headline?.let {
                v.text = it
                frameLayout.headlineView = v
            }
        }
        adView.descriptionView?.let { v ->
            nativeAd.body?.let {
                v.text = it
                frameLayout.bodyView = v
            }
        }
        adView.mediaView?.let { v ->
            nativeAd.mediaContent?.let {
                // A new MediaView is placed inside the app's media slot and given the ad's media
                // content.
                val mediaView = MediaView(v.context)
                v.addView(mediaView)
                frameLayout.mediaView = mediaView
                mediaView.setMediaContent(it)
            }
        }
        adView.ctaButtonView?.let { v ->
            nativeAd.callToAction?.let {
                v.text = it
                frameLayout.callToActionView = v
            }
        }
        adView.sponsoredView?.let { v ->
            nativeAd.advertiser?.let {
                v.text = it
                frameLayout.advertiserView = v
            }
        }

        // setNativeAd runs after all asset views are registered on the wrapper.
        frameLayout.setNativeAd(nativeAd)
    }

    private fun dispatchPaidEvent(listener: AdapterAdStateListener.Native, revenue: AdValue) {
        cpuExecutor {
            // The SDK's integer precision code is mapped to the mediation enum. valueMicros is
            // passed on unscaled, so 1500 micros arrives as 1500.0.
            val precisionType = RevenuePrecisionType.fromInt(revenue.precisionType)
            listener.onPaidEvent(
                AdRevenue(revenue.valueMicros.toDouble(), precisionType, revenue.currencyCode)
            )
        }
    }
}
