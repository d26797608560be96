/*
 * Receives the outcome of an ad request: an ad id or failure.
 */
package ir.tapsell.mediation.ad.request

public interface RequestResultListener {
    public fun onSuccess(adId: String)
    public fun onFailure()
}
