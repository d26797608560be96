/*
 * Holds the shared BannerAdapter; get throws until getBannerAdapter has stored one.
 */
package ir.tapsell.mediation.adapter.ironsource

import ir.tapsell.core.utils.common.di.Provider

object AdapterInstanceProvider : Provider<BannerAdapter> {
    var instance: BannerAdapter? = null

    override fun get(): BannerAdapter = instance!!
}
