/*
 * Logs at trace level that the WebView ad reported a successful show, invoked through cpuExecutor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

internal object ShowSuccessTask : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            billboardTag,
            javascriptTag,
            "Webview ad was shown successfully.",
        )
    }
}
