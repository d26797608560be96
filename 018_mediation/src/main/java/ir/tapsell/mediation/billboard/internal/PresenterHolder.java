/*
 * Provider type holding one static ElementRegistry field, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class PresenterHolder implements Provider{

    public static ElementRegistry registry;

}
