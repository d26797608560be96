/*
 * Function object that reports a click on a native ad to its state listener.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NotifyAdClicked(private val listener: AdapterAdStateListener.Native) :
    () -> Unit {
    override fun invoke() = listener.onAdClicked()
}
