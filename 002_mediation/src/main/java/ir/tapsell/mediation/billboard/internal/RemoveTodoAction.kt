/*
 * Drops the stored callback for an ad id, and removing an id that is absent does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class RemoveTodoAction(private val todoRegistry: TodoRegistry) : ((String) -> Unit) {
    override fun invoke(adId: String) {
        todoRegistry.todos.remove(adId)
    }
}
