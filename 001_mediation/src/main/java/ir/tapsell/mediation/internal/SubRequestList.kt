/*
 * Holds the mutable sub-request states grouped under one key.
 */
package ir.tapsell.mediation.internal

internal class SubRequestList(
    val subs: ArrayList<SubRequestState>
)
