/*
 * Handles a tapped ad element. It first records the element tag on a per-ad click subject. It then
 * either opens an external URL or turns an internal action into an event keyed by the ad id. Both
 * registries come in through the constructor, so callers that share those instances observe the
 * same relays.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.ElementEvent
import ir.tapsell.mediation.billboard.internal.ElementStateRegistry
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.UrlLauncher
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class ElementClickHandler(
    private val elementStateNotifier: ElementStateRegistry,
    private val adStateNotifier: AdStateNotifier,
) {

    fun handleClick(
        context: Context,
        adId: String,
        elementTag: String,
        onClick: OnClick
    ) {
        Tlog.debug(LogTags.logTag, LogTags.drawTag, "Element clicked", "Tag" to elementTag, "OnClick" to onClick.source)
        // Every click, whatever its kind, is reported here first, on the subject that
        // fetchOrCreate returns for this adId.
        elementStateNotifier.clickSubjects.fetchOrCreate(adId).accept(elementTag)

        when (onClick) {
            is OnClick.External -> {
                Tlog.trace(LogTags.logTag, LogTag.T_SHOW, "Triggering ad click")
                // The ElementEvent carries both ids and is published before UrlLauncher.open runs.
                adStateNotifier.loadRelay.accept(ElementEvent(adId, elementTag))
                UrlLauncher.open(context, onClick.url)
            }
            is OnClick.Internal -> when (onClick.action) {
                // Dismiss passes only the adId, not the element tag, to the destroy relay.
                ElementAction.DISMISS -> {
                    Tlog.trace(LogTags.logTag, LogTag.T_SHOW, "Triggering page dismiss")
                    adStateNotifier.bannerDestroyRelay.accept(adId)
                }
                // Mute toggling likewise publishes just the adId, here on nativeShowRelay.
                ElementAction.TOGGLE_MUTE -> {
                    Tlog.trace(LogTags.logTag, LogTag.T_SHOW, "Triggering mute toggle")
                    adStateNotifier.nativeShowRelay.accept(adId)
                }
            }
        }
    }

}
