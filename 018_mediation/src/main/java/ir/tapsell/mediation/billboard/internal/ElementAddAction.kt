/*
 * Deferred action that stores one video element into its registry's map through ElementStore,
 * keyed with the element's adId.
 */
package ir.tapsell.mediation.billboard.internal

internal class ElementAddAction(
    private val registry: ElementRegistry,
    private val element: VideoElement
) : () -> Unit {
    override fun invoke() {
        ElementStore
            .add(
                registry.elements,
                element.adId,
                element
            )
    }
}
