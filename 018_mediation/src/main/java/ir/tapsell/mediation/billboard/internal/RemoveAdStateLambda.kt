/*
 * Callable that removes an ad id from the tracker's state map.
 */
package ir.tapsell.mediation.billboard.internal

internal class RemoveAdStateLambda(private val tracker: AdStateTracker) : (String) -> Unit {
    override fun invoke(adId: String) {
        tracker.adIds.remove(adId)
    }
}
