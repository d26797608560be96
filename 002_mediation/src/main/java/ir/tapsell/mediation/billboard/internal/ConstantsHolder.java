/*
 * Single mutable static string, shared process-wide and null until set.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class ConstantsHolder {
	public static String value;
}
