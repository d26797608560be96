/*
 * Filled at class load: descriptors gets one descriptor per DescriptorType, in values() order.
 * selected starts empty, keeps insertion order and ignores duplicate additions.
 */
package ir.tapsell.mediation.internal;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class DescriptorRegistry {
    public static final ArrayList descriptors;
    public static final LinkedHashSet selected;

    static {
        DescriptorType[] types = DescriptorType.values();
        ArrayList list = new ArrayList<>(types.length);
        for (DescriptorType type : types) {
            list.add(type.getDescriptor());
        }

        descriptors = list;
        selected = new LinkedHashSet<>();
    }
}
