/*
 * Serves the rewarded adapter from a shared static slot, and get() throws if adapter is unset.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.utils.common.di.Provider

class AdmobRewardedAdapterHolder : Provider<AdmobRewardedAdapter> {
    companion object {
        var adapter: AdmobRewardedAdapter? = null
    }

    override fun get(): AdmobRewardedAdapter = adapter!!
}
