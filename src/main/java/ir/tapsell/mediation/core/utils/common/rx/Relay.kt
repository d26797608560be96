package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.cpuSchedule
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stream of values: each accepted value is handed to every subscriber on the cpu thread, in
 * the order the values were accepted.
 */
abstract class Relay<T> {
    protected val subscribers = CopyOnWriteArrayList<(T) -> Unit>()

    open fun accept(value: T) {
        subscribers.forEach { subscriber -> cpuExecutor { subscriber(value) } }
    }

    open fun subscribe(subscriber: (T) -> Unit) {
        subscribers += subscriber
    }

    /** Hands on a value once [time] has passed with no newer one. */
    fun debounce(time: Time): Relay<T> {
        val out = PublishRelay<T>()
        var pending: ScheduledFuture<*>? = null
        justDo { value ->
            pending?.cancel(false)
            pending = cpuSchedule(time) { out.accept(value) }
        }
        return out
    }

    /** Hands on the latest value at the end of each span of [time] that begins with a value. */
    fun throttleLast(time: Time): Relay<T> {
        val out = PublishRelay<T>()
        var latest: T? = null
        var windowOpen = false
        justDo { value ->
            latest = value
            if (!windowOpen) {
                windowOpen = true
                cpuSchedule(time) {
                    windowOpen = false
                    @Suppress("UNCHECKED_CAST")
                    out.accept(latest as T)
                }
            }
        }
        return out
    }

    /** Hands on every [count]th value. */
    fun emitEvery(count: Int): Relay<T> {
        val out = PublishRelay<T>()
        var seen = 0
        justDo { value ->
            seen++
            if (seen % count == 0) out.accept(value)
        }
        return out
    }
}

class PublishRelay<T> : Relay<T>()

/** Remembers the last value and hands it to each new subscriber as well. */
class BehaviorRelay<T>(initial: T? = null) : Relay<T>() {
    @Volatile
    var value: T? = initial
        private set

    @Synchronized
    override fun accept(value: T) {
        this.value = value
        super.accept(value)
    }

    @Synchronized
    override fun subscribe(subscriber: (T) -> Unit) {
        super.subscribe(subscriber)
        value?.let { cpuExecutor { subscriber(it) } }
    }
}

fun <T> Relay<T>.justDo(todo: (T) -> Unit) = subscribe(todo)

