/*
 * Bundles the context, ad holders and state notifier that showing an ad draws on.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdsHolder

internal class AdsDependencies(val context: Context, val adsHolder: AdsHolder, val onboardAdsHolder: BillboardAdRegistry, val stateNotifier: AdStateNotifier)
