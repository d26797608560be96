/*
 * Scheduling settings for the one-time billboard event poster job, read by the OneTimeTaskOptions
 * machinery. It binds a fixed task id to EventPosterTask, needs a connected network, backs off
 * exponentially from 30 seconds, and takes its attempt limit from the caller. Each instance
 * carries its own retryCount, which alone decides equality, hashing and toString.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.EventPosterTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class EventPosterOptions extends OneTimeTaskOptions {
    /**
     * Returned as the maximum attempt count; nothing checks it, so zero or negative values pass
     * through unchanged.
     */
    public final int retryCount;

    public EventPosterOptions(int retryCount) {
        super();
        this.retryCount = retryCount;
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
        // KEEP leaves an already pending job with the same unique name in place and drops the new
        // request, so the new request's retryCount has no effect.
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
        return "tapsell_billboard_event_poster_task";
    }

    @Override
    public KClass task()
    {
        return Reflection.getOrCreateKotlinClass(EventPosterTask.class);
    }

    @Override
    public int maxAttemptsCount()
    {
        return this.retryCount;
    }

    @Override
    public String toString() {
        return "Options(retryCount=" + this.retryCount + ')';
    }

    @Override
    public int hashCode()
    {
        return Integer.hashCode(this.retryCount);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventPosterOptions) {
                EventPosterOptions Options = (EventPosterOptions) other;
                return this.retryCount == Options.retryCount;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
