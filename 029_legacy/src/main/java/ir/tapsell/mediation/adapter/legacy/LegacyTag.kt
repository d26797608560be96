/*
 * Holds the shared log Tag named Legacy for this module.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.core.internal.log.Tag

internal object LegacyTag {
    val tag = Tag("Legacy")
}
