/*
 * Process-wide mutable slot for the rewarded adapter, null until assigned.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

internal object AdmobRewardedAdapterHolder : Provider<AdmobRewardedAdapter>  {

    @JvmField
    var instance: AdmobRewardedAdapter? = null

}
