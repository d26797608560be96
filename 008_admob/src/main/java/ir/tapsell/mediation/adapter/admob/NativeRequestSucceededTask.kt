package ir.tapsell.mediation.adapter.admob

/**
 * Answers the native request of one mediation request id as filled, with no per-source results.
 */
internal class NativeRequestSucceededTask(
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        val component = AdmobComponentHolder.getComponent("Unable to notify native ad request success.")
            ?: return
        // An unknown request id is ignored; a request that has already been answered stays as it was.
        component.getRegistry().requestListeners[requestId]?.onSuccess(requestId, listOf())
    }
}
