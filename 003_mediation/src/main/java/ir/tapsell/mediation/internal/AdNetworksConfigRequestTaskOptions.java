/*
 * Fixed settings for one-time background work that runs AdNetworksConfigRequestTask. The work
 * needs a connected network and a constant work name, and retries with exponential backoff from 30
 * seconds, with a limit of 5 attempts. Every method returns a constant, so the single INSTANCE
 * serves all callers.
 */
package ir.tapsell.mediation.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class AdNetworksConfigRequestTaskOptions extends OneTimeTaskOptions {
    public static final AdNetworksConfigRequestTaskOptions INSTANCE = new AdNetworksConfigRequestTaskOptions();

    @Override
    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(AdNetworksConfigRequestTask.class);
    }

    @Override
    public final String taskId() {
        return "tapsell_ad_networks_config_request_task";
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        // REPLACE cancels pending work with this id and enqueues the new request, so the latest
        // config request is the one that runs.
        return ExistingWorkPolicy.REPLACE;
    }

    @Override
    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public final Time backoffDelay() {
        // Exponential backoff doubles each retry wait: 30, 60, 120, then 240 seconds.
        return TimeKt.seconds(30L);
    }

    @Override
    public final int maxAttemptsCount() {
        return 5;
    }
}
