/*
 * Builds and writes the SDK's log lines. Each shortcut method, and each level property, makes a
 * fresh Builder that gathers a message, tags, data and an error, then calls log(). log() either
 * adds the line to a keyed aggregation window or formats and prints it at once. Aggregation state
 * is one map shared across threads and guarded by its own lock. The first log of a key schedules a
 * single delayed run that drains the key and writes one combined line.
 */
package ir.tapsell.mediation.core.internal.log

import android.util.Log
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.sentry.di.SentryComponent

/**
 * Calling a tag as tag() gives its name, the same text that log lines put in brackets.
 */
@JvmInline
value class Tag(val name: String) {
    operator fun invoke(): String = name
}

/**
 * Each priority is the matching android.util.Log constant. Declaration order runs from TRACE to
 * ERROR, and the level check in Builder.log compares levels in that order.
 */
enum class LogLevel(val priority: Int) {
    TRACE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR)
}

/**
 * The SDK's log: each line goes to Logcat under "Tapsell", prefixed with its tags (a [Tag] or a
 * plain string each) and followed by its data pairs. An error that carries a throwable is also
 * reported to Sentry, unless the builder says otherwise.
 */
object Tlog {
    /**
     * A line is dropped when its Logcat level is below this level. The default, TRACE, lets every
     * line through; the check applies only when a line is printed, not when it joins an
     * aggregation.
     */
    var level = LogLevel.TRACE

    /**
     * Each read makes a new Builder, so settings from one line never carry into the next.
     */
    val trace get() = Builder(LogLevel.TRACE)
    val debug get() = Builder(LogLevel.DEBUG)
    val info get() = Builder(LogLevel.INFO)
    val warn get() = Builder(LogLevel.WARN)
    val error get() = Builder(LogLevel.ERROR)

