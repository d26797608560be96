/*
 * Converts dp to pixels with the system display density and lazily builds one shared,
 * half-transparent, dark gray, anti-aliased Paint.
 */
package ir.tapsell.mediation.billboard

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.roundToInt

internal object DisplayUtils {
    @JvmField
    var storedValue: Int = 0

    fun dp4() = 4f * Resources.getSystem().displayMetrics.density
    fun dpToPx(dp: Int): Int {
        // Rounds to the nearest pixel, so 10 dp at density 2.75 becomes 28.
        return (dp * Resources.getSystem().displayMetrics.density).roundToInt()
    }

    val cachedValue: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.DKGRAY
            alpha = 128
        }
    }
}
