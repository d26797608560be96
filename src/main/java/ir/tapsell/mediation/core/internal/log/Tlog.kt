package ir.tapsell.mediation.core.internal.log

import android.util.Log
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.sentry.di.SentryComponent

@JvmInline
value class Tag(val name: String) {
    operator fun invoke(): String = name
}

enum class LogLevel(val priority: Int) {
    TRACE(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR)
}

/**
 * The SDK's log: each line goes to Logcat under "Tapsell", prefixed with its tags and followed by
 * its data pairs.
 */
object Tlog {
    var level = LogLevel.TRACE

    fun trace(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.TRACE, listOf(tag), message, null, data)
    fun debug(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.DEBUG, listOf(tag), message, null, data)
    fun info(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.INFO, listOf(tag), message, null, data)
    fun warn(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.WARN, listOf(tag), message, null, data)
    fun error(tag: String, message: String, vararg data: Pair<String, Any?>) = log(LogLevel.ERROR, listOf(tag), message, null, data)
    fun error(tag: String, message: String, t: Throwable, vararg data: Pair<String, Any?>) {
        log(LogLevel.ERROR, listOf(tag), message, t, data)
        TapsellInternals.getComponent(SentryComponent::class.java)?.sentry()?.report(t)
    }

    private fun log(level: LogLevel, tags: List<String>, message: String, t: Throwable?, data: Array<out Pair<String, Any?>>) {
        if (level < this.level) return
        val text = buildString {
            tags.forEach { append('[').append(it).append("] ") }
            append(message)
            if (data.isNotEmpty()) append(data.joinToString(prefix = "  ") { "${it.first}=${it.second}" })
        }
        Log.println(level.priority, "Tapsell", if (t == null) text else text + '\n' + Log.getStackTraceString(t))
    }
}
