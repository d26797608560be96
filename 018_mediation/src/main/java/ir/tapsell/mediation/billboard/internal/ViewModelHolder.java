/*
 * Provider type holding one static BillboardViewModel field, null until some code assigns it.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ViewModelHolder implements Provider{

    public static BillboardViewModel viewModel;

}
