/*
 * Callback that removes the given billboard player view's placeholder each time it is invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class PlaceholderUpdateAction(private val view: BillboardPlayerView) : () -> Unit {
    override fun invoke() {
        view.removePlaceholder()
    }
}
