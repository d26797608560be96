/*
 * Removes every child view from the container when invoked.
 */
package ir.tapsell.mediation

import android.view.ViewGroup

internal class ClearViewsAction(
    private val container: ViewGroup
) : () -> Unit {
    override fun invoke() = container.removeAllViews()
}
