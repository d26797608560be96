/*
 * Groups the context, ad load registry, billboard view registry and state notifier that the
 * adapter dependency provider builds together.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdLoadRegistry

internal class BillboardAdapterDependencies(
    val context: Context,
    val adsHolder: AdLoadRegistry,
    val onboardAdsHolder: BillboardAdViewRegistry,
    val stateNotifier: AdStateNotifier,
){

}
