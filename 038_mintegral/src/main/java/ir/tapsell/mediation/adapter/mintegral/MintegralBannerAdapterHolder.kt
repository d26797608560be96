/*
 * Serves one companion-held adapter; get() throws if the adapter was never assigned.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal class MintegralBannerAdapterHolder : Provider<MintegralBannerAdapter> {
    companion object {
        internal lateinit var adapter: MintegralBannerAdapter
    }

    override fun get(): MintegralBannerAdapter = adapter
}
