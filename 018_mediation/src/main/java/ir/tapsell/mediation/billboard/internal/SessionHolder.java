/*
 * Provider type holding one static SessionState field, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SessionHolder implements Provider{

    public static SessionState state;

}
