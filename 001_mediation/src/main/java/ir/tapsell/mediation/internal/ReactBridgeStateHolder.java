/*
 * Holds the one ReactBridgeStateFactory that MediatorDiComponent uses.
 */
package ir.tapsell.mediation.internal;

public abstract class ReactBridgeStateHolder {
    public static final ReactBridgeStateFactory INSTANCE = new ReactBridgeStateFactory();
}
