/*
 * Loads and shows AppLovin MAX banners, keyed by mediation request id. requestNewAd creates one
 * MaxAdView per id on the UI executor and attaches an ApplovinBannerAdListener. That listener
 * fills bannerViews on load and feeds the click, impression and failure relays. showAd must follow
 * a successful load: it looks up the view, subscribes the caller's listener to the three relays,
 * records the container and attaches the view. destroyBanner then drops every per-id entry and
 * tears the view down.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.utils.common.normalizedPixel

class ApplovinBannerAdapter(
    val context: Context,
    val infoAdapter: WaterfallMapper,
    val deviceInfoHelper: DeviceInfoHelper,
) : BannerAdapter() {

    val bannerViews = mutableMapOf<String, MaxAdView>()
    val bannerContainers = mutableMapOf<String, BannerContainer>()

    /**
     * Both the listener and showAd reach these relays through fetchOrCreate, so whichever side
     * touches an id first creates the relay and the other side uses the same one.
     */
    val clickedSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    val failureSubjects =
        mutableMapOf<String, BehaviorRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Each mediation request id gets its own MaxAdView and listener, so a request carrying
        // three ids starts three separate loads that succeed or fail independently.
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Falls back to the adapter's context when no activity is passed.
                val max = MaxAdView(
                    request.zoneId,
                    MaxAdFormat.BANNER,
                    activity ?: context
                )
                max.setListener(
                    ApplovinBannerAdListener(
                        this,
                        mediationRequestId,
                        max,
                        listener
                    )
                )
                max.loadAd()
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
        // Throws if the load never succeeded or the banner was already destroyed, since only
        // onAdLoaded adds entries and only destroyBanner removes them.
        val maxAdView =
            bannerViews[id] ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)
        // BehaviorRelay replays the latest value, so an impression emitted before these
        // subscriptions is still delivered.
        clickedSubjects.fetchOrCreate(id).justDo {
            listener.onAdClicked()
        }
        impressionSubjects.fetchOrCreate(id).justDo {
            listener.onAdImpression()
        }
        failureSubjects.fetchOrCreate(id).justDo {
            listener.onAdFailed(it)
        }
        // Kept so destroyBanner can empty this container later.
        bannerContainers[id] = container
        uiExecutor {
            // Taller banner on extra-large screens
            val bannerHeight =
                if (deviceInfoHelper.getScreenLayoutSize() == Configuration.SCREENLAYOUT_SIZE_XLARGE)
                    90 else 50
            // Width fills the container, and the height of 90 or 50 goes through normalizedPixel
            // with the adapter's context before it is applied. The view is centered.
            maxAdView.layoutParams = FrameLayout
                .LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    normalizedPixel(context, bannerHeight),
                    Gravity.CENTER,
                )
            maxAdView.setRevenueListener(
                AdRevenueListener(listener)
            )
            container.addView(
                maxAdView
            )
        }
    }

    override fun destroyBanner(id: String) {
        // remove both fetches and unregisters the view, so a second destroyBanner for the same id
        // throws with ErrorStage.DESTROY.
        val banner = bannerViews.remove(id)
            ?: throw AdNotFoundException(
                AdNetwork.Name.Applovin,
                type,
                id,
                ErrorStage.DESTROY
            )
        uiExecutor {
            banner.destroy()
        }
        // After this, a new request under the same id would get fresh relays rather than replaying
        // this banner's old events.
        clickedSubjects.remove(id)
        impressionSubjects.remove(id)
        failureSubjects.remove(id)
        bannerContainers.remove(id)?.let {
            uiExecutor {
                it.removeAllViews()
            }
        }
    }
}
