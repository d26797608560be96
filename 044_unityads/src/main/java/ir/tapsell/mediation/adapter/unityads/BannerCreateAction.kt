/*
 * A callable that, when run, builds a Unity banner view for the request's zone and size, attaches
 * a BannerListener to it and starts the load.
 */
package ir.tapsell.mediation.adapter.unityads

import android.app.Activity

import com.unity3d.services.banners.BannerView

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

internal class BannerCreateAction(
    private val activity: Activity,
    private val bannerRequest: AdapterRequest.Banner,
    private val adapter: UnityBannerAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        // The view is built with bannerRequest.zoneId, but the listener gets the separate zoneId
        // argument, so load results are reported under that key.
        BannerView(
            activity,
            bannerRequest.zoneId,
            bannerRequest.bannerSize.toUnityBannerSize(adapter.context)
        ).apply {
            setListener(
                BannerListener(
                    adapter,
                    zoneId,
                    listener,
                    bannerRequest
                )
            )
            load()
        }
    }
}
