/*
 * Runs SDK work on one daemon background thread or on the main thread, now or after a delay. Every
 * task is wrapped so that a thrown error is logged rather than propagated. TapsellExecutor adds
 * named thread pools that use the same wrapping.
 */
package ir.tapsell.mediation.core.internal

import android.os.Handler
import android.os.Looper
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The SDK's single background thread: tasks run one at a time, in the order they were given. */
private val cpu = Executors.newSingleThreadScheduledExecutor { Thread(it, "tapsell-cpu").apply { isDaemon = true } }
/**
 * Created on first use and bound to the main looper, so tasks posted to it run on the UI thread.
 */
private val ui by lazy { Handler(Looper.getMainLooper()) }

/**
 * Catches Throwable, so errors as well as exceptions are logged and nothing is rethrown to the
 * caller or the executor.
 */
private fun guarded(task: () -> Unit) = Runnable {
    try {
        task()
    } catch (t: Throwable) {
        Tlog.error("Executor", "Unhandled error in task", t)
    }
}

fun cpuExecutor(task: () -> Unit) {
    cpu.execute(guarded(task))
}

/**
 * Same as cpuSchedule but drops the future, so the task cannot be cancelled.
 */
fun cpuExecutor(delay: Time, task: () -> Unit) {
    cpuSchedule(delay, task)
}

internal fun cpuSchedule(delay: Time, task: () -> Unit): ScheduledFuture<*> =
    cpu.schedule(guarded(task), delay.toMillis(), TimeUnit.MILLISECONDS)

fun uiExecutor(task: () -> Unit) {
    ui.post(guarded(task))
}

/**
 * The delay is converted to milliseconds for postDelayed.
 */
fun uiExecutor(delay: Time, task: () -> Unit) {
    ui.postDelayed(guarded(task), delay.toMillis())
}

/** A named pool of background threads that runs tasks after a delay. */
class TapsellExecutor(name: String, threads: Int) : ScheduledThreadPoolExecutor(
    threads, { Thread(it, name).apply { isDaemon = true } }
) {
    fun schedule(delay: Time, task: () -> Unit): ScheduledFuture<*> =
        schedule(guarded(task), delay.toMillis(), TimeUnit.MILLISECONDS)
}
