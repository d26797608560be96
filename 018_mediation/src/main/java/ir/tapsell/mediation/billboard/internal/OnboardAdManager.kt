/*
 * Holds the context, state notifier and onboard ad registry. It builds the IllegalAdStateException
 * used when a drawer's trigger names an onboard ad id that is not found.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class OnboardAdManager(
    private val context: Context,
    private val stateNotifier: AdStateNotifier,
    private val onboardAdsHolder: BillboardAdRegistry,
) {

    private fun missingOnboardAdException(forElementTag: String): IllegalAdStateException =
        IllegalAdStateException(
            "No onboard ad was found with the provided id in drawer `$forElementTag` trigger."
        )
}
