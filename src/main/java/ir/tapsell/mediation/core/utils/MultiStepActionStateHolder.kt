package ir.tapsell.mediation.core.utils

import ir.tapsell.mediation.core.internal.cpuExecutor

/**
 * Follows an action of several steps: once every step has reported, the waiting listeners learn
 * whether all of them succeeded. A step that reports twice counts once.
 */
class MultiStepActionStateHolder(private val requiredActionCount: Int) {
    private val results = mutableMapOf<Int, Boolean>()
    private val listeners = mutableListOf<(Boolean) -> Unit>()

    fun onSuccess(step: Int) = report(step, true)
    fun onFailure(step: Int) = report(step, false)

    fun wait(listener: (Boolean) -> Unit) {
        val outcome = synchronized(this) { outcome() ?: null.also { listeners += listener } }
        if (outcome != null) cpuExecutor { listener(outcome) }
    }

    private fun report(step: Int, success: Boolean) {
        val (outcome, waiting) = synchronized(this) {
            if (step in results) return
            results[step] = success
            val outcome = outcome() ?: return
            outcome to listeners.toList().also { listeners.clear() }
        }
        waiting.forEach { cpuExecutor { it(outcome) } }
    }

    private fun outcome(): Boolean? = if (results.size >= requiredActionCount) results.values.all { it } else null
}
