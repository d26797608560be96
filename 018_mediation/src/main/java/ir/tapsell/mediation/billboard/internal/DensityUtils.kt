/*
 * Converts dp to pixels using the screen density, so 10 at 480 dpi gives 30; integer division
 * drops any remainder.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal fun scaleByDensity(
    value: Int,
    context: Context
) = value * context.resources.displayMetrics.densityDpi / 160
