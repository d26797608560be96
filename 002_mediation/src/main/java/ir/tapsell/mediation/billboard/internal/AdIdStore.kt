/*
 * An adapter that maps each mediation request id to the billboard ad id loaded for it.
 */
package ir.tapsell.mediation.billboard.internal

interface AdIdStore {
    val adIds: MutableMap<String, String>
}
