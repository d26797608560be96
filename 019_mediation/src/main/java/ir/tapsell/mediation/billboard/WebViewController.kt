/*
 * Drives one ad web view through a one-way state machine. load builds an AdWebView, attaches the
 * JsApi, and gives a client onLoad and onLoadFailed before loading the URL. Those callbacks move
 * the state from IDLE to LOADED or FAILED, then show or hide the view. execute runs script calls
 * only while LOADED, and terminate drops every reference. Calls made in the wrong state go to
 * onError instead of throwing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException

class WebViewController constructor(builder: Builder) {
    var context: Context? = builder.context
    var onReady: ((WebView) -> Unit)? = builder.onReady
    var onError: ((Throwable) -> Unit)? = builder.onError
    var jsApi: JsApi? = builder.jsApi
    var container: FrameLayout? = builder.container
    val visibility = builder.visibility
    /**
     * No code returns the state to IDLE, so a controller loads at most once. execute calls made
     * before onLoad fires are rejected.
     */
    var state = State.IDLE
    /**
     * Set only when loading succeeds. It is null before that and after terminate.
     */
    var webView: AdWebView? = null

    /**
     * The IDLE check turns a repeated success, or one that arrives after failure or terminate,
     * into a no-op.
     */
    val onLoad: (AdWebView) -> Unit = { webview ->
        if (state == State.IDLE) {
            state = State.LOADED
            this.webView = webview
            container?.let {
                // The view is shown only when a container was supplied.
                uiExecutor(ShowViewAction(this, it))
            }
            onReady?.invoke(webview)
        }
    }

    val onLoadFailed: (Throwable) -> Unit = {
        if (state == State.IDLE) {
            state = State.FAILED
            uiExecutor(
                HideViewAction(this)
            )
            onError?.invoke(it)
        }
    }

    fun load(url: String) {
        // A second load, or any load after terminate, reports an IllegalWebviewStateException that
        // names the current state.
        if (state != State.IDLE) {
            onError?.invoke(
                IllegalWebviewStateException(
                    state.name,
                    "load"
                )
            )
        } else {
            val c = context
            // If context has been cleared, load does nothing and reports no error.
            if (c != null) {
                uiExecutor {
                    AdWebView(c).also { aw ->
                        jsApi?.let {
                            aw.addJavascriptInterface(it, it.name)
                        }
                        aw.webViewClient = AdWebViewClient(
                            aw,
                            onLoadFailed,
                            onLoad
                        )
                        // The view starts with the Builder's visibility, which is always GONE.
                        // ShowViewAction reveals it later.
                        aw.visibility = visibility.toViewVisibility()
                        aw.loadUrl(url)
                    }
                }
            }
        }
    }

    fun execute(name: String, vararg params: String) {
        if (state != State.LOADED) {
            onError?.invoke(
                IllegalWebviewStateException(
                    state.name,
                    "function execution"
                )
            )
        } else {
            // Formats each argument through JsArgumentFormatter.format and joins them with commas,
            // so execute("f", "a", "b") evaluates f(<a>,<b>); with the formatted values. The
            // script's result is discarded.
            webView?.evaluateJavascript(
                params.joinToString(
                    prefix = "$name(",
                    postfix = ");",
                    separator = ",",
                    transform = JsArgumentFormatter::format
                ),
                null
            )
        }
    }

    /**
     * Does not detach or destroy the WebView, it only drops references. Later load or execute
     * calls fail the state check, and because onError is cleared they report nothing.
     */
    fun terminate() {
        state = State.TERMINATED
        context = null
        webView = null
        jsApi = null
        onReady = null
        onError = null
        container = null
    }

    enum class State {
        IDLE,
        LOADED,
        FAILED,
        TERMINATED,
    }

    class Builder(
        val context: Context
    ) {
        var onReady: ((WebView) -> Unit)? = null
        var onError: ((Throwable) -> Unit)? = null
        var jsApi: JsApi? = null
        var container: FrameLayout? = null
        val visibility: AdVisibility = AdVisibility.GONE
    }

}
