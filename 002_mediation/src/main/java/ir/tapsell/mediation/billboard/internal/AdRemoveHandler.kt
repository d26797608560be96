/*
 * Removes the given ad id from the tracker's pending ads whenever invoked.
 */
package ir.tapsell.mediation.billboard.internal

class AdRemoveHandler(
    private val tracker: AdStateTracker
) : (String) -> Unit {

    override fun invoke(adId: String) {
        tracker.pendingAds.remove(adId)
    }

}
