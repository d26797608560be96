/*
 * Sends each JavaScript console message from the web view to logging, handing the work to
 * cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ConsoleLogChromeClient(
    private val webView: BillboardWebView
) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        cpuExecutor(
            ConsoleMessageLogTask(consoleMessage)
        )

        // Returning the superclass result keeps the default handling of the message as well.
        return super.onConsoleMessage(consoleMessage)
    }
}
