/*
 * Handed to an element's onAppear and invoked once the element has appeared: it marks the element
 * APPEARED, then makes its view visible when the element is still APPEARED and is visible in the
 * current orientation.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View

class AppearCallback(private val element: AdElement, private val context: Context) : () -> Unit {
    override fun invoke() {
        element.updateAppearanceState(VisibilityChange.APPEARED)
        if (element.isVisibleInOrientation(context)) {
            element.view?.visibility = View.VISIBLE
        }
    }
}
