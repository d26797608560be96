/*
 * Pairs an Android context with a draw helper and a constraint layout that stays null until it is
 * assigned.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

internal class LayoutContext(
    val context: Context,
    val layoutDrawHelper: LayoutDrawHelper
) {
    var layout: ConstraintLayout? = null
}
