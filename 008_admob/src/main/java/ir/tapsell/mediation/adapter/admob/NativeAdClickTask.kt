package ir.tapsell.mediation.adapter.admob

/**
 * Sends a click on a shown native ad to its listener.
 */
internal class NativeAdClickTask(
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        val component = AdmobComponentHolder.getComponent("Unable to notify native ad click.")
            ?: return
        // An id that has not been shown, or has been destroyed, is ignored.
        component.getRegistry().listeners[requestId]?.onAdClicked()
    }
}
