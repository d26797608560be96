/*
 * Builds an AdShowReactCommunicator around the MediatorReactBridgeState taken from its provider.
 * MediatorDiComponent passes the same memoized provider that backs bridgeState(), so the
 * communicator and outside readers of the bridge state share one object.
 */
package ir.tapsell.mediation.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;
import ir.tapsell.mediation.reactnative.MediatorReactBridgeState;

public final class ReactCommunicatorFactory implements Factory {
    public final Provider bridgeStateProvider;

    public ReactCommunicatorFactory(Provider bridgeStateProvider) {
        this.bridgeStateProvider = bridgeStateProvider;
    }

    @Override
    public final Object get() {
        MediatorReactBridgeState mediatorReactBridgeState = (MediatorReactBridgeState) this.bridgeStateProvider.get();
        return new AdShowReactCommunicator(mediatorReactBridgeState);
    }
}
