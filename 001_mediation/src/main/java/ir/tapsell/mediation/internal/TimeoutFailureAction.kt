/*
 * On timeout, fails every waterfall request that is still pending, giving a timeout message and no
 * network errors.
 */
package ir.tapsell.mediation.internal

internal class TimeoutFailureAction(
    private val listener: WaterfallRequestListener
) : () -> Unit {

    override fun invoke() {
        // Each id is marked completed before failRequest runs for it.
        listener.remainingIds.forEach {
            listener.completedIds.add(it)
            listener.failRequest(
                it, "Tapsell timeout",
                emptyList()
            )
        }
    }

}
