/*
 * Lazily builds one BannerAdapter from the provided context and info adapter on the first get
 * call, and returns that same instance on every later call.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation.banner

import ir.tapsell.mediation.adapter.chartboost.adaptation.InfoAdapter_Provider
import ir.tapsell.mediation.adapter.chartboost.di.Context_Provider
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object BannerAdapter_Provider : Provider<BannerAdapter> {
    private var instance: BannerAdapter? = null

    override fun get(): BannerAdapter {
        if (instance == null)
            instance = BannerAdapter(
                Context_Provider.get(),
                InfoAdapter_Provider.get()
            )
        return instance!!
    }
}
