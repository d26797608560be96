/*
 * Declares carousel billboard ads as ActivityBillboardAd with 0 as the third argument.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout

internal class CarouselBillboardAd(
    ad: BillboardAdData,
    container: FrameLayout,
) : ActivityBillboardAd(ad, container, 0)
