package com.callevex.music;

import static org.junit.Assert.assertEquals;

import app.prefs.PreferenceStore;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rateUsIsOfferedAtMostOnceADayAndNeverAfterRating() throws Exception {
        AppRun.useMusicFolder(tmp.newFolder("Music"));
        PreferenceStore store = PreferenceStore.getInstance(AppRun.start());
        long hour = 3_600_000L;
        long now = System.currentTimeMillis();

        // Never shown, shown 23 h ago, 25 h ago, "in an hour" (a clock set back).
        List<Boolean> offered = Arrays.asList(null, null, null, null);
        long[] lastShown = {0, now - 23 * hour, now - 25 * hour, now + hour};
        for (int i = 0; i < lastShown.length; i++) {
            store.editor.putLong("last_dialog_time", lastShown[i]).apply();
            offered.set(i, store.shouldShowRateUs());
        }
        assertEquals(Arrays.asList(true, false, true, false), offered);

        store.editor.putLong("last_dialog_time", 0).putBoolean("clicked_to_rate_us", true).apply();
        assertEquals(false, store.shouldShowRateUs());
    }
}
