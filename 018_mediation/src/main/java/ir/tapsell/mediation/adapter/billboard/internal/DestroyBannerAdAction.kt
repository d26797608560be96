/*
 * Runnable action that asks the banner adapter's show courier to destroy one banner ad by id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

class DestroyBannerAdAction(private val adapter: BillboardBannerAdapter, private val adId: String) : () -> Unit {
    override fun invoke() {
        adapter.showCourier.destroyBannerAd(adId)
    }
}
