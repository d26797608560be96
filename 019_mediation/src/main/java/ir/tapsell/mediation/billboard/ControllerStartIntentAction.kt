/*
 * Handles an intent request by starting the view's activity; the intent data itself is ignored.
 */
package ir.tapsell.mediation.billboard

import android.content.Context

internal class ControllerStartIntentAction(private val view: BillboardAdView, private val context: Context) : (IntentData) -> Unit {
    override fun invoke(data: IntentData) {
        view.startActivity(context)
    }
}
