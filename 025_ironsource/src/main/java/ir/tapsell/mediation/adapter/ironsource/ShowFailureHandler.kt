/*
 * Reports a show failure through the same onFailure call used for load failures, with the current
 * request id and an "errorCode: errorMessage" text.
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

internal class ShowFailureHandler(
    private val error: IronSourceError
) : () -> Unit {
    override fun invoke() {
        IronSourceAdState.listener.onFailure(
            IronSourceAdState.mediationRequestId,
            "${error.errorCode}: ${error.errorMessage}",
            emptyList()
        )
    }
}
