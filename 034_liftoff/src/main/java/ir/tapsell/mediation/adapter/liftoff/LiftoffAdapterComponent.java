/*
 * Liftoff-specific adapter component type, adding nothing beyond what AdapterComponent declares.
 */
package ir.tapsell.mediation.adapter.liftoff;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

public interface LiftoffAdapterComponent extends AdapterComponent {
}
