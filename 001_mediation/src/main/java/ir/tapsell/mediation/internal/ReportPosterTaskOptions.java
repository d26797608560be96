/*
 * Supplies fixed scheduling settings for a one-time run of ReportPosterTask through one shared
 * static instance. The work asks for a connected network, keeps an already queued run under the
 * same id instead of replacing it, and retries with exponential backoff from a 30 second base for
 * up to 5 attempts.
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
    public static final ReportPosterTaskOptions instance;

    static {
        ReportPosterTaskOptions options = new ReportPosterTaskOptions();
        instance = options;
    }

    public final KClass task() {
        return Reflection.getOrCreateKotlinClass(ReportPosterTask.class);
    }

    public final String taskId() {
        // This id differs from the default waterfall task's, so KEEP applies separately to each
        // task.
        return "tapsell_report_poster_task";
    }


    public final NetworkType networkType() {
        return NetworkType.CONNECTED;
    }


    public final ExistingWorkPolicy existingWorkPolicy() {
        return ExistingWorkPolicy.KEEP;
    }


    public final BackoffPolicy backoffPolicy() {
        return BackoffPolicy.EXPONENTIAL;
    }


    public final Time backoffDelay() {
        // WorkManager doubles this base per retry under EXPONENTIAL: 30 s, 60 s, 120 s.
        return TimeKt.seconds(30L);
    }


    public final int maxAttemptsCount() {
        return 5;
    }

}
