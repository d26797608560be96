/*
 * Callback that receives one Waterfall through onWaterfall.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.waterfall.Waterfall;

public interface WaterfallListener {
    void onWaterfall(Waterfall missingWaterfalls);
}
