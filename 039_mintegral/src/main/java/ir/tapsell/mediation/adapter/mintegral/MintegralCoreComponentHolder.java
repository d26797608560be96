/*
 * Static slot for the CoreComponent whose context the adapter component reads.
 */
package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class MintegralCoreComponentHolder {

	public static CoreComponent coreComponent;

}
