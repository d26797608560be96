/*
 * Marks the shared playable state ready by emitting true on its relay.
 */
package ir.tapsell.mediation.billboard

internal class SetPlayableReadyRef(private val state: PlayableState) : () -> Unit {
    override fun invoke() {
        state.playableReady.accept(true)
    }
}
