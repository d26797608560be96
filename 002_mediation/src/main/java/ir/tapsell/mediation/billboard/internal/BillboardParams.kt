/*
 * The fields every web view element passes on to AdElement, grouped so the mapper builds them
 * once.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

data class BillboardParams(
    val adId: String,
    val tag: String,
    val appearTime: TriggerTime,
    val size: Size,
    val position: Position,
    val visibility: Visibility,
    val disappearTime: TriggerTime?,
    val mandatory: Boolean,
    val onClick: OnClick,
    val animation: List<Animation> = emptyList()
)
