/*
 * Bundles an Android Context with the ad state notifier, click notifier and onboard ads holder as
 * private constructor values.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

internal class NativeAdDependencies(
    private val context: Context,
    private val stateNotifier: AdStateNotifier,
    private val onClickNotifier: OnClickNotifier,
    private val onboardAdsHolder: BillboardOnboardAdsHolder
)
