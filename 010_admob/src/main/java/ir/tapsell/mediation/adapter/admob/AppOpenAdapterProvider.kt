/*
 * Hands out the adapter assigned to appOpenAdapter; get() before assignment throws
 * UninitializedPropertyAccessException.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.core.utils.common.di.Provider

object AppOpenAdapterProvider : Provider<AdmobAppOpenAdapter> {
    lateinit var appOpenAdapter: AdmobAppOpenAdapter

    override fun get(): AdmobAppOpenAdapter = appOpenAdapter
}
