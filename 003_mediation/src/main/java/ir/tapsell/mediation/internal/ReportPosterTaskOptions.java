/*
 * Fixed settings for one-time background work that runs ReportPosterTask. The work needs a
 * connected network and a constant work name, keeps a pending run instead of queueing another, and
 * retries with exponential backoff from 30 seconds, with a limit of 5 attempts. The single
 * INSTANCE serves every caller because each method returns a constant.
 */
package ir.tapsell.mediation.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;
import ir.tapsell.mediation.tasks.ReportPosterTask;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ReportPosterTaskOptions extends OneTimeTaskOptions {
    public static final ReportPosterTaskOptions INSTANCE = new ReportPosterTaskOptions();

    @Override
    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }

    @Override
    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(ReportPosterTask.class);
    }

    @Override
    public final String taskId() {
        return "tapsell_report_poster_task";
    }

    @Override
    public final ExistingWorkPolicy existingWorkPolicy() {
        // KEEP means a new enqueue is dropped while work with this id is still pending.
        return ExistingWorkPolicy.KEEP;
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
