package ir.tapsell.mediation.adapter.applovin

/**
 * The adapters AdapterComponentImpl builds, each kept once it is made; null until then.
 */
internal object RewardedAdapterHolder {
    var instance: AppLovinRewardedAdapter? = null
}

internal object InterstitialAdapterHolder {
    var instance: ApplovinInterstitialAdapter? = null
}

internal object AppOpenAdapterHolder {
    var instance: ApplovinAppOpenAdapter? = null
}

internal object BannerAdapterHolder {
    var instance: ApplovinBannerAdapter? = null
}

internal object NativeAdapterHolder {
    var instance: ApplovinNativeAdapter? = null
}
