/*
 * Multiplies a size by the screen's dpi over 160, dividing first: 480 dpi gives 3, 240 gives 1.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.util.DisplayMetrics

internal object DpiScaler {
    fun scale(size: Int, context: Context): Int {
        return context.resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT * size
    }
}
