// Stand-in for a library configuration holder with its shared logger.
package fa;

import ca.AdLogger;

public final class AdConfig {
    public static final AdLogger logger = new AdLogger();

    private AdConfig() {
    }
}
