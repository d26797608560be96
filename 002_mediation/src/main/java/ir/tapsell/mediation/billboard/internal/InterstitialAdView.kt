package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout

/**
 * Adds nothing to FullScreenBillboardAd, so it inherits all of its behaviour unchanged.
 */
internal class InterstitialAdView(ad: AdPages, container: FrameLayout) :
    FullScreenBillboardAd(ad, container)
