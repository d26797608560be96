/*
 * Empties the native ad container of its child views; the cast throws if the container is not a
 * ViewGroup.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.view.ViewGroup
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ContainerClearTask(private val container: NativeAdViewContainer) : () -> Unit {

    override fun invoke() {
        (container as ViewGroup).removeAllViews()
    }
}
