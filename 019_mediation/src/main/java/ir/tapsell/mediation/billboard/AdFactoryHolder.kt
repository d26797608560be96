/*
 * Wraps a BillboardAdFactory and exposes it only through its BillboardAdViewRegistry supertype.
 */
package ir.tapsell.mediation.billboard

class AdFactoryHolder(
    holder: BillboardAdFactory
) {
    val registry: BillboardAdViewRegistry = holder
}
