/*
 * Lazily builds one RewardedAdapter from the Chartboost context and the mediation info adapter,
 * then returns that same cached instance on later calls.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation.rewarded

import ir.tapsell.mediation.adapter.chartboost.adaptation.InfoAdapter_Provider
import ir.tapsell.mediation.adapter.chartboost.di.Context_Provider
import ir.tapsell.mediation.core.utils.common.di.Provider

object RewardedAdapter_Provider : Provider<RewardedAdapter> {
    private var instance: RewardedAdapter? = null

    /**
     * The apply block stores the new adapter in instance before returning it.
     */
    override fun get(): RewardedAdapter = instance ?: RewardedAdapter(
        Context_Provider.get(),
        InfoAdapter_Provider.get()
    ).apply { instance = this }
}
