/*
 * Exposes a globally assigned MediationInfoHolder; get throws NullPointerException until instance
 * has been set.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object MediationInfoHolderProvider : Provider<MediationInfoHolder> {
    /**
     * Null until assigned.
     */
    var instance: MediationInfoHolder? = null

    override fun get(): MediationInfoHolder = instance!!
}
