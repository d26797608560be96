package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.mediation.core.utils.common.di.Provider

internal class FyberAdapterProvider : Provider<FyberBannerAdapter> {
    companion object {
        /**
         * Exposed as a plain static field. It starts as null.
         */
        @JvmField
        var adapter: FyberBannerAdapter? = null

        // Built on the first call with the core's context, which buildComponent stores first.
        fun getBannerAdapter(): FyberBannerAdapter =
            adapter ?: FyberBannerAdapter(CoreComponentHolder.coreComponent.context()).also { adapter = it }
    }

    override fun get(): FyberBannerAdapter = getBannerAdapter()
}
