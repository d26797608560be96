/*
 * Function object that, when invoked, removes every child view from the given native ad container.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ClearNativeViewContainer(private val container: NativeAdViewContainer) :
    () -> Unit {
    override fun invoke() = container.removeAllViews()
}
