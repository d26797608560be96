/*
 * Concrete Billboard initializer whose registry comes from AdapterRegistry.for_ with the inherited
 * network name.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class BillboardInitializer : AbstractBillboardInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry = AdapterRegistry.for_(adNetwork)
}
