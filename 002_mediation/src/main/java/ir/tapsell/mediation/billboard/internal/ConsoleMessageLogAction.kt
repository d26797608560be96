/*
 * Logs one WebView console message through Tlog, choosing the log level from the console level and
 * attaching two billboard tags, the source id and the line number.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.BillboardLogTags
import android.webkit.ConsoleMessage
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ConsoleMessageLogAction(
	val message: ConsoleMessage,
) : () -> Unit {
	override fun invoke() {
		// TIP maps to trace and LOG to info; any level not listed here falls back to warn.
		when (message.messageLevel()) {
			ConsoleMessage.MessageLevel.TIP -> Tlog.trace
			ConsoleMessage.MessageLevel.LOG -> Tlog.info
			ConsoleMessage.MessageLevel.WARNING -> Tlog.warn
			ConsoleMessage.MessageLevel.ERROR -> Tlog.error
			ConsoleMessage.MessageLevel.DEBUG -> Tlog.debug
			else -> Tlog.warn
		}
			.message(message.message())
			.withTags(BillboardLogTags.websocketTag, BillboardLogTags.webviewTag)
			.withData("SourceId", message.sourceId())
			.withData("LineNumber", message.lineNumber())
			.log()
	}
}
