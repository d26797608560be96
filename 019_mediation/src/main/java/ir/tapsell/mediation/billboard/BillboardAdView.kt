package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.utils.common.rx.justDo

/**
 * Element that represents a WebView-based ad unit.
 *
 * Loads an HTML5 ad page inside an Android [WebView] and wires it to:
 * - Intent handling via [ControllerStartIntentAction]
 * - Close events via [ControllerCloseAction]
 * - Ready state via [SetPlayableReadyRef]
 * - Load errors via [ControllerLoadFailureAction]
 * - Initial display via [OnWebViewLoaded] with entrance animations.
 *
 * Pause and resume are forwarded to the JS side via [WebViewController.send]
 * once [PlayableState.playableReady] fires.
 */
internal class BillboardAdView(
    params: WebViewElementCommonParams,
    private val loadUrl: String,
) : WebViewElementBase(params) {
    private var webViewController: WebViewController? = null

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // no additional constraints
    }

    override fun onPause() {
        PlayableState.playableReady.justDo {
            webViewController?.send("Controller.pause")
        }
    }

    override fun onResume() {
        PlayableState.playableReady.justDo {
            webViewController?.send("Controller.resume")
        }
    }

    override fun onDestroy() {
    }

    override fun release() {
        webViewController?.destroy()
        webViewController = null
    }

    override fun launch(context: Context, onAppeared: AppearCallback) {
        val container = view as? FrameLayout
        if (container != null) {
            val startAction = ControllerStartIntentAction(this, context)
            // Create the Controller
            webViewController = WebViewController(
                WebViewController.Builder(context).apply {
                    this.jsApi = JsBridge2(startAction, ControllerCloseAction(this@BillboardAdView), SetPlayableReadyRef(PlayableState))
                    this.container = container
                    this.onError = ControllerLoadFailureAction(this@BillboardAdView)
                    this.onReady = OnWebViewLoaded(this@BillboardAdView, onAppeared, container)
                }
            )
            webViewController!!.load(loadUrl)
        } else fail(TapsellException("View not created on `Appear` call."))
    }
}
