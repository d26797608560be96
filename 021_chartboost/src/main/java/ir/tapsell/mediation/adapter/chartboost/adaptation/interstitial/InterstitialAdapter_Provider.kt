/*
 * Lazily builds a single InterstitialAdapter from Context_Provider and InfoAdapter_Provider and
 * returns that same instance on every later get().
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation.interstitial

import ir.tapsell.mediation.adapter.chartboost.adaptation.InfoAdapter_Provider
import ir.tapsell.mediation.adapter.chartboost.di.Context_Provider
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object InterstitialAdapter_Provider : Provider<InterstitialAdapter> {

    private var instance: InterstitialAdapter? = null

    override fun get(): InterstitialAdapter {
        // Only the first call constructs the adapter; instance stays non-null afterwards, which
        // the !! relies on.
        if (instance == null) {
            instance = InterstitialAdapter(
                Context_Provider.get(),
                InfoAdapter_Provider.get(),
            )
        }
        return instance!!
    }
}
