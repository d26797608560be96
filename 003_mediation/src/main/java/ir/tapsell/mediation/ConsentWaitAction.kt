package ir.tapsell.mediation

import android.app.Activity

internal class ConsentWaitAction(
    private val owner: ConsentTaskContext,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        // Defers the consent check until this lifecycle's activeState completes.
        owner.lifecycle.activeState.wait(ConsentCheckAction(owner, activity))
    }
}
