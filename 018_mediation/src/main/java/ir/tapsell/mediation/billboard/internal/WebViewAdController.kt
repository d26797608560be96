/*
 * Hosts a playable web ad in a FrameLayout. appear builds a WebViewConfig whose JavaScript
 * interface, error callback and ready callback all point back at this controller, then creates a
 * WebViewController and loads the URL. Pause, resume and start commands reach the page only
 * through player. They are attached to PlaybackStateRelay.stateRelay through justDo and fire on
 * any emitted value. destroy releases the player, and after that those commands do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class WebViewAdController(
    params: WebViewElementCommonParams,
    private val loadUrl: String
) : WebviewElement(params) {
    var player: WebViewController? = null
    override fun createView(context: Context): View = FrameLayout(context)

    override fun appear(context: Context, onAppeared: AppearedAction) {
        val root = view as? FrameLayout
        if (root != null) {
            val params = WebViewConfig(context).apply {
                jsApi = PlayableJsInterface(
                    StartIntentHandler(this@WebViewAdController, context),
                    PageDismissAction(this@WebViewAdController),
                    PlayableReadyReference()
                )
                container = root
                onError = JavascriptLoadFailureAction(this@WebViewAdController)
                onReady = WebViewLoadedAction(this@WebViewAdController, onAppeared, root)
            }
            val webViewController = WebViewController(params)
            // The player is set before load, so the start command sent from the ready callback
            // finds it.
            player = webViewController
            webViewController.load(loadUrl)
        } else {
            onError(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun show() {
        justDo(PlaybackStateRelay.stateRelay, onNext = BooleanToUnitAction(ControllerPauseAction(this)))
    }

    override fun update() {
        justDo(PlaybackStateRelay.stateRelay, onNext = BooleanToUnitAction(ControllerResumeAction(this)))
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun disappear() {
    }

    override fun destroy() {
        player?.destroy()
        player = null
    }

}
