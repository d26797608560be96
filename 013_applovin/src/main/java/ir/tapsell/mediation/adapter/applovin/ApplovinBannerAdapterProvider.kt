/*
 * Returns the shared banner adapter from instance, which must be set before get is called.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.core.utils.common.di.Provider

class ApplovinBannerAdapterProvider : Provider<ApplovinBannerAdapter> {
    companion object {
        var instance: ApplovinBannerAdapter? = null
    }

    override fun get(): ApplovinBannerAdapter = instance!!
}
