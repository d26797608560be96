/*
 * Fixed WorkManager settings for a one-time config fetch task: it waits for any network
 * connection, retries with exponential backoff starting at 30 seconds, and allows two attempts.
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
	/**
	 * The options hold no state, so one shared instance serves every caller.
	 */
	public static final BillboardConfigFetchOptions INSTANCE = new BillboardConfigFetchOptions();

	public BillboardConfigFetchOptions() {
	}

	public final NetworkType networkType() {
		return NetworkType.CONNECTED;
	}

	public final KClass task() {
		return Reflection.getOrCreateKotlinClass(BillboardConfigFetchTask.class);
	}

	public final String taskId() {
		return "billboard_one_time_config_fetch_task";
	}

	public final ExistingWorkPolicy existingWorkPolicy() {
		// REPLACE cancels an unfinished fetch enqueued under the same unique name and runs the new
		// one instead, so only the latest request survives.
		return ExistingWorkPolicy.REPLACE;
	}

	public final BackoffPolicy backoffPolicy() {
		return BackoffPolicy.EXPONENTIAL;
	}

	public final Time backoffDelay() {
		return TimeKt.seconds(30L);
	}

	public final int maxAttemptsCount() {
		return 2;
	}
}
