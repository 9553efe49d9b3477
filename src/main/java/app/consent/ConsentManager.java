/*
 * Reports consent by checking two flags in the ConsentStore reached through the store field. One
 * flag is for the given key and one is for the fixed key fire-global, and each getConsentStatus
 * call maps that pair of results to a status.
 */
package app.consent;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import u9.l_2;
import u9.s_2;

public class ConsentManager implements ConsentChecker {
    public static final int DEFAULT_STATE;
    public ra.b_2<ConsentStore> store;

    static {
        DEFAULT_STATE = 0;
    }

    public ConsentManager(Context context, Set<ConsentConsumer> gated) {
        s_2 lazyStore = new s_2<>(new l_2(context));
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), BackgroundThreadFactory.INSTANCE);
        this.store = lazyStore;
    }

    @Override
    public ConsentStatus getConsentStatus(String ss) {
        // One timestamp serves both checks, so they are judged at the same instant.
        long now = System.currentTimeMillis();
        boolean sdkConsent = this.store.get().shouldRecord(ss, now);
        ConsentStore storedConsent = this.store.get();
        boolean globalConsent;
        synchronized (storedConsent) {
            globalConsent = storedConsent.shouldRecord("fire-global", now);
        }
        // Precedence: both true gives COMBINED, only global gives GLOBAL, only the key gives SDK,
        // and neither gives NONE.
        if (sdkConsent && globalConsent) {
            return ConsentStatus.COMBINED;
        }
        if (globalConsent) {
            return ConsentStatus.GLOBAL;
        }
        if (sdkConsent) {
            return ConsentStatus.SDK;
        }
        return ConsentStatus.NONE;
    }
}
