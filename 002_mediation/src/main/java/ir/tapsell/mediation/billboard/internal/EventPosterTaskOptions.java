/*
 * WorkManager settings for a one-time event posting task with an attempt limit chosen per
 * instance; it requires a network connection and backs off exponentially from 30 seconds.
 * Equality, hashing and toString rest on retryCount alone.
 */
package ir.tapsell.mediation.billboard.internal;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;

import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.core.utils.common.TimeKt;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class EventPosterTaskOptions extends OneTimeTaskOptions {
	/**
	 * Passed straight to maxAttemptsCount with no range check, so zero or negative values are kept
	 * as given.
	 */
	public final int retryCount;

	public EventPosterTaskOptions(int retryCount) {
		this.retryCount = retryCount;
	}

	public final NetworkType networkType() {
		return NetworkType.CONNECTED;
	}

	public final KClass task() {
		return Reflection.getOrCreateKotlinClass(EventPosterTask.class);
	}

	public final String taskId() {
		return "tapsell_billboard_event_poster_task";
	}

	public final ExistingWorkPolicy existingWorkPolicy() {
		// KEEP ignores a new request while unfinished work of the same unique name exists, so a
		// later request's retryCount has no effect until the earlier task finishes.
		return ExistingWorkPolicy.KEEP;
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
		// Identity returns true at once; otherwise only another EventPosterTaskOptions with an
		// equal retryCount matches, and null fails the instanceof test.
		if ((this != other)) {
			if ((other instanceof EventPosterTaskOptions)) {
				EventPosterTaskOptions that = (EventPosterTaskOptions)other;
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
