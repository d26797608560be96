package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * A provider for the [AdStateHolder] instance.
 */
internal object AdStateHolderProvider2 : Provider<AdStateHolder> {
    @JvmField
    var instance: AdStateHolder? = null

    /**
     * Shares its AdStateStore through AdStateHolderProvider, creating that too if absent.
     */
    override fun get(): AdStateHolder =
        instance ?: AdStateHolder(AdStateHolderProvider.get()).also { instance = it }
}
