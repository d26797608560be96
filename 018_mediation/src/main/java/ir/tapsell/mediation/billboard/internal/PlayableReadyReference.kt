/*
 * Publishes true on the shared PlaybackStateRelay.stateRelay. WebViewAdController passes this
 * object as the playable-ready callback.
 */
package ir.tapsell.mediation.billboard.internal

internal class PlayableReadyReference : () -> Unit {
    override fun invoke() {
        PlaybackStateRelay.stateRelay.accept(true)
    }
}
