package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.internal.cpuExecutor

/** A one-time milestone: listeners given before it completes run when it does, later ones at once (on the cpu thread). */
class LifecycleState {
    private val listeners = mutableListOf<() -> Unit>()

    @Volatile
    var isCompleted = false
        private set

    fun wait(listener: () -> Unit) {
        val now = synchronized(listeners) { isCompleted || !listeners.add(listener) }
        if (now) cpuExecutor(listener)
    }

    fun complete() {
        val waiting = synchronized(listeners) {
            if (isCompleted) return
            isCompleted = true
            listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { cpuExecutor(it) }
    }
}
