/*
 * Declares the accessor surface of the mediator's dependency graph. It is an interface extending
 * TapsellModuleComponent whose zero-argument methods each hand out one collaborator: request, show
 * and consent couriers, ad and waterfall management, reporting, storage, scheduling, networking,
 * JSON, Sentry and clock services. Callers get an implementation and pull what they need from it,
 * as TapsellFlutterPlugin does when it looks up MediatorComponent through
 * TapsellInternals.getComponent. No state or call order is kept here, and whether an accessor
 * returns a shared or a fresh instance is left to the implementation.
 */
package ir.tapsell.mediation.di

import android.content.Context

import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.internal.AdapterProvider
import ir.tapsell.mediation.internal.InitializationNotifier
import ir.tapsell.mediation.internal.ManifestReaderHolder
import ir.tapsell.mediation.internal.MediatorLifecycle
import ir.tapsell.mediation.internal.TapsellProxySelector
import ir.tapsell.mediation.internal.RequestCourier
import ir.tapsell.mediation.internal.ShowCourier
import ir.tapsell.mediation.internal.UserConsentCourier
import ir.tapsell.mediation.internal.AdNetworkManager
import ir.tapsell.mediation.internal.WaterfallManager
import ir.tapsell.mediation.internal.AdStore
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.data.SentryDataProvider

/**
 * MediatorComponent extends this with Flutter accessors, so code holding a MediatorComponent also
 * reaches every member listed here.
 */
interface CommonMediatorComponent : TapsellModuleComponent {

    fun sentryDataProvider(): SentryDataProvider

    fun mediatorLifecycle(): MediatorLifecycle

    /**
     * Accessor names need not match their types: this one returns an AdNetworkManager,
     * waterfallProvider a WaterfallManager, adStateHolder an AdStore and proxyManager a
     * TapsellProxySelector.
     */
    fun adNetworkConfigProvider(): AdNetworkManager

    fun requestCourier(): RequestCourier

    fun showCourier(): ShowCourier

    fun userConsentCourier(): UserConsentCourier

    fun waterfallProvider(): WaterfallManager

    fun adapterProvider(): AdapterProvider

    fun reportManager(): ReportManager

    fun adStateHolder(): AdStore

    fun proxyManager(): TapsellProxySelector

    fun mediationInfoAdapter(): MediationInfoAdapter

    fun initializationNotifier(): InitializationNotifier

    fun appManifest(): ManifestReaderHolder

    fun applicationInfoHelper(): ApplicationInfoHelper

    fun deviceIdHelper(): DeviceIdHelper

    fun deviceInfoHelper(): DeviceInfoHelper

    fun context(): Context

    fun tapsellStorage(): TapsellStorage

    fun taskScheduler(): TaskScheduler

    fun tapsellMoshi(): TapsellMoshi

    fun tapsellConfig(): CoreConfig

    fun coreLifecycle(): CoreLifecycle

    fun serviceGenerator(): ServiceGenerator

    fun sentry(): Sentry

    fun clock(): TapsellClock
}
