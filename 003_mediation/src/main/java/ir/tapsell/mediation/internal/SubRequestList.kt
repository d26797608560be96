/*
 * Groups the request options of several sub-requests into a single value.
 */
package ir.tapsell.mediation.internal

class SubRequestList(val subs: List<AdRequestOptions>)
