/*
 * Fetches the ad network configurations in a coroutine background task and stores them in the
 * shared AdNetworkConfigProvider. The lateinit fields are filled by injecting from the mediator
 * component at the start of perform, so that injection must happen before either field is touched.
 * A fetched list always replaces the stored one, but it only becomes the enabled set when nothing
 * is enabled yet. A failed fetch asks for a retry only while no configs are enabled, and otherwise
 * reports success.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask.TaskResult
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdNetworkConfigProvider
import ir.tapsell.mediation.internal.TapsellAdNetworkConfigs
import javax.inject.Inject

class AdNetworksConfigRequestTask(context: Context, workerParams: WorkerParameters) :
    CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParams) {

    companion object {
        internal var retryCounter = 0
            private set
    }

    @Inject
    internal lateinit var networkCourier: TapsellAdNetworkConfigs

    @Inject
    internal lateinit var adNetworkConfigProvider: AdNetworkConfigProvider

    override suspend fun perform(): TaskResult {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        mediatorComponent.inject(this)
        // onSuccess runs its lambda inline, so the return inside it leaves perform directly and
        // the failure branch is never reached after a successful fetch.
        networkCourier.fetchAdNetworks().onSuccess { adNetworks ->
            with(adNetworkConfigProvider) {
                // Clearing before adding replaces the stored list with the server's, so entries
                // the server no longer returns do not remain.
                fetchedAdNetworks.clear()
                fetchedAdNetworks.addAll(adNetworks)
                // An enabled set that already exists is kept, so a refresh updates
                // fetchedAdNetworks without changing which networks are enabled.
                if (enabledConfigs.isEmpty())
                    enableAdNetworks(fetchedAdNetworks)
            }
            return TaskResult.Success
        }.onFailure {
            // Retry only while no ad network configs are available
            Tlog.error(LogTag.T_MEDIATOR, "Error trying to fetch adNetworks config", it)
            if (adNetworkConfigProvider.enabledConfigs.isEmpty())
                return TaskResult.Retry
        }
        // Reached only after a failed fetch while some configs are already enabled, so the
        // existing configs stay in use without a retry.
        return TaskResult.Success
    }

}
