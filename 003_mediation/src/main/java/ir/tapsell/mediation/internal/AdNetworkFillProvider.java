/*
 * Contract for a fill state that gives its error message and returns an AdNetworkFillResponse for
 * a requested AdNetwork.Name.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;

public interface AdNetworkFillProvider {

    /**
     * Returns the error message of the state, if any
     *
     * @return the error message
     */
    public String errorMessage();

    /**
     * Returns the fill response for the given ad network
     *
     * @param idName the ad network name
     * @return the ad network fill response
     */
    public AdNetworkFillResponse toResponse(AdNetwork.Name idName);
}
