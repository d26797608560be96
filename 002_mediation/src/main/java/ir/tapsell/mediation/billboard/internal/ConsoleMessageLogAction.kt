package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ConsoleMessageLogAction(
	val message: ConsoleMessage,
) : () -> Unit {
	override fun invoke() {
		with(Tlog) {
			LogItem(
				message.message(),
				mutableSetOf(LogTags.CONSOLE, LogTags.WEBVIEW),
				when (message.messageLevel()) {
					ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
					ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
					ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
					ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
					ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
					else -> LogLevel.WARN
				},
				data = mapOf(
					"SourceId" to message.sourceId(),
					"LineNumber" to message.lineNumber(),
				)
			).log()
		}
	}
}
