/*
 * Adapts `ImpressionTracker` to a `(String) -> Unit` function that forwards the ad id to `track`.
 */
package ir.tapsell.mediation.billboard.internal

internal class ImpressionCheckCallback(private val tracker: ImpressionTracker) : (String) -> Unit {
    override fun invoke(adId: String) {
        tracker.track(adId)
    }
}
