/*
 * Fixed WorkManager settings for a one-time callback report posting task: network required,
 * exponential backoff from 30 seconds, two attempts. Being stateless, it is shared through
 * INSTANCE.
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

public final class CallbackReportPosterTaskOptions extends OneTimeTaskOptions {
	public static final CallbackReportPosterTaskOptions INSTANCE = new CallbackReportPosterTaskOptions();

	public CallbackReportPosterTaskOptions() {
	}

	public final NetworkType networkType() {
		return NetworkType.CONNECTED;
	}

	public final KClass task() {
		return Reflection.getOrCreateKotlinClass(CallbackReportPosterTask.class);
	}

	public final String taskId() {
		return "tapsell_billboard_callback_report_poster_task";
	}

	public final ExistingWorkPolicy existingWorkPolicy() {
		// KEEP leaves unfinished work of the same unique name in place and drops the new request,
		// so repeated triggers neither stack up nor restart a running post.
		return ExistingWorkPolicy.KEEP;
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
