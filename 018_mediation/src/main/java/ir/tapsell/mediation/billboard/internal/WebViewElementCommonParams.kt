/*
 * Value bundle of common web view element settings: ad id and tag, appear and optional hide
 * timing, mandatory flag, click action, size, position, visibility and appear animations, compared
 * by value as a data class.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

data class WebViewElementCommonParams(
    val adId: String,
    val tag: String,

    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,

    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearAnimations: List<ElementAnimation>
)
