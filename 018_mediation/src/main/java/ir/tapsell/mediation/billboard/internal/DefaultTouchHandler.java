/*
 * Stateless TouchHandler with no members; callers share the one INSTANCE built at class load.
 */
package ir.tapsell.mediation.billboard.internal;

public final class DefaultTouchHandler implements TouchHandler {

    public static final DefaultTouchHandler INSTANCE = new DefaultTouchHandler();

}
