/*
 * Time wraps a millisecond count and gives arithmetic, ordering and equality on that count. The
 * top-level helpers build Times from other units or from the current clock.
 */
package ir.tapsell.mediation.core.utils.common

import java.util.concurrent.TimeUnit

/**
 * A span or a point of time, held in milliseconds. A point is counted from the epoch.
 */
class Time(private val millis: Long) : Comparable<Time> {
    fun toMillis(): Long = millis
    fun toSeconds(): Long = TimeUnit.MILLISECONDS.toSeconds(millis)

    /**
     * Sums and differences stay in milliseconds, for example seconds(2) + millis(500) gives
     * 2500ms.
     */
    operator fun plus(other: Time) = Time(millis + other.millis)
    operator fun minus(other: Time) = Time(millis - other.millis)
    override fun compareTo(other: Time) = millis.compareTo(other.millis)
    override fun equals(other: Any?) = other is Time && other.millis == millis
    override fun hashCode() = millis.hashCode()
    override fun toString() = "${millis}ms"
}

/**
 * Reads the wall clock, so the value is a point counted from the epoch.
 */
fun now() = Time(System.currentTimeMillis())
fun millis(value: Long) = Time(value)
/**
 * For example, seconds(2) holds 2000 ms.
 */
fun seconds(value: Long) = Time(TimeUnit.SECONDS.toMillis(value))
fun minutes(value: Long) = Time(TimeUnit.MINUTES.toMillis(value))
fun hours(value: Long) = Time(TimeUnit.HOURS.toMillis(value))
fun days(value: Long) = Time(TimeUnit.DAYS.toMillis(value))

/**
 * Compiled as a static method, this would clash with millis(Long), so Java callers reach it as
 * millisOf.
 */
@JvmName("millisOf")
fun Long.millis() = millis(this)
