/*
 * Groups one executor with two LinkedHashMaps, iterated in insertion order; each instance builds
 * its own executor and maps, so no two instances share them.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.internal.TapsellExecutor;

import java.util.LinkedHashMap;

public final class NotifierState {

    public final TapsellExecutor executor = new TapsellExecutor("notifying utility", 1);

    public final LinkedHashMap listeners = new LinkedHashMap<>();

    public final LinkedHashMap pending = new LinkedHashMap<>();

}
