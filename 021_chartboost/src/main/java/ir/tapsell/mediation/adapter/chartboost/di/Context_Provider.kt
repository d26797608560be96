/*
 * Supplies the context from the core component, fetched again on every call rather than cached.
 */
package ir.tapsell.mediation.adapter.chartboost.di

import android.content.Context

import ir.tapsell.mediation.core.utils.common.di.Provider

object Context_Provider : Provider<Context> {
    override fun get(): Context = ChartboostComponentDependencies.coreComponent.context()
}
