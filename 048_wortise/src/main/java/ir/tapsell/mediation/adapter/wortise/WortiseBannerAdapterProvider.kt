/*
 * Hands out the shared banner adapter kept in instance; get throws if instance has not been set
 * yet.
 */
package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.utils.common.di.Provider

internal class WortiseBannerAdapterProvider : Provider<WortiseBannerAdapter> {
    override fun get() = instance!!

    companion object {
        // Shared adapter, created lazily by WortiseComponentFactory
        @JvmField
        var instance: WortiseBannerAdapter? = null
    }
}
