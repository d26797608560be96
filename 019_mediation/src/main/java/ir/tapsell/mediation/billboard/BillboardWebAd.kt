/*
 * Shows a billboard element whose content lives in a WebView driven by a WebViewController.
 * Construction subscribes to the ad's mute changes. Appear builds the controller with a
 * BillboardJsInterface and starts loading loadUrl. Once the page is ready, it sends loadContent,
 * reports the element as appeared and runs its animations. Pause and resume are forwarded as
 * commands, and release closes the controller.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.draw.animation.AnimationHelper

internal class BillboardWebAd(
        params: WebViewElementCommonParams,
        private val loadUrl: String,
        private val loadContent: String,
) : WebViewElementBase(params) {

    lateinit var adMutationNotifier: MutationNotifier

    private var controller: WebViewController? = null

    init {
        // Injects adMutationNotifier
        getComponent().register(this)
        // Forwards mute changes of the ad to the web content
        adMutationNotifier.subscribe(adId) {
            // The controller is null until appear builds it and again after release, so mute
            // changes in those periods send nothing.
            controller?.sendCommand("toggleMuteState")
        }
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun appear(context: Context, onAppeared: AppearCallback) {
        // createView returns a FrameLayout, so a null here means appear ran without a created
        // view.
        val layout = view as? FrameLayout
        if (layout == null) {
            fail(TapsellException("View not created on `Appear` call."))
            return
        }
        controller = WebViewController.Builder(context).apply {
            jsApi = BillboardJsInterface(
                onClick = { handleClick(context) },
                onFailure = { fail(TapsellException("Webview ad show failure: $it")) }

            )
            container = layout
            onError = { fail(TapsellException("Javascript load failure", it)) }
            // The load command is sent only after the page reports ready, and before onAppeared
            // and the animations.
            onReady = {
                Tlog.debug(
                    billboardTag,
                    webviewTag,
                    "Webview loaded successfully",
                    "ElementTag" to tag,
                )
                controller?.sendCommand("load", loadContent)
                onAppeared()
                AnimationHelper.animate(layout, animations)
            }
        }.build()
        controller?.loadUrl(loadUrl)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun onPause() {
        controller?.sendCommand("pause")
    }

    override fun onResume() {
        controller?.sendCommand("resume")
    }

    override fun onDestroy() {}

    override fun release() {
        controller?.close()
        // Clearing the reference makes later pause, resume and mute commands do nothing.
        controller = null
    }
}
