/*
 * Fills two static collections once, at class load: descriptors holds the descriptor of every
 * AdNetwork constant in declaration order, and registeredNetworks starts as an empty
 * insertion-ordered set.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.adnetwork.AdNetwork;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class AdNetworkRegistry {
    public static final ArrayList descriptors;
    public static final LinkedHashSet registeredNetworks;

    static {
        AdNetwork[] networks = AdNetwork.values();
        // Sized to the number of constants, so the list never has to grow.
        ArrayList list = new ArrayList<>(networks.length);
        int length = networks.length;

        for (int i = 0; i < length; i++) {
            list.add(networks[i].getDescriptor());
        }

        descriptors = list;
        registeredNetworks = new LinkedHashSet<>();
    }
}
