/*
 * Bundles the settings shared by web view billboard elements, which WebViewElementBase unpacks
 * into BillboardElement. appearTime is required while hideTime may be null. As a data class it
 * gains value equality and copy.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

data class WebViewElementCommonParams constructor(
    val adId: String,
    val tag: String,
    val appearTime: TriggerTime,
    val hideTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val appearAnimations: List<Animation>
)
