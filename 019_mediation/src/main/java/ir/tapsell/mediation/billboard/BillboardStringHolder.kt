/*
 * A process-wide, mutable string slot that stays null until some code assigns it.
 */
package ir.tapsell.mediation.billboard

internal object BillboardStringHolder {
    var value: String? = null
}
