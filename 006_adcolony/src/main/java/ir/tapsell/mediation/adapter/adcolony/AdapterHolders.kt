package ir.tapsell.mediation.adapter.adcolony

/**
 * The adapters that AdcolonyComponents creates on first use and hands out afterwards.
 */
internal object RewardedAdapterHolder {
    var instance: AdcolonyRewardedAdapter? = null
}

internal object InterstitialAdapterHolder {
    var instance: AdcolonyInterstitialAdapter2? = null
}

internal object BannerAdapterHolder {
    var instance: AdcolonyBannerAdapter? = null
}
