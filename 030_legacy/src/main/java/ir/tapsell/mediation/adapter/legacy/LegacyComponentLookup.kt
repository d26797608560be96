/*
 * Declares a singleton object that has no members of its own.
 */
package ir.tapsell.mediation.adapter.legacy

object LegacyComponentLookup
