/*
 * Callback that reports a timeout to the tracker as a failure.
 */
package ir.tapsell.mediation.internal

internal class TimeoutHandler(private val tracker: AdNetworkInitTracker) : () -> Unit {
    override fun invoke() {
        tracker.onFailure("Tapsell timeout")
    }
}
