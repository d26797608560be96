/*
 * Lazily builds one MediatorRepository and caches it. It combines the user info, context, config
 * and Moshi from the core component with the shared ConnectivityChecker and telephony holder from
 * their own providers.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediatorProvider3 : Provider<MediatorRepository>{

    @JvmField
    var instance: MediatorRepository? = null

    @JvmStatic
    fun getMediator(): MediatorRepository {
        // Once a repository is cached, it is returned and none of the dependencies below are
        // looked up again.
        instance?.let { return it }

        val userInfoStorageHelper = CoreComponentHolder.coreComponent.userInfoHolder()
        val networkInfoHelper = ConnectivityCheckerProvider.getConnectivityChecker()
        val simInfoHelper = TelephonyProviderHolder.getTelephonyHolder()
        val context = CoreComponentHolder.coreComponent.context()
        val config =  CoreComponentHolder.coreComponent.tapsellConfig()
        return MediatorRepository(
            userInfoStorageHelper=userInfoStorageHelper,
            connectivityChecker=networkInfoHelper,
            telephonyHolder=simInfoHelper,
            context=context,
            tapsellConfig=config,
            tapsellMoshi=CoreComponentHolder.coreComponent.tapsellMoshi())
            .also { instance = it
            }
    }
}
