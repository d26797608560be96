/*
 * Loads one page into a ScriptWebView and drives it. loadPage builds the web view on the UI
 * thread with the config's bridge; once the page has loaded, the view is added to the container
 * and onWebviewLoaded runs, and a load error runs onWebviewLoadFailure instead. Only the first of
 * the two counts. callJs runs a script function on a loaded page, on the UI thread. destroy drops
 * the view and the callbacks, so later calls do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.uiExecutor

class WebPresenter(private var config: WebContainerConfig?) {

    private var webView: ScriptWebView? = null
    private var pendingView: ScriptWebView? = null
    private var loaded = false
    private var failed = false

    fun loadPage(url: String) {
        val config = config ?: return
        uiExecutor {
            if (this.config == null) return@uiExecutor
            ScriptWebView(config.context).apply {
                pendingView = this
                config.webviewElementJsExposed?.let { addJavascriptInterface(it, it.name) }
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String?) {
                        onLoaded(this@apply)
                    }

                    override fun onReceivedError(
                        view: WebView,
                        request: WebResourceRequest,
                        error: WebResourceError
                    ) {
                        // Only the page itself failing counts; a missing sub-resource does not.
                        if (request.isForMainFrame) {
                            onFailed(TapsellException("Webview load failed: ${error.description}"))
                        }
                    }
                }
                loadUrl(url)
            }
        }
    }

    private fun onLoaded(view: ScriptWebView) {
        val config = config ?: return
        if (loaded || failed) return
        loaded = true
        webView = view
        pendingView = null
        config.container?.addView(view)
        config.onWebviewLoaded?.invoke()
    }

    private fun onFailed(error: Throwable) {
        val config = config ?: return
        if (loaded || failed) return
        failed = true
        pendingView?.let { view -> uiExecutor { view.destroy() } }
        pendingView = null
        config.onWebviewLoadFailure?.invoke(error)
    }

    fun callJs(name: String, vararg params: String) {
        val view = webView
        if (view == null) {
            Tlog.warn(
                BillboardLogTags.billboardTag, BillboardLogTags.webviewTag,
                "Script call on a page that is not loaded.", "Name" to name
            )
            return
        }
        uiExecutor { view.callScript(name, *params) }
    }

    fun destroy() {
        (webView ?: pendingView)?.let { view ->
            uiExecutor {
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
            }
        }
        webView = null
        pendingView = null
        config = null
    }
}
