/*
 * Stand-in for the vendor's older ad SDK (not served): the listener of an ad request. In Java, as
 * the adapter overrides its callbacks with both nullable and non-null strings.
 */
package ir.tapsell.sdk;

public abstract class TapsellAdRequestListener {
    /** The request filled; adId names the ad to show. */
    public void onAdAvailable(String adId) {
    }

    public void onError(String message) {
    }
}
