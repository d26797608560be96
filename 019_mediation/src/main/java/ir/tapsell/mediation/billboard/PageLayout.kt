/*
 * Holds a context and an ElementLayouter, together with a ConstraintLayout that stays null until
 * it is assigned.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

class PageLayout(
    val context: Context,
    val layoutDrawHelper: ElementLayouter
) {

    var layout: ConstraintLayout? = null
}
