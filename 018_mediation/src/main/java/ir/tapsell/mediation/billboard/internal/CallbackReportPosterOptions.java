/*
 * Scheduling settings for the one-time job that posts billboard callback reports, read by the
 * OneTimeTaskOptions machinery. It binds a fixed task id to CallbackReportPosterTask, needs a
 * connected network, backs off exponentially from 30 seconds, and reports an attempt limit of 2.
 * Callers share the stateless INSTANCE.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CallbackReportPosterOptions extends OneTimeTaskOptions {
    public static final CallbackReportPosterOptions INSTANCE = new CallbackReportPosterOptions();

    public CallbackReportPosterOptions() {
        super();
    }

    @Override
    public Time backoffDelay()
    {
        return TimeKt.seconds(30L);
    }

    @Override
    public BackoffPolicy backoffPolicy()
    {
        return BackoffPolicy.EXPONENTIAL;
    }

    @Override
    public ExistingWorkPolicy existingWorkPolicy()
    {
        // KEEP leaves an already pending poster job with the same unique name in place and drops
        // the new request.
        return ExistingWorkPolicy.KEEP;
    }

    @Override
    public NetworkType networkType()
    {
        return NetworkType.CONNECTED;
    }

    @Override
    public String taskId()
    {
        return "tapsell_billboard_callback_report_poster_task";
    }

    @Override
    public KClass task()
    {
        return Reflection.getOrCreateKotlinClass(CallbackReportPosterTask.class);
    }

    @Override
    public int maxAttemptsCount()
    {
        return 2;
    }
}
