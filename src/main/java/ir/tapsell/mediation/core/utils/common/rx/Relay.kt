package ir.tapsell.mediation.core.utils.common.rx

import ir.tapsell.mediation.core.internal.cpuExecutor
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

fun <T> Relay<T>.justDo(onNext: (T) -> Unit) = subscribe(onNext)
