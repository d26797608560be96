/*
 * Shows a billboard ad by loading a URL into a web page hosted inside a plain FrameLayout. onAppear
 * builds a WebPresenter whose config wires the container, the load handlers and a JavaScript
 * bridge, all pointing back at this ad, then keeps the presenter and starts the load. onDestroy
 * frees that presenter. Resume (onReset) and pause (onHide) do not act inline; they schedule
 * resume and pause tasks on WebTaskRunner.scheduler. onAppear relies on createView having already
 * produced the view, because it only works when that view is a FrameLayout.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo

class WebViewBillboardAd(params: BillboardParams , private val loadUrl: String) : WebviewElement(params) {

    internal var webPresenter: WebPresenter? = null

    override fun createView(context: Context): View = FrameLayout(context)

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // does nothing!
    }

    override fun onAppear(context: Context, onAppeared: AppearCallback) {
        (view as? FrameLayout)?.run {
            val presenter = WebPresenter(WebContainerConfig(context).apply {
                container = this@run
                onWebviewLoadFailure = WebActionHandler(this@WebViewBillboardAd)
                // The onAppeared callback is handed to this handler rather than called here, so
                // appearance is reported by the handler.
                onWebviewLoaded = AppearActionHandler(this@WebViewBillboardAd, onAppeared, this@run)
                webviewElementJsExposed = WebviewJsInterface(
                        WebStartIntentHandler(this@WebViewBillboardAd, context),
                        WebCloseHandler(this@WebViewBillboardAd),
                        PlayableReadyHandler())
            })
            // Kept so onDestroy can free it later.
            webPresenter = presenter
            presenter.loadPage(loadUrl)
        } ?: run {
            showFailed(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun onReset() {
        val todo = ResumeWebTask(this)
        // The task object is built now but runs only when the scheduler executes it.
        WebTaskRunner.scheduler.justDo { todo() }
    }

    override fun onHide() {
        val todo = PauseWebTask(this)
        WebTaskRunner.scheduler.justDo { todo() }
    }

    override fun onShow() {
        // does nothing!
    }

    override fun onDestroy() {
        webPresenter?.destroy()
        // Clearing the reference makes a second onDestroy call do nothing.
        webPresenter = null
    }

}
