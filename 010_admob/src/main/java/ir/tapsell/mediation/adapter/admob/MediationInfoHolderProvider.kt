package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object MediationInfoHolderProvider : Provider<MediationInfoHolder> {
    /**
     * lateinit: reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    override lateinit var instance: MediationInfoHolder
}
