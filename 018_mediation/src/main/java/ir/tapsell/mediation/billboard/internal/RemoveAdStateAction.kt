/*
 * Callable that drops the pending action queued under the given ad id; an unknown id leaves the
 * map unchanged.
 */
package ir.tapsell.mediation.billboard.internal

internal class RemoveAdStateAction(private val registry: AdTodoRegistry) : (String) -> Unit {
    override operator fun invoke(adId: String) {
        registry.pendingTodos.remove(adId)
    }
}
