/*
 * Callback pair for a success or a failure, each carrying two strings.
 */
package ir.tapsell.mediation.billboard.internal;

public interface TwoStringCallback {
	void onDataReceived(String string1, String string2);

	void onFailure(String string1, String string2);
}
