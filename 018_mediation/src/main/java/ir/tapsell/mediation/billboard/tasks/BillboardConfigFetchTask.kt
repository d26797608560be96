/*
 * Runs as a background task that refuses to proceed unless the billboard component is registered
 * with TapsellInternals, then fetches billboard configuration and hands that fetch's TaskResult
 * back to the task runner.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardInstanceProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

class BillboardConfigFetchTask(
        context: Context,
        workerParameters: WorkerParameters
) : CoroutineTapsellTask(
        tag = "BillboardConfigFetch",
        context,
        workerParameters,
) {

    override suspend fun perform(): TaskResult {
        // The component itself is not used: the lookup only guards that billboard is set up, and
        // it throws instead of returning a result.
        TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException(message = "Error trying to retrieve billboard instance in config fetch task")
        return BillboardInstanceProvider.get()
                .fetchConfig()
    }
}
