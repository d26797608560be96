/*
 * Loads, shows and destroys Mintegral banner ads for mediation. requestNewAd parses the zone id
 * and starts one MBBannerView load per mediation request id. showAd looks up a loaded banner by
 * id, wires the click and impression callbacks and adds the view to the given container.
 * destroyBanner releases the view and empties that container. All view work runs through
 * uiExecutor, and per-id state lives in the maps below.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.mbridge.msdk.out.MBBannerView
import io.reactivex.subjects.PublishSubject
import ir.tapsell.internal.uiExecutor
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
import ir.tapsell.mediation.utils.common.normalizedPixel
import ir.tapsell.utils.common.rx.justDo
import com.mbridge.msdk.out.BannerSize as MBridgeBannerSize

internal class MintegralBannerAdapter(
    private val infoAdapter: MintegralInfoAdapter,
    private val context: Context
) : BannerAdapter() {

    /**
     * Loaded banners keyed by id; showAd and destroyBanner throw AdNotFoundException when the id
     * is absent, and destroyBanner removes the entry.
     */
    private val bannerAds =
        mutableMapOf<String, MintegralBannerAd>()
    /**
     * Container each banner was shown in, kept so destroyBanner can clear its views afterwards.
     */
    private val containers = mutableMapOf<String, BannerContainer>()
    /**
     * Per-id subjects; showAd subscribes the caller's click callback, so any emission on the
     * subject for that id reaches that listener.
     */
    private val clickSubjects = mutableMapOf<String, PublishSubject<Boolean>>()
    /**
     * Same per-id pattern, used for the impression callback.
     */
    private val impressionSubjects = mutableMapOf<String, PublishSubject<Boolean>>()
    private val pendingRequests = mutableListOf<String>()


    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // A zone id that does not split into exactly two parts yields null, and every request id
        // then fails in the else branch.
        val ids = infoAdapter.parseZoneId(request.zoneId)
        if (ids != null) {
            // Every size passes the same first argument and only width and height vary, so
            // BANNER_300_250 becomes a 300 by 250 Mintegral size.
            val bannerSizes = when (request.bannerSize) {
                BannerSize.BANNER_320_50 -> MBridgeBannerSize(5, 320, 50)
                BannerSize.BANNER_300_250 -> MBridgeBannerSize(5, 300, 250)
                BannerSize.BANNER_250_250 -> MBridgeBannerSize(5, 250, 250)
                BannerSize.BANNER_320_100 -> MBridgeBannerSize(5, 320, 100)
                BannerSize.BANNER_728_90 -> MBridgeBannerSize(5, 728, 90)
                BannerSize.BANNER_468_60 -> MBridgeBannerSize(5, 468, 60)
                BannerSize.BANNER_320_90 -> MBridgeBannerSize(5, 320, 90)
                BannerSize.BANNER_160_600 -> MBridgeBannerSize(5, 160, 600)
            }
            // Each mediation request id gets its own view and load, so a request carrying two ids
            // starts two separate MBBannerView loads.
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    // Falls back to the adapter's context when the caller gave no activity.
                    val activity = activity ?: context
                    val bannerView = MBBannerView(activity)
                    bannerView.init(bannerSizes, ids.placementId, ids.unitId)
                    // The listener receives the request id, this adapter, the view and the size so
                    // it can report the outcome of this single load.
                    val listener = MintegralBannerAdListener(listener, requestId, this, bannerView, bannerSizes)
                    bannerView.bannerAdListener = listener
                    bannerView.load()
                }
            }
        } else {
            val errorMessages =
                infoAdapter.parseErrorMessage(request.zoneId)
            // No load is attempted; each request id fails with the same parse message and an empty
            // list.
            request.mediationRequestIds.forEach {
                listener.onFailure(it, errorMessages, emptyList())
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        val bannerAd = bannerAds[id]
        if (bannerAd != null) {
            // Subscribes the listener's click callback to this id's subject.
            clickSubjects.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }
            impressionSubjects.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }

            // Recorded before the UI task runs, so destroyBanner can find the container even if
            // the view was not yet added.
            containers[id] = container
            uiExecutor {
                with(bannerAd) {
                    // Width and height come from the stored banner size converted by
                    // normalizedPixel, and the view is centred inside the container.
                    bannerAd.view.layoutParams = FrameLayout.LayoutParams(
                        normalizedPixel(context, size.width),
                        normalizedPixel(context, size.height),
                        Gravity.CENTER
                    )
                    container.addView(bannerAd.view)
                }
            }
            return
        }
        throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
    }

    override fun destroyBanner(id: String) {
        // Removing first means a second destroy for the same id finds nothing and throws with
        // ErrorStage.DESTROY.
        val bannerAd = bannerAds.remove(id)
        if (bannerAd != null) {
            uiExecutor {
                bannerAd.view.release()
            }
            // Container views are cleared only if showAd recorded a container for this id.
            containers.remove(id)?.run {
                uiExecutor { removeAllViews() }
            }
            return
        }
        throw AdNotFoundException(
            AdNetwork.Name.Mintegral,
            type,
            id,
            ErrorStage.DESTROY
        )
    }

    /**
     * Pairs a banner view with the size it was requested at; showAd uses that size for the layout
     * params.
     */
    data class MintegralBannerAd(
        val view: MBBannerView,
        val size: MBridgeBannerSize
    )
}
