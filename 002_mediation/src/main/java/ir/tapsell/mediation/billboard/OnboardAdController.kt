/*
 * Groups the context, state notifier and ad registry used for onboard ads, and builds the error
 * raised when an onboard ad id is not found.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.BillboardAdRegistry

internal class OnboardAdController(
    val context: Context,
    val stateNotifier: AdStateNotifier,
    val onboardAdsHolder: BillboardAdRegistry
) {
    /**
     * The id goes into the message unchanged.
     */
    fun createNoOnboardAdException(id: String) = IllegalAdStateException(
        "No onboard ad was found with the provided id in drawer `$id` trigger."
    )
}
