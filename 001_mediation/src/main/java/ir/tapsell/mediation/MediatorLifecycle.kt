/*
 * Holds the init and ready lifecycle states. whenReady passes its callback to the ready state's
 * wait.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class MediatorLifecycle {
    val initState = LifecycleState()
    val readyState = LifecycleState()

    fun whenReady(todo: () -> Unit) {
        readyState.wait(todo)
    }
}
