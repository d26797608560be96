/*
 * Declares an AppLovin-specific adapter component type that adds no members to those inherited
 * from AdapterComponent.
 */
package ir.tapsell.mediation.adapter.applovin;

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;

public interface AppLovinComponent extends AdapterComponent {
}
