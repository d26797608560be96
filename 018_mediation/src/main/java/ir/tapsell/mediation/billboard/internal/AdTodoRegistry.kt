/*
 * Holds a state notifier and an insertion-ordered map of pending actions keyed by ad id.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdTodoRegistry(
    val adStateNotifier: AdStateNotifier
) {
    val pendingTodos = LinkedHashMap<String, TodoAction>()
}
