package ir.tapsell.mediation.adapter.fyber

import ir.tapsell.core.utils.common.di.Provider

internal class FyberAdapterProvider : Provider<FyberBannerAdapter> {
    companion object {
        /**
         * Exposed as a plain static field. It starts as null.
         */
        @JvmField
        var adapter: FyberBannerAdapter? = null
    }
}
