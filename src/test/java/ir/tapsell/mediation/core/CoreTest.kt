/*
 * Exercises core building blocks. CoreConfig reads prefixed Bundle values over defaults and
 * notifies its listeners. TapsellStorage keeps lists, maps and ints across instances.
 * TaskScheduler runs a BasicTapsellTask through WorkManager, with retries capped by the options.
 * Publish and behavior relays deliver values in order. CountingTask records each run's name in the
 * file-level runs list, which the task test clears before scheduling.
 */
package ir.tapsell.mediation.core

import android.content.Context
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import ir.tapsell.mediation.TestHosts
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.cpuIdle
import ir.tapsell.mediation.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ir.tapsell.mediation.AppTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(AppTestRunner::class)
class CoreTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun hosts() = TestHosts.start()
    }

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun configGivesDefaultsUntilFetchedThenTheValuesAndNotifiesListeners() {
        // A fresh config, separate from the app's own, so nothing is fetched yet.
        val config = CoreConfig(TapsellMoshi())
        val updates = CopyOnWriteArrayList<String>()
        config.onConfigUpdate { updates += "update" }
        config.waitForConfigFetchResult { updates += "fetched" }
        assertEquals(7, config.getInteger("count", 7))
        assertEquals(seconds(30), config.getTime("delay", seconds(30)))
        cpuIdle()
        // No listener fires before a fetch; cpuIdle lets any asynchronous delivery finish before
        // checking.
        assertTrue(updates.isEmpty())

        // Only keys under the "ir.tapsell.mediation.config." prefix are read, without the prefix,
        // so "other.count" is ignored and later falls back to its default. A string "12" reads as
        // 12, an int 250 as 250 ms, and "a, b,,c" as [a, b, c], trimmed with empty items dropped.
        config.fetch(Bundle().apply {
            putString("ir.tapsell.mediation.config.count", "12")
            putInt("ir.tapsell.mediation.config.delay", 250)
            putString("ir.tapsell.mediation.config.enabled", "yes")
            putString("ir.tapsell.mediation.config.hosts", "a, b,,c")
            putString("other.count", "99")
        })
        assertEquals(12, config.getInteger("count", 7))
        assertEquals(millis(250), config.getTime("delay", seconds(30)))
        assertEquals(true, config.getBoolean("enabled", true))
        assertEquals(listOf("a", "b", "c"), config.getStringList("hosts", emptyList()))
        assertEquals("none", config.getString("other.count", "none"))
        // A listener registered after the fetch still gets called, appended after the earlier
        // ones.
        config.waitForConfigFetchResult { updates += "late" }
        cpuIdle()
        assertEquals(listOf("update", "fetched", "late"), updates)
    }

    @Test
    fun persistedListAndMapSurviveANewStorage() {
        val storage = TapsellStorage(context, TapsellMoshi())
        val list = storage.createStoredList("list", Time::class.java)
        list += millis(1)
        list += millis(2)
        // removeAt(0) drops millis(1), leaving only millis(2).
        list.removeAt(0)
        val map = storage.createStoredMap("map", String::class.java)
        map["a"] = "1"
        map["b"] = "2"
        map.remove("a")
        // A delegated property: reading gives the stored value or 5, and += 1 writes 6 back.
        var count by storage.storedInt("count", 5)
        count += 1

        // A second storage over the same context sees the first one's writes.
        val again = TapsellStorage(context, TapsellMoshi())
        assertEquals(listOf(millis(2)), again.createStoredList("list", Time::class.java).toList())
        assertEquals(mapOf("b" to "2"), again.createStoredMap("map", String::class.java).toMap())
        val countAgain by again.storedInt("count", 5)
        assertEquals(6, countAgain)
    }

    /**
     * Appends its input name to runs on every run; a true "retry" input asks WorkManager to run it
     * again.
     */
    class CountingTask(context: Context, params: WorkerParameters) : BasicTapsellTask("counting", context, params) {
        override fun perform(result: TaskResult) {
            runs += inputData.getString("name")!!
            if (inputData.getBoolean("retry", false)) result.retry() else result.success()
        }
    }

    /**
     * Options with no network needed, REPLACE for existing work of the same name, and at most 2
     * attempts.
     */
    object CountingOptions : OneTimeTaskOptions() {
        override fun networkType() = NetworkType.NOT_REQUIRED
        override fun task() = CountingTask::class
        override fun taskId() = "counting"
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
        override fun maxAttemptsCount() = 2
    }

    @Test
    fun scheduledTasksRunThroughWorkManagerAndRetriesStopAtTheirLimit() {
        settle() // the SDK's own start-up tasks are scheduled first
        // The synchronous executor runs enqueued work on the calling thread, so runs is already
        // filled when scheduleTask returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        runs.clear()
        val scheduler = TaskScheduler(context)
        scheduler.scheduleTask(CountingOptions, "ok", taskDataOf("name" to "ok"))
        assertEquals(listOf("ok"), runs)

        scheduler.scheduleTask(CountingOptions, "again", taskDataOf("name" to "again", "retry" to true))
        // The unique work name is the task id joined to the given suffix with a dash, here
        // "counting-again".
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("counting-again").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The first attempt asked for a retry, leaving the work enqueued; this lets the second
        // attempt run now. It retries again, and with 2 attempts spent the work ends FAILED.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)
        assertEquals(listOf("ok", "again", "again"), runs)
        assertEquals(WorkInfo.State.FAILED, WorkManager.getInstance(context).getWorkInfoById(work.id).get()!!.state)
    }

    @Test
    fun relaysHandValuesToSubscribersInOrderAndBehaviorRelaysReplayTheLast() {
        // The publish relay drops the 0 sent before any subscriber; the behavior relay replays
        // only its latest value, 2, to a new subscriber.
        val publish = PublishRelay<Int>()
        val behavior = BehaviorRelay<Int>()
        val seen = CopyOnWriteArrayList<String>()
        publish.accept(0)
        behavior.accept(1)
        behavior.accept(2)
        publish.justDo { seen += "p$it" }
        behavior.justDo { seen += "b$it" }
        publish.accept(3)
        behavior.accept(4)
        cpuIdle()
        assertEquals(listOf("b2", "p3", "b4"), seen)
    }
}

/**
 * Top level because WorkManager builds each CountingTask itself, so the test never holds the
 * instance to read from.
 */
private val runs = CopyOnWriteArrayList<String>()
