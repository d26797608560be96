/*
 * Writes Android error-level log entries with an attached exception.
 */
package ir.tapsell.mediation.internal;

import android.util.Log;

import ir.tapsell.mediation.core.internal.TapsellException;

public abstract class ErrorLogger {
    /**
     * Logs an error together with a TapsellException carrying the given exception message.
     *
     * @param exceptionMessage exception message.
     * @param tag              the tag associated with the error message.
     * @param message          the error message.
     */
    public static void logError(String exceptionMessage, String tag, String message) {
        // Log.e prints the throwable's stack trace. It is captured when the exception is built
        // here, so the trace starts in this method and runs down through the caller.
        Log.e(tag, message, new TapsellException(exceptionMessage));
    }
}
