/*
 * Implements AppLovinComponent with an empty body that adds no state or behavior.
 */
package ir.tapsell.mediation.adapter.applovin;

public final class AppLovinComponentImpl implements AppLovinComponent {
}
