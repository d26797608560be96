/*
 * Marker interface giving the Mintegral adapter its own AdapterComponent type.
 */
package ir.tapsell.mediation.adapter.mintegral;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

public interface MintegralAdapterComponent extends
		AdapterComponent {

}
