/*
 * Provider type holding one static NotifierState field, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class NotifierHolder implements Provider {

    public static NotifierState state;

}
