/*
 * validate always throws a TapsellException that names the adapter's type; it has no path that
 * returns normally.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.adnetwork.adapter.Adapter;
import ir.tapsell.mediation.core.internal.TapsellException;

public abstract class AdapterRequestValidator {
    public static void validate(Adapter adapter) {
        throw new TapsellException("Invalid request type was received in ad network adapter with " + adapter.getType() + " type");
    }
}
