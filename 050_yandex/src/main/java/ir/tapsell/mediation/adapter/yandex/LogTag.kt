/*
 * Holds the single log Tag, named "Yandex", for this adapter.
 */
package ir.tapsell.mediation.adapter.yandex

import ir.tapsell.mediation.core.internal.log.Tag

object LogTag {
    private const val Yandex = "Yandex"
    val tag = Tag(Yandex)
}
