/*
 * Forwards an update's position to the pending entry for its ad id, and does nothing when there is
 * none.
 */
package ir.tapsell.mediation.billboard.internal

internal class RelayUpdateAction(private val tracker: AdStateTracker) : (ProgressInfo) -> Unit {

    override fun invoke(update: ProgressInfo) {
        tracker.pendingAds[update.adId]?.accept(update.position)
    }

}
