/*
 * Holds two LifecycleState objects, an active one and a waiting one. waitFor hands its task to the
 * wait method of the waiting state.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.utils.common.LifecycleState

class LifecycleController() {

    val activeState: LifecycleState = LifecycleState()
    val waitingState: LifecycleState = LifecycleState()

    fun waitFor(todo: () -> Unit) {
        waitingState.wait(todo)
    }

}
