/*
 * Fixed scheduling settings for one-time background work that runs DefaultWaterfallsRequestTask.
 * The work needs a connected network and uses a constant work name. It keeps an already pending
 * run and retries with exponential backoff from 30 seconds, with a limit of 5 attempts. Every
 * method returns a constant, so the single INSTANCE serves all callers.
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

public final class DefaultWaterfallsRequestTaskOptions extends OneTimeTaskOptions {
    public static final DefaultWaterfallsRequestTaskOptions INSTANCE = new DefaultWaterfallsRequestTaskOptions();

    @Override
    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(DefaultWaterfallsRequestTask.class);
    }

    @Override
    public final String taskId() {
        return "tapsell_default_waterfall_request_task";
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        // Under WorkManager's unique-work rules, KEEP drops a new enqueue while work with this id
        // is still pending, so repeated requests don't pile up.
        return ExistingWorkPolicy.KEEP;
    }

    @Override
    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public final Time backoffDelay() {
        // Exponential backoff doubles the wait after each failed run: 30, 60, 120, then 240
        // seconds.
        return TimeKt.seconds(30L);
    }

    @Override
    public final int maxAttemptsCount() {
        return 5;
    }
}
