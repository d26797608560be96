/*
 * Contract for a source that gives an ad network's name and returns an AdNetworkFillResponse for a
 * requested AdNetwork.Name.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse;
import ir.tapsell.mediation.adnetwork.AdNetwork;

public interface AdNetworkFillProvider {

    /**
     * Returns the name of ad network
     *
     * @return the ad network name
     */
    public String getName();

    /**
     * Returns the fill response for the given ad network
     *
     * @param idName the ad network name
     * @return the ad network fill response
     */
    public AdNetworkFillResponse fill(AdNetwork.Name idName);
}
