/*
 * Holds one shared MintegralBannerAdapter instance, null until first built.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

internal object BannerAdapterProvider : Provider<MintegralBannerAdapter> {
    override var instance: MintegralBannerAdapter? = null
}
