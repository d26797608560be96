/*
 * Adapts the controller's startIntent into a one-argument callback by binding the Context given at
 * construction.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context

internal class StartIntentHandler(
    private val controller: WebViewAdController,
    private val context: Context
) : (IntentData) -> Unit {

    override fun invoke(p1: IntentData) {
        controller.startIntent(context, p1)
    }
}
