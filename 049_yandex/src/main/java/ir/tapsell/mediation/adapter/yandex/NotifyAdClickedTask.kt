/*
 * A function object that, when invoked, forwards a click to the rewarded ad listener.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NotifyAdClickedTask(
    private val listener: AdapterAdStateListener.Rewarded
) : () -> Unit {

    override fun invoke() = listener.onAdClicked()

}
