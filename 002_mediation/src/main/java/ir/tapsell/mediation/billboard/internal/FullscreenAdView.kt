package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout

/**
 * Adds nothing to FullScreenBillboardAd, so it inherits all of its behaviour unchanged.
 */
internal class FullscreenAdView(ad: AdPages, container: FrameLayout) :
    FullScreenBillboardAd(ad, container)
