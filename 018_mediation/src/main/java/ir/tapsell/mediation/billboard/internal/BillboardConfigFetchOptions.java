/*
 * Scheduling settings for the one-time job that fetches the billboard config, read by the
 * OneTimeTaskOptions machinery. It binds a fixed task id to BillboardConfigFetchTask, needs a
 * connected network, backs off exponentially from 30 seconds, and reports an attempt limit of 2.
 * Callers share the stateless INSTANCE.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class BillboardConfigFetchOptions extends OneTimeTaskOptions {
    public static final BillboardConfigFetchOptions INSTANCE = new BillboardConfigFetchOptions();

    public BillboardConfigFetchOptions() {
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
        // When this runs as unique work under taskId, REPLACE cancels a pending fetch and enqueues
        // the new request, so the newest request always wins.
        return ExistingWorkPolicy.REPLACE;
    }

    @Override
    public NetworkType networkType()
    {
        return NetworkType.CONNECTED;
    }

    @Override
    public String taskId()
    {
        return "billboard_one_time_config_fetch_task";
    }

    @Override
    public KClass task()
    {
        return Reflection.getOrCreateKotlinClass(BillboardConfigFetchTask.class);
    }

    @Override
    public int maxAttemptsCount()
    {
        return 2;
    }
}
