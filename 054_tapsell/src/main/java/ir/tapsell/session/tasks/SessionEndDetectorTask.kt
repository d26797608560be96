/*
 * A one-time background task that ends the current session if the app is still in the background
 * when the task runs. perform fetches the session component, injects the fields, checks the
 * foreground flag and may stop the session. SessionEndOptions describes how the task is scheduled.
 */
package ir.tapsell.session.tasks

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.session.SessionProvider
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppState

class SessionEndDetectorTask(
  context: Context,
  workerParams: WorkerParameters
) : BasicTapsellTask("sessionEndDetector", context, workerParams) {

  lateinit var sessionProvider: SessionProvider

  lateinit var appState: AppState

  override fun perform(result: TaskResult) {
    // Throws TapsellException when no SessionComponent is registered, before either lateinit field
    // is read.
    val component = TapsellInternals.getComponent(SessionComponent::class.java)
        ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")
    component.inject(this)

    // The session only ends if the app is still in the background when this task runs
    if (!appState.onForeground) {

      sessionProvider.stopSession()
    }
    // Success is reported whether or not the session was stopped.
    result.success()
  }

  object SessionEndOptions : OneTimeTaskOptions() {
    override fun networkType() = NetworkType.NOT_REQUIRED
    override fun task() = SessionEndDetectorTask::class
    override fun taskId(): String = "tapsell_session_end_detector"
    /**
     * With REPLACE, enqueuing this work while an earlier run is pending cancels that run and keeps
     * the new one.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
  }
}
