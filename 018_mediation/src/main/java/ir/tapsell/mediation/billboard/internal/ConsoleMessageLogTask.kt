/*
 * Turns one WebView console message into a log entry. The entry is tagged as console and
 * JavaScript and carries the script source and line number as fields.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ConsoleMessageLogTask(private val consoleMessage: ConsoleMessage) : Function0<Unit> {

    override fun invoke() {
        // Console levels map to log levels, for example TIP to TRACE and LOG to INFO; any level
        // not listed falls back to WARN.
        Tlog.LogItem(
            message = consoleMessage.message(),
            tags = mutableSetOf(LogTags.consoleTag, LogTags.javascriptTag),
            level = when (consoleMessage.messageLevel()) {
                ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                else -> LogLevel.WARN
            },
            fields = mapOf(
                "SourceId" to consoleMessage.sourceId(),
                "LineNumber" to consoleMessage.lineNumber()
            )
        ).log()
    }
}
