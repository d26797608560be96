/*
 * What a WebPresenter is built from: the context, the container the page goes into, the bridge
 * exposed to the page's scripts, and the load callbacks.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout

class WebContainerConfig(
    val context: Context
) {
    var webviewElementJsExposed: JsInterface? = null
    var container: FrameLayout? = null
    var onWebviewLoaded: (() -> Unit)? = null
    var onWebviewLoadFailure: ((Throwable) -> Unit)? = null
}
