/*
 * Bundles the context, state notifier, click notifier and ad factory that showing a billboard ad
 * needs.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier

internal class AdShowDependencies(
    val context: Context,
    val stateNotifier: AdStateNotifier,
    val onClickNotifier: OnClickNotifier,
    val onboardAdsHolder: BillboardAdFactory,
)
