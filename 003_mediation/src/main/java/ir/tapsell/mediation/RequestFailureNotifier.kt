/*
 * Adapts a RequestResultListener into a no-argument function that calls onFailure when invoked.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class RequestFailureNotifier(
	private val listener: RequestResultListener
) : () -> Unit {
	override fun invoke() {
		listener.onFailure()
	}
}
