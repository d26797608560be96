/*
 * Declares the dependency component for the session module. It extends TapsellModuleComponent and
 * exposes getters for the lifecycle, session, storage, config, scheduler and Sentry objects, plus
 * one inject method for the session-end task.
 */
package ir.tapsell.session.di

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.session.LifecycleListener
import ir.tapsell.mediation.session.Session
import ir.tapsell.session.SentryDataProvider
import ir.tapsell.session.SessionProvider
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.session.tasks.SessionEndDetectorTask

interface SessionComponent : TapsellModuleComponent {
  fun lifecycleListener():LifecycleListener
  fun appState() : AppState
  fun sessionProvider(): SessionProvider
  fun session(): Session
  fun sentryDataProvider(): SentryDataProvider
  fun taskScheduler(): TaskScheduler
  fun tapsellStorage(): TapsellStorage
  fun tapsellConfig(): CoreConfig
  fun sentry(): Sentry
  /**
   * Fills the lateinit fields of a SessionEndDetectorTask; perform calls this before it reads
   * them.
   */
  fun inject(target: SessionEndDetectorTask)
}
