package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.core.utils.common.di.Provider

class FyberRewardedAdapterProvider : Provider<FyberRewardedAdapter> {
    /**
     * Built once with the provider, so every read returns this one adapter.
     */
    override val instance: FyberRewardedAdapter =
        FyberRewardedAdapter()

    companion object {
        @JvmField
        var adapter: FyberRewardedAdapter? = null
    }
}
