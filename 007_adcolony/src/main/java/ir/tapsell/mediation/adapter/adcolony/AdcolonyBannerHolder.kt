/*
 * Static slot for the shared banner adapter, filled lazily by AdcolonyComponentImpl.
 */
package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

internal class AdcolonyBannerHolder : Provider<AdcolonyBannerAdapter> {
    companion object {
        @JvmField
        var instance: AdcolonyBannerAdapter? = null
    }
}
