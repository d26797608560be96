/*
 * Dispatches a click on a billboard ad element. Each click is logged and then emitted, by element
 * tag, on the element-click relay looked up by ad id. After that, the kind of OnClick decides what
 * follows. An external click emits an ad-level ClickedAdInfo and opens its URL. An internal click
 * emits a mute toggle or a dismiss keyed by ad id, or does nothing for NO_ACTION.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.AdStateNotifier
import ir.tapsell.mediation.billboard.BillboardLogTags
import ir.tapsell.mediation.billboard.ClickedAdInfo
import ir.tapsell.mediation.billboard.ElementCallbackRegistry
import ir.tapsell.mediation.billboard.ExternalLinkOpener
import ir.tapsell.mediation.billboard.ad.element.OnClick.Internal.Action
import ir.tapsell.mediation.utils.common.fetchOrCreate

class ElementClickHandler internal constructor(
  private val elementStateNotifier: ElementCallbackRegistry,
  private val adStateNotifier: AdStateNotifier
) {

  fun handleClick(context: Context, adId: String, elementTag: String, onClick: OnClick) {
    Tlog.debug(
      BillboardLogTags.BILLBOARD_TAG, BillboardLogTags.DRAW_TAG, "Element clicked",
      "Tag" to elementTag,
      "OnClick" to onClick.clickData
    )
    // This runs before the when, so element listeners for this ad id receive the tag for every
    // OnClick kind, including NO_ACTION.
    elementStateNotifier.elementClickRelays.fetchOrCreate(adId).accept(elementTag)
    when(onClick) {
      is OnClick.External -> {
        // External OnClicks trigger ad-level click events and open the link
        Tlog.trace(BillboardLogTags.BILLBOARD_TAG, LogTag.T_SHOW, "Triggering ad click")
        // The ad click is emitted before the link opens, so listeners are notified even if opening
        // the link throws.
        adStateNotifier.clickRelay.accept(ClickedAdInfo(adId, elementTag))
        ExternalLinkOpener.openExternalLink(context, onClick.url)
      }
      is OnClick.Internal -> when(onClick.action) {
        // All internal actions are explicitly handled
        Action.MUTE -> {
          Tlog.trace(BillboardLogTags.BILLBOARD_TAG, LogTag.T_SHOW, "Triggering mute toggle")
          adStateNotifier.muteToggleRelay.accept(adId)
        }
        Action.DISMISS -> {
          Tlog.trace(BillboardLogTags.BILLBOARD_TAG, LogTag.T_SHOW, "Triggering page dismiss")
          adStateNotifier.dismissRelay.accept(adId)
        }
        // The element click was already emitted above; only the ad-level effect is skipped.
        Action.NO_ACTION -> {}
      }
    }
  }
}
