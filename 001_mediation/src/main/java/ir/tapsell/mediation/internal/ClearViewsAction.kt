/*
 * Removes every child view from one ViewGroup each time it is invoked.
 */
package ir.tapsell.mediation.internal

import android.view.ViewGroup

internal class ClearViewsAction(private val group: ViewGroup) : () -> Unit {

    override fun invoke() {
        group.removeAllViews()
    }
}
