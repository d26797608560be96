package ir.tapsell.mediation

import android.app.Activity

// Defers storing the consent status until the mediator lifecycle is ready.
internal class ConsentStoreScheduler(
    private val dependencies: ConsentRequestContext,
    private val activity: Activity,
    private val forceShow: Boolean,
) : () -> Unit {
    /**
     * Builds the dispatcher now but leaves when it runs to lifecycle.whenReady.
     */
    override fun invoke() {
        dependencies.lifecycle.whenReady(ConsentStoreDispatcher(dependencies, activity, forceShow))
    }
}
