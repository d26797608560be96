/*
 * Process-wide slot for the single LegacyBannerAdapter, filled lazily by LegacyComponentImpl.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object BannerProviderHolder : Provider<LegacyBannerAdapter> {
    override var instance: LegacyBannerAdapter? = null
}
