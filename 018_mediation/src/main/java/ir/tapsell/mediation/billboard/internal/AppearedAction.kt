/*
 * Runs as a no-argument callback that marks the element as appeared, then shows its view if its
 * visibility resolves true here.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View

internal class AppearedAction(private val element: BillboardElement, private val context: Context) : () -> Unit {
    override fun invoke() {
        element.setAppearanceState(VisibilityChange.APPEARED)
        // The state is read again after the set; the view becomes visible only if it still reads
        // APPEARED.
        if (element.appearanceState == VisibilityChange.APPEARED && element.resolveVisibility(context)) {
            element.view?.visibility = View.VISIBLE
        }
    }

}
