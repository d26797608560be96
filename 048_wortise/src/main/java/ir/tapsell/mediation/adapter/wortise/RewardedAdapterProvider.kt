package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.mediation.core.utils.common.di.Provider

/**
 * instance stays null until assigned, so get() before assignment throws.
 */
internal object RewardedAdapterProvider : Provider<WortiseRewardedAdapter> {
    var instance: WortiseRewardedAdapter? = null

    override fun get() = instance!!
}
