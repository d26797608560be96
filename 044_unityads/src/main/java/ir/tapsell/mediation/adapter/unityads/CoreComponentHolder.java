/*
 * Holds the core component whose context UnityAdsComponentImpl needs to build the banner adapter.
 */
package ir.tapsell.mediation.adapter.unityads;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class CoreComponentHolder {
    public static CoreComponent coreComponent;
}
