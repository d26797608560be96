/*
 * Filled at class load: descriptors gets one descriptor per AdNetwork, in values() order.
 * selected starts empty, keeps insertion order and ignores duplicate additions.
 */
package ir.tapsell.mediation.internal;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor;

public abstract class DescriptorRegistry {
    public static final ArrayList<ComponentDescriptor> descriptors;
    public static final LinkedHashSet<AdNetwork.Name> selected;

    static {
        AdNetwork[] types = AdNetwork.values();
        ArrayList<ComponentDescriptor> list = new ArrayList<>(types.length);
        for (AdNetwork type : types) {
            list.add(type.getDescriptor());
        }

        descriptors = list;
        selected = new LinkedHashSet<>();
    }
}
