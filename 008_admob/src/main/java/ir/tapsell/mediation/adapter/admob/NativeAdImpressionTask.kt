package ir.tapsell.mediation.adapter.admob

/**
 * Sends the impression of a shown native ad to its listener.
 */
internal class NativeAdImpressionTask(
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        val component = AdmobComponentHolder.getComponent("Unable to notify native ad impression.")
            ?: return
        // An id that has not been shown, or has been destroyed, is ignored.
        component.getRegistry().listeners[requestId]?.onAdImpression()
    }
}
