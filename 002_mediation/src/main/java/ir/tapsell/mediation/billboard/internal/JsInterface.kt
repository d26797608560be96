/*
 * An object exposed to a page's scripts: name is the global the page calls it by.
 */
package ir.tapsell.mediation.billboard.internal

interface JsInterface {
    val name: String
}
