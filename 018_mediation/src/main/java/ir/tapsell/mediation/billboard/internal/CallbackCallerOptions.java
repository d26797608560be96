/*
 * Scheduling settings for the one-time billboard callback caller job, read by the
 * OneTimeTaskOptions machinery. It binds a fixed task id to CallbackCallerTask, needs a connected
 * network, backs off exponentially from 30 seconds, and takes its attempt limit from the caller.
 * Unlike the singleton options, each instance carries its own retryCount, which alone decides
 * equality, hashing and toString.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class CallbackCallerOptions extends OneTimeTaskOptions {
    /**
     * Returned as the maximum attempt count; nothing checks it, so zero or negative values pass
     * through unchanged.
     */
    public final int retryCount;

    public CallbackCallerOptions(int retryCount) {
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
        // APPEND_OR_REPLACE queues a new request behind pending work with the same unique name,
        // and starts a fresh chain if the earlier work failed or was cancelled.
        return ExistingWorkPolicy.APPEND_OR_REPLACE;
    }

    @Override
    public NetworkType networkType()
    {
        return NetworkType.CONNECTED;
    }

    @Override
    public String taskId()
    {
        return "tapsell_billboard_callback_caller_task";
    }

    @Override
    public KClass task()
    {
        return Reflection.getOrCreateKotlinClass(CallbackCallerTask.class);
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
            if (other instanceof CallbackCallerOptions) {
                CallbackCallerOptions Options = (CallbackCallerOptions) other;
                return this.retryCount == Options.retryCount;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
