/*
 * Returns a new MediatorReactBridgeState on every get(); sharing comes only from
 * MediatorDiComponent's DoubleCheck wrapper.
 */
package ir.tapsell.mediation.internal;

import dagger.internal.Factory;
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState;

public final class ReactBridgeStateFactory implements Factory {
    @Override
    public final Object get() {
        return new MediatorReactBridgeState();
    }
}
