/*
 * Builds PrivacySettings snapshots from PrivacySettingsProvider.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider;
import ir.tapsell.mediation.network.model.PrivacySettings;

public abstract class PrivacySettingsFactory {
    /**
     * Creates a PrivacySettings from the current consent statuses and installation source.
     *
     * @return an instance of PrivacySettings object.
     */
    public static PrivacySettings create() {
        // The arguments go in the order user consent, SDK consent, installation source. Each is
        // read at call time, so a later consent change needs a new create() call.
        return new PrivacySettings(PrivacySettingsProvider.INSTANCE.getUserConsentStatus(), PrivacySettingsProvider.INSTANCE.getSdkConsentStatus(), PrivacySettingsProvider.INSTANCE.getInstallationSource());
    }
}
