/*
 * Static, mutable slot for the NativeLayoutInflater that AdShowerProvider builds; null until
 * assigned and shared by every reader.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class NativeLayoutInflaterProvider implements Provider {
    public static NativeLayoutInflater instance;
}
