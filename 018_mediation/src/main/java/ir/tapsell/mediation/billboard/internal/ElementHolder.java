/*
 * Provider type holding one static ElementClickHandler field, shared by every reader and null
 * until set.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.ad.element.ElementClickHandler;
import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ElementHolder implements Provider {

    public static ElementClickHandler handler;

}
