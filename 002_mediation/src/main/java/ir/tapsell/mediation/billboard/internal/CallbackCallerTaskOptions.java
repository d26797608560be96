/*
 * WorkManager settings for a one-time callback-calling task whose attempt limit is chosen per
 * instance: it needs a network connection and backs off exponentially from 30 seconds. Equality,
 * hashing and toString depend on retryCount alone, so two instances with the same count are
 * interchangeable.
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

public final class CallbackCallerTaskOptions extends OneTimeTaskOptions {
	/**
	 * Returned unchanged by maxAttemptsCount; the constructor does no range check, so zero or
	 * negative counts pass through as given.
	 */
	public final int retryCount;

	public CallbackCallerTaskOptions(int retryCount) {
		this.retryCount = retryCount;
	}

	public final NetworkType networkType() {
		return NetworkType.CONNECTED;
	}

	public final KClass task() {
		return Reflection.getOrCreateKotlinClass(CallbackCallerTask.class);
	}

	public final String taskId() {
		return "tapsell_billboard_callback_caller_task";
	}

	public final ExistingWorkPolicy existingWorkPolicy() {
		// APPEND_OR_REPLACE chains the new work after unfinished work of the same unique name, or
		// replaces that work if it has already failed or been cancelled.
		return ExistingWorkPolicy.APPEND_OR_REPLACE;
	}

	public final BackoffPolicy backoffPolicy() {
		return BackoffPolicy.EXPONENTIAL;
	}

	public final Time backoffDelay() {
		return TimeKt.seconds(30L);
	}

	public final int maxAttemptsCount() {
		return this.retryCount;
	}

	@Override
	public final String toString() {
		return "Options(retryCount="+ this.retryCount + ')';
	}

	@Override
	public final int hashCode() {
		return Integer.hashCode(this.retryCount);
	}

	@Override
	public final boolean equals(Object other) {
		// Identity returns true at once; otherwise only another CallbackCallerTaskOptions with an
		// equal retryCount matches, and null fails the instanceof test, giving false.
		if ((this != other)) {
			if ((other instanceof CallbackCallerTaskOptions)) {
				CallbackCallerTaskOptions that = (CallbackCallerTaskOptions)other;
				if (this.retryCount == that.retryCount) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
}
