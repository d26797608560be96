package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object MediationInfoHolderProvider : Provider<MediationInfoHolder> {
    /**
     * Null until assigned.
     */
    override var instance: MediationInfoHolder? = null
}
