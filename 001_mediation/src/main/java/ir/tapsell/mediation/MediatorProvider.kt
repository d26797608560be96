/*
 * Supplies the GdprConsentManager held in a static slot, which must be assigned before get is
 * called.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class MediatorProvider : Provider<GdprConsentManager> {
    companion object {
        lateinit var instance: GdprConsentManager
    }

    override fun get(): GdprConsentManager = instance
}
