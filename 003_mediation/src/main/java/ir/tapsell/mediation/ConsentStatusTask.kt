/*
 * Defers a consent choice by passing a ConsentStatusCallback to the lifecycle's activeState.wait,
 * so consent handling runs there rather than in this task.
 */
package ir.tapsell.mediation

import android.app.Activity

internal class ConsentStatusTask(
    private val parent: ConsentTaskContext,
    private val activity: Activity,
    private val consent: Boolean
): () -> Unit {

    override fun invoke() {
        parent.lifecycle.activeState.wait(
            ConsentStatusCallback(
                parent, activity, consent
            )
        )
    }
}
