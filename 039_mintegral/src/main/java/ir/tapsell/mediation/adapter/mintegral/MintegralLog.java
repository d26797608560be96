/*
 * Holds the constant log tag string for the Mintegral adapter.
 */
package ir.tapsell.mediation.adapter.mintegral;

public abstract class MintegralLog {

    public static final String TAG = "Mintegral";

}
