/*
 * Robolectric tests of the splash screen's version gate. Each test writes a remote-config JSON
 * into a temporary file, starts the splash screen with it through AppRun and checks the dialog
 * that appears. An optional update shows a dialog whose cancel button leads on to the main screen.
 * A build that is not live, or a forced update, gets a dialog that cannot be cancelled, whose
 * button opens only the store page, and which shows again after the activity pauses and resumes.
 * Started activities are read in order from Robolectric's queue of started intents.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Lazy loading delays building the application until it is first used, which lets splashWith
 * choose the config before the start fetches it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VersionGateTest {
    /**
     * Each test gets its own folder, which is deleted after it, so no config file outlives its
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A config whose one version entry matches this build (versionName 1.0, versionCode 1). */
    static String config(boolean live, boolean update, boolean forced) {
        // Booleans concatenate as the JSON literals true and false; for example, config(false,
        // false, false) gives "is_live": false and both update flags false.
        return "{\"globalParams\": {\"app_status\": {\"is_live\": " + live + "}},"
                + " \"app_versions\": {\"version_list\": [{\"version_code\": \"1.0.1\", \"is_app_update\": " + update
                + ", \"is_app_update_forcefully\": " + forced + ", \"is_custom_notification_show\": false}]}}";
    }

    /** What the activity has started so far: each intent's data, else its class name. */
    static List<String> started(Activity activity) {
        List<String> all = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so a second call to started sees
        // only what was started after the first call. An intent with no data must name a
        // component, or getClassName fails on a null component.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            all.add(next.getData() != null ? next.getDataString() : next.getComponent().getClassName());
        }
        return all;
    }

    SplashScreenActivity splashWith(String json) throws Exception {
        // Each call makes a new empty file in the temporary folder; the splash activity comes back
        // from AppRun.allow.
        AppRun.useConfig(tmp.newFile(), json);
        return AppRun.allow();
    }

    @Test
    public void optionalUpdateDialogCancelsToTheMainScreen() throws Exception {
        // Live, with an update that is not forced, is the optional case.
        SplashScreenActivity splash = splashWith(config(true, true, false));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // This drains the queue, so the final check sees only what the cancel click started.
        assertFalse(started(splash).contains(BusinessActivity.class.getName()));
        dialog.findViewById(R.id.txtCancel).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one start follows the cancel: the main screen.
        assertEquals(List.of(BusinessActivity.class.getName()), started(splash));
    }

    /** The blocking dialog: no cancel, and its one button opens the store page, never the main screen. */
    void assertBlocked(String json) throws Exception {
        SplashScreenActivity splash = splashWith(json);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Not cancelable, so back or a touch outside cannot dismiss the block.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.findViewById(R.id.txtCancel).getVisibility());
        dialog.findViewById(R.id.txtContinue).performClick();
        // Started intents are read only after AppRun.settle, so the store start from the click is
        // already in the queue.
        AppRun.settle();
        List<String> started = started(splash);
        assertTrue(started.contains("market://details?id=com.callevex.music"));
        assertFalse(started.contains(BusinessActivity.class.getName()));

        // Back from the store the block is shown again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        // Pause then resume imitates leaving for the store and coming back; the dialog is read
        // from the activity's updateDialog field.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(splash);
        assertTrue(splash.updateDialog.isShowing());
    }

    @Test
    public void appNotLiveBlocks() throws Exception {
        // Not live with both update flags false still blocks, so not being live is enough on its
        // own.
        assertBlocked(config(false, false, false));
    }

    @Test
    public void forcedUpdateBlocks() throws Exception {
        assertBlocked(config(true, true, true));
    }
}
