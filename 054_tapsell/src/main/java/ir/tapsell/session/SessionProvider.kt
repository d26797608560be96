/*
 * Keeps the session number, the current id and the visited activities in storage, so they carry
 * across process restarts. Nothing is tracked until registerHandlers connects the notifier. After
 * that, resumes start or continue a session, pauses add time and schedule the end check, and
 * stopSession emits the summary and clears the state. The resume, pause and stop handlers are
 * synchronized on the provider, so they never interleave.
 */
package ir.tapsell.session

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.session.SessionActivity
import ir.tapsell.mediation.session.SessionStart
import ir.tapsell.mediation.session.SessionStop
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.session.tasks.SessionEndDetectorTask.SessionEndOptions
import java.util.UUID

/**
 * Keeps the app's session: one starts when an activity resumes with none active, and records the
 * activities the user visits. Each pause schedules the session-end check, which stops the session
 * if the app is still in the background after `sessionEndThreshold` (30 seconds by default). The
 * session survives the process through the storage.
 */
class SessionProvider(
    private val notifier: AppLifecycleNotifier,
    storage: TapsellStorage,
    private val taskScheduler: TaskScheduler,
    private val config: CoreConfig
) {
    /**
     * Emits the new id and number each time a resume finds no active session.
     */
    val sessionStarted = PublishRelay<SessionStart>()
    val sessionStopped = PublishRelay<SessionStop>()

    /**
     * Counts sessions across runs from 0, so the first session gets number 1.
     */
    private var sessionNum by storage.storedInt("tapsell_session_num", 0)
    private val session = storage.createStoredMap("tapsell_session", String::class.java)
    private val activities = storage.createStoredList("tapsell_session_activities", SessionActivity::class.java)

    val sessionId: String? get() = session[SESSION_ID]
    val sessionNumber: Int get() = sessionNum

    fun registerHandlers() {
        notifier.onActivityResumed().justDo { activityResumed(it) }
        notifier.onActivityPaused().justDo { activityPaused(it) }
    }

    @Synchronized
    private fun activityResumed(name: String) {
        // A stop clears the id, so the next resume opens the following session; for example, after
        // session 3 comes session 4 with a fresh UUID.
        if (sessionId == null) {
            val id = UUID.randomUUID().toString()
            sessionNum += 1
            session[SESSION_ID] = id
            sessionStarted.accept(SessionStart(id, sessionNum))
        }
        val last = activities.lastOrNull()
        // Resuming the activity that was recorded last only restarts its timer, so pausing and
        // resuming one screen keeps a single entry whose duration grows.
        if (last?.name == name) {
            activities[activities.lastIndex] = last.copy(startTime = now())
        } else {
            activities += SessionActivity(name, now(), now(), 0)
        }
    }

    @Synchronized
    private fun activityPaused(name: String) {
        // Searches from the end, so the latest visit with that name gets the time. A pause with no
        // matching entry adds nothing but still schedules the check.
        val index = activities.indexOfLast { it.name == name }
        if (index >= 0) {
            val activity = activities[index]
            // Adds the time since the last resume; for example, a resume at 10 s and a pause at 25
            // s add 15000 ms.
            activities[index] = activity.copy(duration = activity.duration + (now() - activity.startTime).toMillis())
        }
        // A config value for the threshold is read as milliseconds by CoreConfig.getTime.
        taskScheduler.scheduleTask(
            SessionEndOptions,
            initialDelay = config.getTime("sessionEndThreshold", seconds(30))
        )
    }

    @Synchronized
    fun stopSession() {
        // Does nothing when no session is active, so repeated stops emit only once.
        val id = sessionId ?: return
        // Carries the visited names in order and their summed durations; sessionNum is kept, so
        // the next session continues counting from it.
        sessionStopped.accept(SessionStop(id, sessionNum, activities.map { it.name }, activities.sumOf { it.duration }))
        session.remove(SESSION_ID)
        activities.clear()
    }

    private companion object {
        const val SESSION_ID = "id"
    }
}
