/*
 * Wires the session component into the SDK in two phases. preInitialize needs the Core and Sentry
 * components to be registered already. It stores them in SessionDependencies, creates the
 * component, hooks its lifecycle listener into the Application and registers it as "Session".
 * postInitialize then starts the app state, the session provider's handlers and the Sentry data
 * provider on that same component.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.mediation.session.internal.SessionComponentImpl
import ir.tapsell.mediation.session.internal.SessionDependencies

internal class SessionInitializer : TapsellComponentInitializer() {

    //region State
    lateinit var sessionComponent: SessionComponentImpl
    //endregion

    override fun preInitialize(context: Context) {
        // region Dependencies
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
                ?: throw ComponentNotAvailableException("Core")
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)
                ?: throw ComponentNotAvailableException("Sentry")
        // end region

        SessionDependencies.coreComponent = core
        // Both dependencies are set before the component is created, so they are available to
        // anything the component reads during construction.
        SessionDependencies.sentryComponent = sentry

        sessionComponent = SessionComponentImpl()

        // Activity lifecycle callbacks are registered on the Application, so the application
        // context is cast. This local shadows the parameter.
        val context = context.applicationContext as Application

        context.registerActivityLifecycleCallbacks(sessionComponent.lifecycleListener())

        TapsellInternals
                .registerComponent("Session", SessionComponent::class.java,
                                   sessionComponent)
    }

    override fun postInitialize(context: Context) {
        // This uses the lateinit sessionComponent, so calling it before preInitialize throws
        // UninitializedPropertyAccessException.
        sessionComponent.appState().initAppState()

        sessionComponent.sessionProvider().registerHandlers()

        // The data provider registers itself into its own registry.
        sessionComponent.sentryDataProvider().also {
            it.sentryDataRegistry.registerDataProvider(it)
        }
    }
}
