/*
 * Lazily builds one InfoAdapter on the first get and returns that cached instance on every later
 * call.
 */
package ir.tapsell.mediation.adapter.chartboost.adaptation

import ir.tapsell.mediation.adapter.chartboost.di.MediationInfoAdapter_Provider
import ir.tapsell.mediation.core.utils.common.di.Provider

object InfoAdapter_Provider : Provider<InfoAdapter> {
    private lateinit var instance: InfoAdapter

    override fun get(): InfoAdapter {
        if (!InfoAdapter_Provider::instance.isInitialized) {
            instance = InfoAdapter(
                MediationInfoAdapter_Provider.get()
            )
        }
        return instance
    }
}
