/*
 * Holds per-ad callbacks keyed by ad id in insertion order, next to the shared notifier.
 */
package ir.tapsell.mediation.billboard.internal

class TodoRegistry(val adStateNotifier: AdStateNotifier) {
    val todos: LinkedHashMap<String, () -> Unit> = LinkedHashMap()
}
