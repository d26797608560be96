/*
 * Maps the three ad visibility states one to one onto Android View visibility constants.
 */
package ir.tapsell.mediation.billboard

import android.view.View

enum class AdVisibility {
    GONE, INVISIBLE, VISIBLE;

    fun toViewVisibility() = when (this) {
        GONE -> View.GONE
        INVISIBLE -> View.INVISIBLE
        VISIBLE -> View.VISIBLE
    }

    companion object
}
