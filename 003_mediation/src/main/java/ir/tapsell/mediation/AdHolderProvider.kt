/*
 * Holds one mutable AdShowDebouncer instance, null until something assigns it.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdHolderProvider: Provider<AdShowDebouncer> {
    override var impl: AdShowDebouncer? = null
}
