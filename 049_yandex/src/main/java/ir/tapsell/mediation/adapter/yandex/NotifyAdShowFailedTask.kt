/*
 * A function object that reports a show failure to the rewarded listener, passing only the Yandex
 * error's description.
 */
package ir.tapsell.mediation.adapter.yandex

import com.yandex.mobile.ads.common.AdError
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NotifyAdShowFailedTask(
    private val listener: AdapterAdStateListener.Rewarded,
    private val error: AdError
) : () -> Unit {

    override fun invoke() = listener.onAdFailed(error.description)

}
