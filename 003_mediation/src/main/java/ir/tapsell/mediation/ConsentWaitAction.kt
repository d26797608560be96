package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.internal.UserConsentCourier

internal class ConsentWaitAction(
    private val owner: UserConsentCourier,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        // Defers the consent check until this lifecycle's initialization completes.
        owner.lifecycle.initialization.wait(ConsentCheckAction(owner, activity))
    }
}
