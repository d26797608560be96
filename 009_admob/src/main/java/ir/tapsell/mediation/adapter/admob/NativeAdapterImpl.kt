/*
 * Loads AdMob native ads per mediation request id, then binds a loaded ad into the app's own
 * native layout. requestNewAd records the request listener in the registry and starts one AdLoader
 * per id on the UI executor. Loaded ads are stored on the CPU executor, and AdmobAdListener
 * reports load state through requestStateStore. showAd wires click, impression and registry
 * listeners, then on the UI thread wraps the container's children in an AdMob view and binds each
 * asset that has both a value and a target view. destroyAd undoes this; showAd and destroyAd throw
 * for ids with no stored ad.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import android.view.View

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView as AdMobNativeAdView

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.AdType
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

class NativeAdapterImpl(
    adRequestStateAdapter: RequestStateAdapter,
    private val context: Context,
    private val registry: AdmobNativeRegistry,
) : NativeAdapter() {


    /**
     * Loaded ads keyed by mediation request id; filled in onNativeAdLoaded and emptied by
     * destroyAd.
     */
    private val ads = mutableMapOf<String, NativeAd>()
    /**
     * Containers handed to showAd, kept so destroyAd can empty them later.
     */
    private val containers = mutableMapOf<String, NativeAdViewContainer>()
    /**
     * Holds per-id click and impression consumers that showAd attaches to and AdmobAdListener
     * reports through.
     */
    private val requestStateStore = RequestStateStore(adRequestStateAdapter)

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        for (id in request.mediationRequestIds) {
            // The registry gets the listener before the load starts, so it is present whatever the
            // load's outcome.
            registry.requestListeners[id] = listener
            uiExecutor {
                loadAd(activity, request, id, listener)
            }
        }
    }

    private fun loadAd(
        activity: Activity?,
        createAdOptions: AdapterRequest.Native,
        id: String,
        requestListener: AdNetworkRequestListener,
    ) {
        // The response-info lambda reads ads lazily, so it yields null until the loaded ad has
        // been stored.
        AdLoader.Builder(activity ?: context, createAdOptions.zoneId)
            .forNativeAd { ad -> onNativeAdLoaded(id, ad) }
            .withAdListener(
                AdmobAdListener(type, requestListener, requestStateStore, id) {
                    ads[id]?.responseInfo
                },
            )
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun onNativeAdLoaded(subId: String, ad: NativeAd) {
        // The ad appears in ads only once this CPU-executor task has run, not at the moment AdMob
        // delivers it.
        cpuExecutor {
            ads[subId] = ad
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        createAdOptions: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    ) {
        val ad = ads[id] ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.NATIVE, id)
        // For this id, fetches or creates the click and impression consumers and hooks them to the
        // show listener.
        requestStateStore.clickConsumers.fetchOrCreate(id).justDo(AdClickCallback(listener))
        requestStateStore.impressionConsumers.fetchOrCreate(id).justDo(AdImpressionCallback(listener))
        registry.listeners[id] = listener
        containers[id] = view.container
        uiExecutor {
            ad.onPaidEventListener = AdmobPaidEventListener(listener)
            val container = view.container
            // The AdMob view is inflated with the container's XML attributes when it has them,
            // otherwise plainly.
            val adView = container.attrs?.let {
                AdMobNativeAdView(container.context, it)
            } ?: AdMobNativeAdView(container.context)
            // A container outside any layout (the Flutter side draws the ad itself) has none to pass on.
            container.layoutParams?.let { adView.layoutParams = it }
            adView.id = container.id
            // Move the container's children into the AdMob view so it can track them
            val childCount = container.childCount
            // Children are copied out first because a view can have only one parent; they must
            // leave the container before adView can take them.
            val list = mutableListOf<View>()
            for (i in 0 until childCount) {
                list.add(container.getChildAt(i))
            }
            container.removeAllViews()
            for (child in list) {
                adView.addView(child)
            }
            adView.visibility = View.VISIBLE
            // adView becomes the container's only child, now wrapping all of the original
            // children.
            container.addView(adView)

            ad.icon?.let {
                val logoView = view.logoView
                // The icon is bound only when the host has a logo view and the icon has a
                // drawable.
                if (logoView != null && it.drawable != null) {
                    logoView.setImageDrawable(it.drawable)
                    adView.iconView = logoView
                }
            }

            ad.headline?.let {
                val titleView = view.titleView
                if (titleView != null) {
                    titleView.text = ad.headline
                    adView.headlineView = titleView
                }
            }
            ad.body?.let {
                val descriptionView = view.descriptionView
                if (descriptionView != null) {
                    descriptionView.text = ad.body
                    adView.bodyView = descriptionView
                }
            }
            val mediaView = view.mediaView
            val mediaContent = ad.mediaContent
            // A fresh AdMob MediaView is placed inside the host's media view and registered with
            // adView before it receives the media content.
            if (mediaView != null && mediaContent != null) {
                val googleMediaContainer = MediaView(mediaView.context)
                mediaView.addView(googleMediaContainer)
                adView.mediaView = googleMediaContainer
                googleMediaContainer.mediaContent = mediaContent
            }

            ad.callToAction?.let {
                val ctaButtonView = view.ctaButtonView
                if (ctaButtonView != null) {
                    ctaButtonView.text = ad.callToAction
                    adView.callToActionView = ctaButtonView
                }
            }

            ad.advertiser?.let {
                val sponsoredView = view.sponsoredView
                if (sponsoredView != null) {
                    sponsoredView.text = ad.advertiser
                    adView.advertiserView = sponsoredView
                }
            }
            // Called last, after every asset view is registered on adView.
            adView.setNativeAd(ad)
        }
    }

    override fun destroyAd(id: String) {
        // A second destroy for the same id, or one for an id that never loaded, throws with the
        // DESTROY stage.
        val ad = ads.remove(id)
            ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.NATIVE, id, ErrorStage.DESTROY)
        registry.requestListeners.remove(id)
        registry.listeners.remove(id)
        uiExecutor { ad.destroy() }
        // Emptying the container removes adView along with the host views that were moved into it.
        containers.remove(id)?.let {
            uiExecutor {
                it.removeAllViews()
            }
        }
    }


}
