package ir.tapsell.mediation.adapter.admob

import ir.tapsell.core.utils.common.di.Provider

object RequestStateAdapterProvider : Provider<RequestStateAdapter> {
    /**
     * Must be assigned before get() is called, or get() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var requestStateAdapter: RequestStateAdapter

    override fun get(): RequestStateAdapter = requestStateAdapter
}
