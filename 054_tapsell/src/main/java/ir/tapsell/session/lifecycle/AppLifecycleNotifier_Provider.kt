/*
 * Lazily creates a single AppLifecycleNotifier on the first get and returns that same instance
 * afterwards.
 */
package ir.tapsell.session.lifecycle

import ir.tapsell.mediation.core.utils.common.di.Provider

object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {
  private var instance: AppLifecycleNotifier? = null
  override fun get(): AppLifecycleNotifier = instance ?: AppLifecycleNotifier().apply {
    instance = this
  }
}
