/*
 * A page's pause layout as drawn: the times that pause and resume the page, how far the page is
 * dimmed behind it (0 to 1), and the elements drawn on the dim layout.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime

internal class PauseLayout(
    val pauseTimes: List<TriggerTime>,
    val resumeTimes: List<TriggerTime>,
    val dimAmount: Float,
    val elements: ArrayList<AdElement>
)
