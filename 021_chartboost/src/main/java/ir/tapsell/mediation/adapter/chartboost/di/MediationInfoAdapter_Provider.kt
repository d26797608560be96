/*
 * Fetches the mediator's info adapter on every call, and throws if the builder never assigned
 * mediatorComponent.
 */
package ir.tapsell.mediation.adapter.chartboost.di

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.core.utils.common.di.Provider

object MediationInfoAdapter_Provider : Provider<MediationInfoAdapter> {
    override fun get(): MediationInfoAdapter = ChartboostComponentDependencies.mediatorComponent.mediationInfoAdapter()
}
