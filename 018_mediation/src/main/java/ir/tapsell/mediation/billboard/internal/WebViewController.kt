/*
 * Drives one billboard web view through a single load: load builds it on the UI executor, and its
 * client reports back through onLoad or onLoadError. The state field gates everything; only IDLE
 * accepts a load and the first load outcome, LOADED permits JavaScript calls, and any other state
 * reports an IllegalWebviewStateException to onError. Once loaded, the view is attached to the
 * container if one was given, and onReady receives it. destroy marks the controller TERMINATED and
 * releases every reference, so a load that completes afterward destroys its view.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import ir.tapsell.mediation.core.internal.uiExecutor

class WebViewController(config: WebViewConfig) {

    /**
     * Copied from the config at construction; destroy nulls it, so a later load creates nothing.
     */
    var context: Context? = config.context
    private var jsApi: NamedItem? = config.jsApi
    private var onReady: ((BillboardWebView) -> Unit)? = config.onReady
    private var onError: ((Throwable) -> Unit)? = config.onError

    private var container: FrameLayout? = config.container
    private val visibility: Visibility2 = config.visibility

    var state: LoadState = LoadState.IDLE

    private var webView: BillboardWebView? = null

    private val onLoad = { webview: BillboardWebView ->
        if (state == LoadState.IDLE) {
            state = LoadState.LOADED
            webView = webview
            container?.let { parent ->
                if (state != LoadState.LOADED) {
                    onError?.invoke(
                        IllegalWebviewStateException(
                            state.name,
                            "show"
                        )
                    )
                } else {
                    uiExecutor {
                        webView?.visibility = View.VISIBLE
                        webView?.invalidate()
                        parent.addView(webView)
                    }
                }
            }
            onReady?.invoke(webview)
        } else if (state == LoadState.TERMINATED) {
            // A page finishing after destroy is torn down here, since destroy had no view
            // reference to remove.
            uiExecutor { webview.destroy() }
        }
    }

    private val onLoadError = { error: Throwable ->
        if (state == LoadState.IDLE) {
            // Only the first failure while IDLE is reported; later errors are ignored.
            state = LoadState.FAILED
            uiExecutor {
                webView?.visibility = View.GONE
                webView?.invalidate()
            }
            onError?.invoke(error)
        }
    }

    fun load(url: String) {
        if (state != LoadState.IDLE) {
            onError?.invoke(IllegalWebviewStateException(state.name, "load"))
        } else {
            context?.let { context ->
                uiExecutor {
                    BillboardWebView(context).apply {
                        jsApi?.let { js ->
                            addJavascriptInterface(js, js.name)
                        }

                        webViewClient = LoadWebViewClient(
                            this,
                            onLoadError,
                            onLoad
                        )

                        // The view starts with the config's visibility, which is GONE, until
                        // onLoad shows it in a container.
                        setVisibility(this@WebViewController.visibility.toViewVisibility())

                        loadUrl(url)
                    }
                }
            }
        }
    }

    fun invokeJs(name: String, vararg params: String) {
        if (state != LoadState.LOADED) {
            onError?.invoke(
                IllegalWebviewStateException(
                    state.name,
                    "function execution"
                )
            )
        } else {
            // Example: name "f" with params a and b becomes "f(" + formatted a + "," + formatted b
            // + ");", each param passing through ScriptArgFormatter.format.
            webView?.evaluateJavascript(
                params
                    .joinToString(
                        prefix = "$name(",
                        separator = ",",
                        postfix = ");",
                        transform = ScriptArgFormatter::format
                    ),
                null
            )
        }
    }

    fun destroy() {
        state = LoadState.TERMINATED
        // Captured before the fields are cleared, since the UI task runs later.
        val view = webView
        val parent = container
        view?.let { v ->
            uiExecutor {
                parent?.removeView(v)
                v.destroy()
            }
        }
        context = null
        webView = null
        jsApi = null
        onReady = null
        onError = null
        container = null
    }
}
