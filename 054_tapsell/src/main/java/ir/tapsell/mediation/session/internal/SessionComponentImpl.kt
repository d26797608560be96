/*
 * Builds the session component's objects from the core and Sentry components held in
 * SessionDependencies, which must be set before the first instance is made, since the constructor
 * reads them at once. One lifecycle notifier feeds the listener, the app state and the session
 * provider. The session and the Sentry data provider both wrap that one provider. The getters hand
 * out these same instances, and inject fills a session-end task with them.
 */
package ir.tapsell.mediation.session.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.session.Session
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.session.LifecycleListener
import ir.tapsell.session.SentryDataProvider
import ir.tapsell.session.SessionProvider
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.session.tasks.SessionEndDetectorTask

/** What the session component is built from; the initializer sets it first. */
internal object SessionDependencies {
    /**
     * Read by SessionComponentImpl's constructor; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
    lateinit var sentryComponent: SentryComponent
}

internal class SessionComponentImpl : SessionComponent {
    private val core = SessionDependencies.coreComponent
    private val sentry = SessionDependencies.sentryComponent.sentry()
    private val notifier = AppLifecycleNotifier_Provider.get()
    private val lifecycleListener = LifecycleListener(notifier)
    private val appState = AppState(notifier)
    private val sessionProvider =
        SessionProvider(notifier, core.tapsellStorage(), core.taskScheduler(), core.tapsellConfig())
    private val session = Session(sessionProvider)
    private val sentryDataProvider = SentryDataProvider(sessionProvider, sentry.dataRegistry)

    override fun lifecycleListener() = lifecycleListener
    override fun appState() = appState
    override fun sessionProvider() = sessionProvider
    override fun session() = session
    override fun sentryDataProvider() = sentryDataProvider
    override fun taskScheduler() = core.taskScheduler()
    override fun tapsellStorage() = core.tapsellStorage()
    override fun tapsellConfig() = core.tapsellConfig()
    override fun sentry() = sentry

    /**
     * Gives the task the same provider and app state the component hands out, so its end check
     * stops this session.
     */
    override fun inject(target: SessionEndDetectorTask) {
        target.sessionProvider = sessionProvider
        target.appState = appState
    }
}
