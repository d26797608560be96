/*
 * Contract for an object exposed to page script under its name.
 */
package ir.tapsell.mediation.billboard

interface JsApi {
    val name: String
}
