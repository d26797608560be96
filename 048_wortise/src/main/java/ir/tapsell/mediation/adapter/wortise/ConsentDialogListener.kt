/*
 * Forwards the consent dialog's finished result to a Boolean callback.
 */
package ir.tapsell.mediation.adapter.wortise

import com.wortise.ads.consent.ConsentDialog

internal class ConsentDialogListener(
    private val callback: (Boolean) -> Unit
) : ConsentDialog.Listener {
    override fun onConsentRequestFinished(consent: Boolean?) {
        // A null result is passed on as false, so the callback never sees null.
        callback.invoke(consent ?: false)
    }
}
