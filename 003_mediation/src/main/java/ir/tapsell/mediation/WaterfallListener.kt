/*
 * Declares a single callback that receives a Waterfall.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall

interface WaterfallListener {
    fun onWaterfall(waterfall: Waterfall)
}
