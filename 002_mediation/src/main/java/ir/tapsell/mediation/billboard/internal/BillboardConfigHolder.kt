/*
 * The billboard config shared by everything that reads it; the first provider to need it creates it.
 */
package ir.tapsell.mediation.billboard.internal

object BillboardConfigHolder {
    @JvmStatic
    var instance: BillboardConfig? = null
}
