package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

/**
 * The ad is stored before onSuccess, so a show made in response to the success finds it.
 */
internal class InterstitialRequestFilledTask(
    private val interstitialAdapter: AdcolonyInterstitialAdapter,
    private val requestId: String,
    private val ad: AdColonyInterstitial,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        interstitialAdapter.interstitials[requestId] = ad
        listener.onSuccess(requestId, listOf())
    }
}

/**
 * No fill stores nothing and reports failure for this id with an empty message.
 */
internal class InterstitialRequestNotFilledTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String
) : () -> Unit {

    override fun invoke() {
        listener.onFailure(requestId, "", listOf())
    }
}
