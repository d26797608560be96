/*
 * Reports a load failure for the current request id, with a message formatted as code then text;
 * for example, code 7 and message "x" give "7: x".
 */
package ir.tapsell.mediation.adapter.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

internal class LoadFailureHandler(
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
