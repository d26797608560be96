/*
 * Assembles a TapsellAdNetworkConfigs from six parts: a NetworkInfoHelper, user info, the
 * application info helper, the core config, the Moshi wrapper and the service generator. Three are
 * read straight off the CoreComponent held by their factories and null-checked; the other three
 * come through their factories' own get(). Each call builds a new object; MediatorDiComponent
 * wraps this factory in DoubleCheck so waterfalls, reports and AdNetworksConfigRequestTask share
 * one instance.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.di.dagger.internal.Factory;
import ir.tapsell.mediation.di.dagger.internal.Preconditions;
import ir.tapsell.mediation.di.dagger.internal.Provider;

public final class ConfigRequestTaskFactory implements Factory {
    public final ContextInfoFactory contextInfoFactory;
    public final UserInfoFactory userInfoFactory;
    public final ApplicationInfoFactory applicationInfoFactory;
    public final Provider configProvider;
    public final MoshiFactory moshiFactory;
    public final ServiceGeneratorFactory serviceGeneratorFactory;

    public ConfigRequestTaskFactory(
            ContextInfoFactory contextInfoFactory,
            UserInfoFactory userInfoFactory,
            ApplicationInfoFactory applicationInfoFactory,
            CoreConfigFactory configProvider,
            MoshiFactory moshiFactory,
            ServiceGeneratorFactory serviceGeneratorFactory) {
        this.contextInfoFactory = contextInfoFactory;
        this.userInfoFactory = userInfoFactory;
        this.applicationInfoFactory = applicationInfoFactory;
        this.configProvider = configProvider;
        this.moshiFactory = moshiFactory;
        this.serviceGeneratorFactory = serviceGeneratorFactory;
    }

    @Override
    public final Object get() {
        // ContextInfoFactory caches nothing, so each call here gets a new NetworkInfoHelper.
        NetworkInfoHelper contextInfo = (NetworkInfoHelper) this.contextInfoFactory.get();
        UserInfo userInfo = (UserInfo) this.userInfoFactory.get();
        // applicationInfoHelper() is read from the factory's coreComponent field, bypassing
        // ApplicationInfoFactory.get(); checkNotNullFromComponent throws if the component returns
        // null.
        ApplicationInfoHelper appInfo =
                (ApplicationInfoHelper) Preconditions.checkNotNullFromComponent(
                        this.applicationInfoFactory.coreComponent.applicationInfoHelper());
        // The field is a plain Provider, so the CoreConfigFactory passed to the constructor is
        // read through get() and cast.
        CoreConfig configProvider = (CoreConfig) this.configProvider.get();
        TapsellMoshi tapsellMoshi =
                (TapsellMoshi) Preconditions.checkNotNullFromComponent(
                        this.moshiFactory.coreComponent.tapsellMoshi());
        ServiceGenerator serviceGenerator =
                (ServiceGenerator) Preconditions.checkNotNullFromComponent(
                        this.serviceGeneratorFactory.coreComponent.serviceGenerator());
        // Argument order must match the TapsellAdNetworkConfigs constructor; only the types tell
        // the parts apart.
        return new TapsellAdNetworkConfigs(
                contextInfo, userInfo, appInfo, configProvider, tapsellMoshi, serviceGenerator);
    }
}
