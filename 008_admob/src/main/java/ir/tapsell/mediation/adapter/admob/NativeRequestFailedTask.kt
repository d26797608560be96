package ir.tapsell.mediation.adapter.admob

/**
 * Answers the native request of one mediation request id as failed, with the message given.
 */
internal class NativeRequestFailedTask(
    private val requestId: String,
    private val message: String?
) : () -> Unit {
    override fun invoke() {
        val component = AdmobComponentHolder.getComponent("Unable to notify native ad request failure.")
            ?: return
        // A null message is sent as empty text; an unknown request id is ignored.
        component.getRegistry().requestListeners[requestId]?.onFailure(requestId, message.orEmpty(), listOf())
    }
}
