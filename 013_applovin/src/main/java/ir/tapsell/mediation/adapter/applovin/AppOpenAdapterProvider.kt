/*
 * Returns the app-open adapter held in the companion field; get throws a NullPointerException if
 * that field was never assigned.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.core.utils.common.di.Provider

class AppOpenAdapterProvider : Provider<ApplovinAppOpenAdapter> {
    companion object {
        @JvmField
        internal var adapter: ApplovinAppOpenAdapter? = null
    }

    override fun get(): ApplovinAppOpenAdapter = adapter!!
}
