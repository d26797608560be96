/*
 * Supplies fixed scheduling settings for a one-time run of DefaultWaterfallsRequestTask, through
 * one shared instance made in the static block. The work asks for a connected network, keeps an
 * already queued run under the same id, and retries with exponential backoff from a 30 second
 * base, up to 5 attempts.
 */
package ir.tapsell.mediation.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DefaultWaterfallsTaskOptions extends OneTimeTaskOptions {
    public static final DefaultWaterfallsTaskOptions instance;

    static {
        DefaultWaterfallsTaskOptions options = new DefaultWaterfallsTaskOptions();
        instance = options;
    }

    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(DefaultWaterfallsRequestTask.class);
    }

    public final String taskId() {
        return "tapsell_default_waterfall_request_task";
    }

    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    public final ExistingWorkPolicy existingWorkPolicy() {
        // Under WorkManager's rules, KEEP leaves existing pending or running unique work in place
        // and drops the new request.
        return ExistingWorkPolicy.KEEP;
    }

    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    public final Time backoffDelay() {
        // With EXPONENTIAL, WorkManager doubles this base on each retry: 30 s, then 60 s, then 120
        // s.
        return TimeKt.seconds(30L);
    }

    public final int maxAttemptsCount() {
        return 5;
    }

}
