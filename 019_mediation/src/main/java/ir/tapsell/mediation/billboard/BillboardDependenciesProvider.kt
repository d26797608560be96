package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

object BillboardDependenciesProvider : Provider<BillboardDependencies2> {

    /**
     * Starts null; provide() builds it on the first call.
     */
    var instance: BillboardDependencies2? = null

    override fun provide(): BillboardDependencies2 = instance
        ?: BillboardDependencies2(AdStateNotifierHolder.provide(), AssetLoaderHolder.provide()).also { instance = it }

}
