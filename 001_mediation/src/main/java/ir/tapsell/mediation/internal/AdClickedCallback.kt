/*
 * Wraps an ad state listener as a no-argument action that reports a click.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdStateListener

internal class AdClickedCallback(
    private val listener: AdStateListener
) : () -> Unit {

    override fun invoke() {
        listener.onAdClicked()
    }
}
