/*
 * Destroy callback that drops the given key's entry from the registry's element map; unknown keys
 * change nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class MapKeyRemover(
    private val registry: ElementRegistry
) : (String) -> Unit {
    override fun invoke(key: String) {
        registry
            .elements
            .remove(key)
    }
}
