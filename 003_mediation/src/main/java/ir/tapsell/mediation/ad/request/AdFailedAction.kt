/*
 * Wraps a result listener in a no-argument callback that reports request failure when run.
 */
package ir.tapsell.mediation.ad.request

internal class AdFailedAction(listener: RequestResultListener) : Function0<Unit> {
    val listener: RequestResultListener

    init {
        this.listener = listener
    }

    public override fun invoke() {
        listener.onFailure()
    }
}
