/*
 * Adapts Mintegral native ads to the mediation native adapter contract. requestNewAd starts one
 * MBNativeHandler load for each mediation request id. showAd binds a loaded campaign into the
 * publisher's NativeAdView and reports clicks and impressions, and destroyAd releases the handler
 * and empties the container. The three calls share the ads and containers maps keyed by ad id;
 * this class never inserts into ads, so showAd and destroyAd depend on entries stored elsewhere.
 * SDK and view work is posted to uiExecutor, and most listener callbacks are posted to
 * cpuExecutor.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.Frame
import com.mbridge.msdk.out.MBNativeHandler
import com.mbridge.msdk.out.NativeListener
import com.mbridge.msdk.out.OnImageLoadListener
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeButton
import ir.tapsell.mediation.ad.views.ntv.NativeImage
import ir.tapsell.mediation.ad.views.ntv.NativeText
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

/**
 * Holds one Mintegral load per mediation request id, so a request carrying three ids triggers
 * three independent handler loads.
 */
internal class MintegralNativeAdapter(val infoAdapter: MintegralInfoAdapter, val context: Context) :
    NativeAdapter() {
    /**
     * Pairs the handler that loaded an ad with its campaign, because rendering needs the campaign
     * while registration, listener swaps and release go through the handler.
     */
    data class MintegralNativeAd(val handler: MBNativeHandler, val campaign: Campaign)

    /**
     * Lookup for showAd and destroyAd by ad id; the media view's video-start callback also
     * searches it by identity to recover an ad's id.
     */
    val ads = LinkedHashMap<String, MintegralNativeAd>()
    /**
     * Remembers each shown ad's container so destroyAd can clear the views bound into it.
     */
    private val containers = LinkedHashMap<String, NativeAdViewContainer>()
    /**
     * Ids whose impression was already reported; nothing removes an entry, so each id reports at
     * most one impression for this adapter's lifetime.
     */
    private val impressedIds = ArrayList<String>()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        /**
         * A null result means the zone id could not be parsed, and every request id then fails
         * without contacting the SDK.
         */
        val zoneInfo = infoAdapter.parseZoneId(request.zoneId)
        if (zoneInfo != null) {
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    val properties =
                        MBNativeHandler.getNativeProperties(zoneInfo.placementId, zoneInfo.unitId)
                    // Asks for a single campaign per load, matching the one-ad-per-request-id
                    // mapping.
                    properties["ad_num"] = 1
                    properties["videoSupport"] = true
                    val handler = MBNativeHandler(
                        properties,
                        context
                    )
                    // The listener receives this adapter as its store together with the handler,
                    // which lets a successful load be tied back to requestId.
                    handler.setAdListener(
                        MintegralNativeListener(
                            listener = listener,
                            key = requestId,
                            store = this,
                            handler = handler
                        )
                    )
                    handler.load()
                }
            }
        } else {
            // One error message is computed once and sent to every request id, each with an empty
            // list as the third argument.
            val error = infoAdapter.parseErrorMessage(request.zoneId)
            request.mediationRequestIds.forEach { requestId ->
                listener.onFailure(requestId, error, emptyList())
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
        // An unknown id, including one already destroyed, throws instead of rendering nothing.
        val ad = ads[id] ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Name.Mintegral,
            type = type,
            adId = id
        )
        // Recorded before the UI work is posted, so a destroyAd that follows immediately can still
        // find and clear the container.
        containers[id] = view.container

        uiExecutor {
            // Clicks anywhere on the container are reported, in addition to the per-view and video
            // click paths wired below.
            view.container.setOnClickListener {
                cpuExecutor {
                    listener.onAdClicked()
                }
            }
            // Replaces the listener set at request time; load callbacks are ignored now, and only
            // clicks and impression logging are forwarded.
            ad.handler.setAdListener(object : NativeListener.NativeAdListener {
                override fun onAdLoaded(campaigns: MutableList<Campaign>?, templateType: Int) {
                    // irrelevant
                }

                override fun onAdLoadError(message: String) {
                    // irrelevant
                }

                override fun onAdClick(campaign: Campaign) {
                    cpuExecutor {
                        listener.onAdClicked()
                    }
                }

                override fun onAdFramesLoaded(frames: MutableList<Frame>) {
                    // irrelevant
                }

                // The SDK's impression log goes through markImpressed, so it is reported only if
                // no earlier path already counted this id.
                override fun onLoggingImpression(impID: Int) {
                    cpuExecutor {
                        if (markImpressed(id)) {
                            listener.onAdImpression()
                        }
                    }
                }

            })
            bindViews(ad, view, listener)
            // Counts an impression as soon as the views are bound; later SDK or video impression
            // signals for the same id then return false and stay silent.
            if (markImpressed(id)) {
                listener.onAdImpression()
            }
        }
    }

    /**
     * The check and the add run under one lock because the UI thread and cpuExecutor tasks may
     * both call it. For example, the first call with "a" returns true and stores it, and every
     * later call with "a" returns false.
     */
    private fun markImpressed(id: String): Boolean =
        synchronized(impressedIds) { !impressedIds.contains(id) && impressedIds.add(id) }

    override fun destroyAd(id: String) {
        // The ad is removed from the map at once, so a later showAd or video-start lookup for this
        // id finds nothing.
        val ad = ads.remove(id) ?: throw AdNotFoundException(
            adNetwork = AdNetwork.Name.Mintegral,
            type = type,
            adId = id,
            stage = ErrorStage.DESTROY
        )
        // Release is posted to the UI thread, like the handler's construction and loading.
        uiExecutor {
            ad.handler.release()
        }
        // Only an ad that was shown has a container, so destroying an unshown ad skips view
        // cleanup.
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }


    /**
     * Each optional slot is filled from the matching campaign field and registered with the
     * handler; a slot whose field is null is made INVISIBLE, which keeps its layout space.
     */
    private fun bindViews(
        ad: MintegralNativeAd,
        adView: NativeAdView,
        listener: AdapterAdStateListener.Native
    ) {
        // Uses the campaign's ready icon when present; otherwise it loads the icon from its URL
        // asynchronously.
        adView.logoView?.let { logo ->
            ad.campaign.iconDrawable?.let { drawable ->
                logo.setImageDrawable(drawable)
                ad.handler.registerView(logo, ad.campaign)
                (logo as? NativeImage)?.addOnClickListener {
                    listener.onAdClicked()
                }
            } ?: run {
                // Registration and click wiring happen only after a drawable arrives, so a failed
                // icon is never registered with the handler.
                ad.campaign.loadIconUrlAsyncWithBlock(object : OnImageLoadListener {
                    override fun loadSuccess(drawable: Drawable?, loadType: Int) {
                        drawable?.let {
                            logo.setImageDrawable(it)
                            ad.handler.registerView(logo, ad.campaign)
                            (logo as? NativeImage)?.addOnClickListener {
                                listener.onAdClicked()
                            }
                        } ?: run {
                            // A successful callback with a null drawable is treated the same as a
                            // load error.
                            logo.visibility = View.INVISIBLE
                        }
                    }

                    override fun loadError(message: String) {
                        logo.visibility = View.INVISIBLE
                    }
                })
            }
        }
        // The title, description and call-to-action slots each follow the same rule: set the text,
        // register the view and add a click reporter, or hide the view when the field is null.
        adView.titleView?.let { title ->
            ad.campaign.appName?.let { appTitle ->
                title.text = appTitle
                ad.handler.registerView(title, ad.campaign)
                (title as? NativeText)?.addOnClickListener {
                    listener.onAdClicked()
                }
            } ?: run {
                title.visibility = View.INVISIBLE
            }
        }
        adView.descriptionView?.let { description ->
            ad.campaign.appDesc?.let { appDescription ->
                description.text = appDescription
                ad.handler.registerView(description, ad.campaign)
                (description as? NativeText)?.addOnClickListener {
                    listener.onAdClicked()
                }
            } ?: run {
                description.visibility = View.INVISIBLE
            }
        }
        adView.ctaButtonView?.let { ctaButton ->
            ad.campaign.adCall?.let { cta ->
                ctaButton.text = cta
                ad.handler.registerView(ctaButton, ad.campaign)
                (ctaButton as? NativeButton)?.addOnClickListener {
                    listener.onAdClicked()
                }
            } ?: run {
                ctaButton.visibility = View.INVISIBLE
            }
        }
        // The publisher's media container is replaced by an MBMediaView that fills it, so any
        // earlier children are discarded first.
        adView.mediaView?.let { media ->
            val mbMediaView = MBMediaView(media.context)
            mbMediaView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            media.removeAllViews()
            media.addView(mbMediaView)
            mbMediaView.setNativeAd(ad.campaign)
            mbMediaView.setOnMediaViewListener(object : OnMBMediaViewListenerPlus {
                override fun onStartRedirection(campaign: Campaign, url: String?) {
                    // irrelevant
                }

                override fun onFinishRedirection(campaign: Campaign, url: String?) {
                    // irrelevant
                }

                override fun onRedirectionFailed(campaign: Campaign, url: String?) {
                    // irrelevant
                }

                override fun onVideoAdClicked(campaign: Campaign) {
                    cpuExecutor {
                        listener.onAdClicked()
                    }
                }

                override fun onVideoStart() {
                    cpuExecutor {
                        // The listener knows only the ad object, so its id is recovered by a
                        // reference search. If the ad has been destroyed, the search yields null
                        // and no impression is sent.
                        val id = ads.entries.firstOrNull { it.value === ad }?.key
                        if (id != null && markImpressed(id)) {
                            listener.onAdImpression()
                        }
                    }
                }

                override fun onVideoComplete() {
                    // irrelevant
                }

                override fun onEnterFullscreen() {
                    // irrelevant
                }

                override fun onExitFullscreen() {
                    // irrelevant
                }

            })
        }
        // The sponsored slot is always hidden because nothing in the campaign is bound to it.
        adView.sponsoredView?.let { sponsored ->
            sponsored.visibility = View.INVISIBLE
        }
    }
}
