package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.core.utils.common.di.Provider

class FyberRewardedAdapterProvider : Provider<FyberRewardedAdapter> {
    /**
     * Built on the first read and kept in adapter, so every read returns this one adapter.
     */
    override fun get(): FyberRewardedAdapter =
        adapter ?: FyberRewardedAdapter().also { adapter = it }

    companion object {
        @JvmField
        var adapter: FyberRewardedAdapter? = null
    }
}
