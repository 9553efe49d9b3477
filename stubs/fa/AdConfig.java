// Stand-in for fa.AdConfig, an obfuscated internal of the Google Mobile Ads SDK (not served):
// its configuration holder with the shared logger.
package fa;

import ca.AdLogger;

public final class AdConfig {
    public static final AdLogger logger = new AdLogger();

    private AdConfig() {
    }
}
