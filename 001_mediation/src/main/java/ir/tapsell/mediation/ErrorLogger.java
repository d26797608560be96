/*
 * Logs an Android error entry with a TapsellException attached as its throwable.
 */
package ir.tapsell.mediation;

import android.util.Log;

import ir.tapsell.mediation.core.internal.TapsellException;

public final class ErrorLogger {
    public static void logError(String message, String tag,String msg) {
        // message becomes the exception's text, while msg is the logged line itself.
        Log.e(tag,msg,new TapsellException(message));
    }
}
