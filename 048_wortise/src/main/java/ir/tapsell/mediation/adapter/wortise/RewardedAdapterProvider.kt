package ir.tapsell.mediation.adapter.wortise

import ir.tapsell.core.utils.common.di.Provider

/**
 * instance is lateinit, so reading it before assignment throws.
 */
internal object RewardedAdapterProvider : Provider<WortiseRewardedAdapter> {
    lateinit var instance: WortiseRewardedAdapter
}
