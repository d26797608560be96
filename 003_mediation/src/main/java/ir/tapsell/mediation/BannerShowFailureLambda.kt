/*
 * When invoked, it fetches the mediator component and the activity from FlutterHelper, stops if
 * either is null, and otherwise posts a BannerShowLambda for the zone to the UI executor.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.flutter.FlutterHelper

internal class BannerShowFailureLambda(
    private val zoneId: String,
    private val position: Int
) : (() -> Unit) {
    override fun invoke() {
        val message = "Unable to show ${AdType.BANNER} ad."
        val component = FlutterHelper.getMediatorComponent(message) ?: return
        val activity = FlutterHelper.getActivity(message) ?: return
        uiExecutor(BannerShowLambda(activity, position, component, zoneId = zoneId))
    }
}
