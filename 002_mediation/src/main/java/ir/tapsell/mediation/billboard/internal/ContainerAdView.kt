/*
 * Adds nothing to FullScreenBillboardAd, so it inherits all of its behaviour unchanged.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout

internal class ContainerAdView(ad: AdPages, container: FrameLayout) :
    FullScreenBillboardAd(ad, container)
