/*
 * Loads Mintegral native ads with one MBNativeHandler per mediation request id, and fills a
 * publisher's NativeAdView from a loaded campaign. requestNewAd builds and starts each handler on
 * the UI thread and hands it, with this adapter, to NativeLoadCallback. showAd and destroyAd both
 * look the ad up in nativeHandlers by id, so an entry for that id must exist before either call or
 * AdNotFoundException is thrown. The four maps share that id as key: showAd records the container
 * and wires the click and impression relays to the listener, and destroyAd removes the entries and
 * releases the handler.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.MBNativeHandler
import ir.tapsell.internal.uiExecutor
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
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

internal class MintegralNativeAdapter(
    private val infoAdapter: MintegralInfoAdapter,
    private val context: Context
) : NativeAdapter() {

    /**
     * Keeps the handler that loaded an ad together with the campaign it returned, because views
     * must be registered on that handler against that campaign.
     */
    data class MintegralNativeAd(
        val handler: MBNativeHandler,
        val campaign: Campaign
    )

    /**
     * Keyed by mediation request id. showAd only reads it, while destroyAd removes the entry, so
     * showing after destroying the same id throws.
     */
    val nativeHandlers = mutableMapOf<String, MintegralNativeAd>()
    /**
     * Holds the container used at show time so that destroyAd can clear its child views later.
     */
    val containers = mutableMapOf<String, NativeAdViewContainer>()

    /**
     * showAd replaces the relays for an id, so events on them reach only the listener of the most
     * recent showAd call.
     */
    val clickSubjects = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, PublishRelay<Boolean>>()

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {

        /**
         * A null result means the zone id could not be parsed, and no handler is created in that
         * case.
         */
        val zones = infoAdapter.parseZoneId(request.zoneId)

        if (zones != null)
            /**
             * Each request id gets its own handler and load, so a request with three ids starts
             * three separate loads.
             */
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    val properties =
                        MBNativeHandler.getNativeProperties(zones.placementId, zones.unitId)

                    // Asks for a single campaign per load, matching the one handler kept per
                    // request id.
                    properties["ad_num"] = 1
                    properties["videoSupport"] = true

                    // Built from the constructor's context, not the activity argument, which this
                    // method does not use.
                    val handler = MBNativeHandler(properties, context)
                    handler.setAdListener(
                        NativeLoadCallback(
                            listener,
                            requestId,
                            this@MintegralNativeAdapter,
                            handler
                        )
                    )
                    handler.load()
                }
            }
        else {
            val error = infoAdapter.parseErrorMessage(request.zoneId)
            // Every request id receives the same parsed error.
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
        // An unknown id throws here, before any view is changed.
        val nativeHandler =
            nativeHandlers[id] ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)

        // Replaces any container recorded earlier for this id.
        containers[id] = view.container

        // Dropping the old relays first makes fetchOrCreate hand out new ones, so a repeated show
        // does not also notify the earlier listener.
        clickSubjects.remove(id)
        impressionSubjects.remove(id)
        clickSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }

        // All view changes are posted to the UI thread.
        uiExecutor {
            // Each asset view is optional. A filled view is registered with the handler, and an
            // icon that is not loaded yet is set and registered later by NativeImageLoadListener.
            view.logoView?.let {
                val logo = nativeHandler.campaign.iconDrawable
                if (logo != null) {
                    it.setImageDrawable(logo)
                    nativeHandler.handler.registerView(it, nativeHandler.campaign)
                } else {
                    nativeHandler.campaign.loadIconUrlAsyncWithBlock(
                        NativeImageLoadListener(
                            it,
                            nativeHandler
                        )
                    )
                }
            }

            view.titleView?.let {
                val title = nativeHandler.campaign.appName
                if (title != null) {
                    it.text = title
                    nativeHandler.handler.registerView(it, nativeHandler.campaign)
                } else {
                    // A missing value hides the view with INVISIBLE, which keeps its layout space,
                    // unlike GONE.
                    it.visibility = View.INVISIBLE
                }
            }

            view.descriptionView?.let {
                val text = nativeHandler.campaign.appDesc
                if (text != null) {
                    it.text = text
                    nativeHandler.handler.registerView(it, nativeHandler.campaign)
                } else {
                    it.visibility = View.INVISIBLE
                }
            }

            view.ctaButtonView?.let {
                val callToAction = nativeHandler.campaign.adCall
                if (callToAction != null) {
                    it.text = callToAction
                    nativeHandler.handler.registerView(it, nativeHandler.campaign)
                } else {
                    it.visibility = View.INVISIBLE
                }
            }

            view.mediaView?.let {
                MBMediaView(it.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // Clearing first means a repeated show replaces the MBMediaView instead of
                    // stacking a second one.
                    it.removeAllViews()
                    it.addView(this)

                    this.setNativeAd(nativeHandler.campaign)
                }
            }

            view.sponsoredView?.let {
                // The sponsored label is always hidden, whatever the campaign holds.
                it.visibility = View.INVISIBLE
            }
        }
    }

    override fun destroyAd(id: String) {

        // Unknown ids throw with ErrorStage.DESTROY, and the relays and container are left
        // untouched.
        val handler =
            nativeHandlers.remove(id) ?: throw AdNotFoundException(
                AdNetwork.Name.Mintegral,
                type,
                id,
                ErrorStage.DESTROY
            )

        clickSubjects.remove(id)
        impressionSubjects.remove(id)

        uiExecutor {
            // The release call is posted to the UI thread, like the load and show calls.
            handler.handler.release()
        }

        // A container exists only if showAd ran for this id, so destroying an ad that was never
        // shown skips this step.
        containers.remove(id)?.let {
            uiExecutor {
                it.removeAllViews()
            }
        }
    }
}
