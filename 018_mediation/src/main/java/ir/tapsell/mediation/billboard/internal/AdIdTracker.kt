/*
 * Holds ids keyed by ad id; each destroy event removes that key on the CPU executor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.cpuExecutor

internal class AdIdTracker(adStateNotifier: AdStateNotifier) {
    val adIds = LinkedHashMap<String, String>()

    init {
        adStateNotifier.onDestroy { cpuExecutor { adIds.remove(it) } }
    }
}
