/*
 * Pairs two lifecycle states. enqueue hands a task to secondaryState.wait.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState

class MediatorLifecycle {
    val initialization = LifecycleState()
    val secondaryState = LifecycleState()

    fun enqueue(todo: () -> Unit) {
        secondaryState.wait(todo)
    }
}
