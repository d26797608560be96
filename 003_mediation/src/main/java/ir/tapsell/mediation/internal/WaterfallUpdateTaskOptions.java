/*
 * Fixed settings for one-time background work that runs WaterfallUpdateTask. The work needs a
 * connected network and a constant work name, and retries with exponential backoff from 30
 * seconds, with a limit of 3 attempts. Unlike the other task options, each new enqueue replaces
 * pending work.
 */
package ir.tapsell.mediation.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.tasks.WaterfallUpdateTask;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class WaterfallUpdateTaskOptions extends OneTimeTaskOptions {
    public static final WaterfallUpdateTaskOptions INSTANCE = new WaterfallUpdateTaskOptions();

    @Override
    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(WaterfallUpdateTask.class);
    }

    @Override
    public final String taskId() {
        return "tapsell_waterfall_update_task";
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        // REPLACE cancels any pending work with this id and enqueues the new request, so the
        // newest update wins.
        return ExistingWorkPolicy.REPLACE;
    }

    @Override
    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public final Time backoffDelay() {
        // With 3 attempts, the two retry waits are 30 and then 60 seconds.
        return TimeKt.seconds(30L);
    }

    @Override
    public final int maxAttemptsCount() {
        return 3;
    }
}
