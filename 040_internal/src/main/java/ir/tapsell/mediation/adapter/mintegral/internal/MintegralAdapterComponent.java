/*
 * A Mintegral-specific AdapterComponent type that adds no members of its own.
 */
package ir.tapsell.mediation.adapter.mintegral.internal;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

public interface MintegralAdapterComponent extends AdapterComponent {
}
