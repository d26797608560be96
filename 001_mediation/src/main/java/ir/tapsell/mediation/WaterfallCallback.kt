/*
 * Single-method callback through which a Waterfall is delivered to its receiver.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

internal interface WaterfallCallback {
    fun onWaterfall(waterfall: Waterfall)
}
