/*
 * Chrome client that hands each WebView console message to a ConsoleMessageLogAction run on
 * cpuExecutor, then returns the default handling result.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class WebViewConsoleClient(
	webView: ScriptWebView,
) : WebChromeClient() {
	override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
		cpuExecutor(ConsoleMessageLogAction(consoleMessage))
		return super.onConsoleMessage(consoleMessage)
	}
}
