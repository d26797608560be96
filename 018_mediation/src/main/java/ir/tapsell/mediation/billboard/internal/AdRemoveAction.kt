/*
 * Deferred action that drops one ad id from the session's state notifier when invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdRemoveAction(private val session: SessionState, private val adId: String): () -> Unit {
    override fun invoke() {
        session.components.stateNotifier.remove(adId)
    }
}
