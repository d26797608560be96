/*
 * Either raises the layout's content frame to the front or makes its shutter invisible, as
 * keepShutterOnRender selects.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class ViewVisibilityAction(private val layout: VideoPlayerView) : () -> Unit {
    override fun invoke() {
        layout.apply {
            if (keepShutterOnRender) {
                contentFrame.bringToFront()
            } else {
                shutter.visibility = View.INVISIBLE
            }
        }
    }
}