    /**
     * Tags keep their order as bracketed prefixes. For example, trace("Ads", "Load", "started")
     * prints "[Ads] [Load] started".
     */
    fun trace(tag: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, listOf(tag), message, null, data)
    fun trace(parent: Any, self: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, listOf(parent, self), message, null, data)
    fun trace(tag1: Any, tag2: Any, tag3: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, listOf(tag1, tag2, tag3), message, null, data)
    fun debug(tag: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, listOf(tag), message, null, data)
    fun debug(parent: Any, self: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, listOf(parent, self), message, null, data)
    fun debug(tag1: Any, tag2: Any, tag3: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, listOf(tag1, tag2, tag3), message, null, data)
    fun info(tag: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, listOf(tag), message, null, data)
    fun info(parent: Any, self: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, listOf(parent, self), message, null, data)
    fun warn(tag: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, listOf(tag), message, null, data)
    fun warn(parent: Any, self: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, listOf(parent, self), message, null, data)
    fun error(tag: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag), message, null, data)
    fun error(tag: Any, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag), message, throwable, data)
    /**
     * The throwable's message may be null; the line is then printed with an empty message,
     * followed by the stack trace.
     */
    fun error(tag: Any, t: Throwable) = log(LogLevel.ERROR, listOf(tag), t.message, t, emptyArray())
    fun error(parent: Any, self: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(parent, self), message, null, data)
    fun error(parent: Any, self: Any, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(parent, self), message, throwable, data)
    fun error(tag1: Any, tag2: Any, tag3: Any, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag1, tag2, tag3), message, null, data)
    fun error(tag1: Any, tag2: Any, tag3: Any, message: String, throwable: Throwable, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag1, tag2, tag3), message, throwable, data)

    /**
     * Turns each tag into a Tag's name or the tag's toString(), and appends the data pairs in
     * order. The result is then logged like any other builder line.
     */
    private fun log(level: LogLevel, tags: List<Any>, message: String?, t: Throwable?, data: Array<out Pair<String, Any?>>) =
        Builder(level).apply {
            this.message = message
            this.tags += tags.map { if (it is Tag) it.name else it.toString() }
            this.data += data
            error = t
        }.log()

    /** One log line's data, as an aggregate sees it. */
    class LogItem(val logData: Map<String, Any?>)

    /** What an aggregate's combining lambda writes with: the logs of the window, and the line's message and data. */
    class Aggregate internal constructor(private val builder: Builder, val logs: List<LogItem>) {
        fun message(message: String) {
            builder.message(message)
        }

        fun withData(key: String, value: Any?) {
            builder.withData(key, value)
        }
    }

    /**
     * Maps an aggregation key to the items logged since that key's window opened. Both adding an
     * item and draining the list lock on this map.
     */
    private val aggregated = mutableMapOf<String, MutableList<LogItem>>()

    class Builder internal constructor(private val level: LogLevel) {
        internal var message: String? = null
        internal val tags = mutableListOf<String>()
        internal val data = mutableListOf<Pair<String, Any?>>()
        internal var error: Throwable? = null
        // Starts at the builder's level. It sets the Logcat priority and drives the level filter,
        // while level alone decides whether an error goes to Sentry.
        private var logCatLevel = level
        private var reportToSentry = true
        // Holds the key, the window and the combining lambda; while it is set, log() only collects
        // the line.
        private var aggregation: Triple<String, Time, Aggregate.() -> Unit>? = null

        fun message(message: String) = apply { this.message = message }
        fun withTag(vararg tags: String) = apply { this.tags += tags }
        fun withTag(tag: Tag) = apply { tags += tag.name }
        fun withTags(vararg tags: Any) = apply { this.tags += tags.map { if (it is Tag) it.name else it.toString() } }
        fun withData(key: String, value: Any?) = apply { data += key to value }
        fun withError(error: Throwable) = apply { this.error = error }
        fun useLogCatLevel(level: LogLevel) = apply { logCatLevel = level }
        fun doNotReportToSentry() = apply { reportToSentry = false }
        fun reportToSentry() = apply { reportToSentry = true }

        /** The data always goes to Logcat with the line here; kept for the callers that ask for it. */
        fun forceLogCatLogDataInclusion() = this

        /**
         * Logs of one [key] within [window] of the first become one line, which [combine] writes
         * from them at the window's end.
         */
        fun aggregate(key: String, window: Time, combine: Aggregate.() -> Unit) = apply { aggregation = Triple(key, window, combine) }

        // There are two paths. An aggregated line only records its data and returns. Any other
        // line is filtered, formatted and printed, and may be reported to Sentry.
        fun log() {
            aggregation?.let { (key, window, combine) ->
                val first = synchronized(aggregated) {
                    val items = aggregated.getOrPut(key) { mutableListOf() }
                    items += LogItem(data.toMap())
                    // True only for the first item since the key's last drain, so each window
                    // schedules exactly one timer.
                    items.size == 1
                }
                if (first) cpuExecutor(window) {
                    // Removing the key closes the window, so the next log with this key opens a
                    // new one.
                    val logs = synchronized(aggregated) { aggregated.remove(key).orEmpty() }
                    // The combined line copies the tags, the Logcat level and the Sentry flag, but
                    // not the message, data or error. The lambda writes those. With no aggregation
                    // set, its log() prints directly.
                    val combined = Builder(level).also { it.tags += tags; it.logCatLevel = logCatLevel; it.reportToSentry = reportToSentry }
                    Aggregate(combined, logs).combine()
                    combined.log()
                }
                return
            }
            // For example, with Tlog.level at WARN, a DEBUG line returns here. A DEBUG builder
            // given useLogCatLevel(ERROR) is printed.
            if (logCatLevel < Tlog.level) return
            // Tags ["Ads", "Load"], message "done" and data [("id", 3), ("n", 2)] give "[Ads]
            // [Load] done  id=3, n=2".
            val text = buildString {
                tags.forEach { append('[').append(it).append("] ") }
                append(message.orEmpty())
                if (data.isNotEmpty()) append(data.joinToString(prefix = "  ") { "${it.first}=${it.second}" })
            }
            val t = error
            Log.println(logCatLevel.priority, "Tapsell", if (t == null) text else text + '\n' + Log.getStackTraceString(t))
            // Sentry gets the throwable only from an ERROR builder that has an error and has not
            // opted out. The report is skipped when no Sentry component is registered.
            if (t != null && level == LogLevel.ERROR && reportToSentry) {
                TapsellInternals.getComponent(SentryComponent::class.java)?.sentry()?.report(t)
            }
        }
    }
}
