/*
 * Abstract Provider type whose only member is a static AdMap field, null until some code assigns
 * it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdMapProvider implements Provider {

    public static AdMap instance;

}
