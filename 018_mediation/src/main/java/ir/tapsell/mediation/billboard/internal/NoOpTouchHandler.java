/*
 * TouchHandler with no members, used through its single shared INSTANCE created at class load.
 */
package ir.tapsell.mediation.billboard.internal;

public final class NoOpTouchHandler implements TouchHandler {

    public static final NoOpTouchHandler INSTANCE = new NoOpTouchHandler();

}
