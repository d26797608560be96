/*
 * Keeps billboard ad instances keyed by id in insertion order, building each one from the ad
 * data's type and the container it draws into; the pre-roll type is rejected with an exception.
 */
package ir.tapsell.mediation.billboard.internal

import android.widget.FrameLayout
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.core.internal.TapsellException

abstract class BillboardAdRegistry {

    val ads = LinkedHashMap<String, BaseBillboardAd>()

    fun register(
        adId: String,
        ad: BillboardAdData,
        container: FrameLayout
    ) {
        // Registering an existing id again replaces its entry but keeps the entry's first position
        // in iteration order.
        ads[adId] = when (ad.type) {
            AdType.VIDEO -> VideoBillboardAd(ad, container)
            AdType.BANNER -> BannerBillboardAd(ad, container)
            AdType.STATIC -> StaticBillboardAd(ad, container)
            AdType.CAROUSEL -> CarouselBillboardAd(ad, container)
            AdType.NATIVE -> NativeBillboardAd(ad, container)
            AdType.PRE_ROLL -> throw TapsellException("Unsupported ad type received in onBoardAd registration: `PreRoll`.")
        }
    }

}
