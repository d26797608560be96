/*
 * Supplies the consent preferences held in a static slot; instance must be assigned before get is
 * called, or the lateinit access throws.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.gdpr.ConsentPreferences
import ir.tapsell.utils.common.di.Provider

internal class GdprServiceProvider : Provider<ConsentPreferences> {
    companion object {
        lateinit var instance: ConsentPreferences
    }

    override fun get(): ConsentPreferences = instance
}
