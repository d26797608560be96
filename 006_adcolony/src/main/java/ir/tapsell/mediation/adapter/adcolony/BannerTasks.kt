package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyAdView
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * The view is stored before onSuccess, so a showAd made in response to the success finds it.
 */
internal class BannerRequestFilledTask(
    private val bannerAdapter: AdcolonyBannerAdapter,
    private val requestId: String,
    private val ad: AdColonyAdView,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        bannerAdapter.bannerViews[requestId] = ad
        listener.onSuccess(requestId, listOf())
    }
}

/**
 * No fill stores nothing and reports failure for this id with an empty message.
 */
internal class BannerRequestNotFilledTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        listener.onFailure(requestId, "", listOf())
    }
}

/**
 * Emits on the id's click relay, which showAd forwards to the show listener.
 */
internal class BannerClickedTask(
    private val bannerAdapter: AdcolonyBannerAdapter,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        bannerAdapter.clickSubjects.fetchOrCreate(requestId).accept(true)
    }
}

/**
 * Emits on the id's impression relay, which showAd forwards to the show listener.
 */
internal class BannerShowTask(
    private val bannerAdapter: AdcolonyBannerAdapter,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        bannerAdapter.impressionSubjects.fetchOrCreate(requestId).accept(true)
    }
}

internal class BannerViewDestroyTask(private val bannerView: AdColonyAdView) : () -> Unit {

    override fun invoke() {
        bannerView.destroy()
    }
}

internal class BannerContainerRemoveTask(private val container: BannerContainer) : () -> Unit {

    override fun invoke() {
        container.removeAllViews()
    }
}
