/*
 * Defers a ConsentCheckTask for this activity by passing it to the consent holder's context-store
 * executor through wait.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ConsentCheckLauncher constructor(
    private val consentHolder: ConsentHolder,
    private val activity: Activity
) : () -> Unit {
    override fun invoke() {
        consentHolder.contextStore.executor.wait(ConsentCheckTask(consentHolder, activity))
    }
}
