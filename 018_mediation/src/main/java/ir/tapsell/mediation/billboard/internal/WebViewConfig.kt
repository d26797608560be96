/*
 * Mutable settings read once by WebViewController when it is constructed; visibility here is fixed
 * at GONE.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout

class WebViewConfig(
    val context: Context
) {
    var jsApi: NamedItem? = null
    var onReady: ((BillboardWebView) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null

    var container: FrameLayout? = null
    val visibility: Visibility2 = Visibility2.GONE

}
