/*
 * Declares the lookup of a consent status for a string key; the four statuses carry codes 0 to 3,
 * read through getCode.
 */
package app.consent;

public interface ConsentChecker {

    public enum ConsentStatus {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);
        
        private final int code;

        private ConsentStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }

    ConsentStatus getConsentStatus(String ss);
}
