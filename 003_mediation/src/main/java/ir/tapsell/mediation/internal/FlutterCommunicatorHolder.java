/*
 * Static slot for the FlutterAdCommunicator; null until some code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class FlutterCommunicatorHolder implements Provider {
    public static FlutterAdCommunicator instance;
}
