/*
 * Removes an ad by its id from the show courier's state notifier.
 */
package ir.tapsell.mediation.billboard

class RemoveAdAction(
    private val registry: NativeAdRegistry,
    private val adId: String
) : () -> Unit {
    override fun invoke() {
        registry.nativeAdShowCourier.stateNotifier.removeAd(adId)
    }
}
