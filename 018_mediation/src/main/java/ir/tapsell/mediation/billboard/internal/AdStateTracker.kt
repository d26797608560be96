/*
 * Maps ad ids to their AdState, beside the notifier it received.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdStateTracker(val adStateNotifier: AdStateNotifier) {
    val adIds = LinkedHashMap<String, AdState>()
}
