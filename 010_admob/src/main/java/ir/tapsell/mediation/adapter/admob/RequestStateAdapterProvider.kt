package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object RequestStateAdapterProvider : Provider<RequestStateAdapter> {
    /**
     * Null until assigned; get() before that throws NullPointerException.
     */
    var instance: RequestStateAdapter? = null

    override fun get(): RequestStateAdapter = instance!!
}
