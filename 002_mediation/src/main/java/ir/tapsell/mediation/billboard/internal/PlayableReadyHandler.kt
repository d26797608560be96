/*
 * Runs when a playable page reports it is ready: the ready signal is published on
 * WebTaskRunner.scheduler, so the pause and resume tasks waiting on it can run.
 */
package ir.tapsell.mediation.billboard.internal

class PlayableReadyHandler : () -> Unit {
    override fun invoke() {
        WebTaskRunner.scheduler.accept(true)
    }
}
