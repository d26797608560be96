/*
 * Process-wide slots for the pieces the adapter initializer builds, each null until the initializer
 * stores the first instance, which later builds reuse.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardRewardedAdapter

internal object ListenerNotifierHolder {
    var instance: ListenerNotifier? = null
}

internal object LoadCourierHolder {
    var instance: LoadCourier? = null
}

internal object ShowCourierHolder {
    var instance: ExecutorProvider? = null
}

internal object NativeAdShowCourierHolder {
    var instance: NativeAdShowCourier? = null
}

internal object AdStoreHolder {
    var instance: AdStore? = null
}

internal object BannerAdSizeHolderHolder {
    var instance: BannerAdSizeHolder? = null
}

internal object RewardedAdapterHolder {
    var instance: BillboardRewardedAdapter? = null
}

internal object InterstitialAdapterHolder {
    var instance: BillboardInterstitialAdapter? = null
}

internal object BannerAdapterHolder {
    var instance: TapsellBannerAdapter? = null
}

internal object NativeAdapterHolder {
    var instance: NativeAdCourier? = null
}
