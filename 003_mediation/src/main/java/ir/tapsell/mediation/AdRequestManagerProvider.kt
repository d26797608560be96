/*
 * Lazily builds one AdRequestMediator and caches it, taking its collaborators from the core
 * component and from other cached providers in this package. The first call to getAdRequestManager
 * puts the whole graph together. Later calls return the stored instance until the public instance
 * field is replaced or cleared.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdRequestMediator
import ir.tapsell.utils.common.di.Provider

internal object AdRequestManagerProvider : Provider<AdRequestMediator> {

    @JvmField
    var instance: AdRequestMediator? = null

    @JvmStatic
    fun getAdRequestManager(): AdRequestMediator {
        // A non-null instance skips all construction, so a mediator assigned here beforehand is
        // used as it is.
        instance?.let { return it }

        val coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle()
        val mediatorRepository1 = MediatorProvider3.getMediator()
        val taskManager = CoreComponentHolder.coreComponent.taskScheduler()
        val lifeCycle = LifecycleControllerProvider.getLifecycleController()
        val requestHandler = RequestHandlerHolder.getRequestHandler(
            coreLifecycle = coreLifecycle,
            mediatorRepository = mediatorRepository1,
            taskManager = taskManager,
            lifeCycle = lifeCycle,
            tapsellConfig = CoreComponentHolder.coreComponent.tapsellConfig(),
            tapsellStorage =  CoreComponentHolder.coreComponent.tapsellStorage(),
        )
        val storeHolder = AdRequestStateProvider.getAdRequestStateHolder()
        // The request status is built from the state holder, so the state holder has to be fetched
        // first.
        val requestStatus = AdFormatStoreHolder.getAdRequestStatus(storeHolder)
        val networkManager = MediatorProviderHolder.getMediatorProvider(lifeCycle)
        val networkHelper = ConnectivityCheckerProvider.getConnectivityChecker()
        val uiHandler = MediatorProvider2.getInstance()
        return AdRequestMediator(
            requestHandler = requestHandler,
            adRequestState = requestStatus,
            adNetworkRegistry = networkManager,
            connectivityChecker = networkHelper,
            uiHandler = uiHandler,
            tapsellConfig =  CoreComponentHolder.coreComponent.tapsellConfig()
        ).also { instance = it }
    }
}
