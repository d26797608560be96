/*
 * Returns the adapter stored in the shared companion field; get throws a NullPointerException if
 * nothing has been assigned.
 */
package ir.tapsell.mediation.adapter.chartboost

import ir.tapsell.utils.common.di.Provider

internal class ChartboostAdapterProvider : Provider<ChartboostRewardedVideoAdapter> {
    companion object {
        @JvmField
        var instance: ChartboostRewardedVideoAdapter? = null
    }

    override fun get(): ChartboostRewardedVideoAdapter = instance!!
}
