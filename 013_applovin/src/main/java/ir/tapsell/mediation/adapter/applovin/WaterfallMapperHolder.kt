/*
 * Holds the one WaterfallMapper shared by all AppLovin adapters, building and storing it on first
 * get().
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.core.utils.common.di.Provider

internal object WaterfallMapperHolder : Provider<WaterfallMapper> {
    @JvmField
    var instance: WaterfallMapper? = null

    /**
     * Builds and stores the mapper when the field is null, the same as each getter in
     * AdapterComponentImpl.
     */
    override fun get() = instance ?: WaterfallMapper(ComponentHolder.mediatorComponent.mediationInfoAdapter()).also { instance = it }
}
