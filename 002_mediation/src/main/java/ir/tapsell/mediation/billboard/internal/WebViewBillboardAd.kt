/*
 * Shows a billboard ad by loading a URL into a web page hosted inside a plain FrameLayout. appear
 * builds a WebPresenter whose config wires the container, the action handlers and a JavaScript
 * bridge, all pointing back at this ad, then keeps the presenter and starts the load. release
 * frees that presenter. Resume and reset do not act inline; they schedule resume and pause tasks
 * on WebTaskRunner.scheduler. appear relies on createView having already produced the view,
 * because it only works when that view is a FrameLayout.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo

class WebViewBillboardAd(params: BillboardParams , private val loadUrl: String) : WebviewElement(params) {

    private var webPresenter: WebPresenter? = null

    override fun createView(context: Context): View = FrameLayout(context)

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // does nothing!
    }

    override fun appear(context: Context, onAppeared: AppearedCallback) {
        (view as? FrameLayout)?.run {
            val presenter = WebPresenter(WebContainerConfig(context).apply {
                container = this@run
                webAction = WebActionHandler(this@WebViewBillboardAd)
                // The onAppeared callback is handed to this handler rather than called here, so
                // appearance is reported by the handler.
                appearAction = AppearActionHandler(this@WebViewBillboardAd, onAppeared, this@run)
                api = WebviewJsInterface(
                        WebStartIntentHandler(this@WebViewBillboardAd, context),
                        WebCloseHandler(this@WebViewBillboardAd),
                        PlayableReadyHandler())
            })
            // Kept so release can free it later.
            webPresenter = presenter
            presenter.loadUrl(loadUrl)
        } ?: run {
            onShowFailed(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun onResume() {
        val todo = ResumeWebTask(this)
        // The task object is built now but runs only when the scheduler executes it.
        WebTaskRunner.scheduler.justDo { todo() }
    }

    override fun onReset() {
        val todo = PauseWebTask(this)
        WebTaskRunner.scheduler.justDo { todo() }
    }

    override fun onShow() {
        // does nothing!
    }

    override fun release() {
        webPresenter?.release()
        // Clearing the reference makes a second release call do nothing.
        webPresenter = null
    }

}
