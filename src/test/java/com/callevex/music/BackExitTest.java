/*
 * Tests the main screen's back key, layer by layer: first a song's option sheet, then the search
 * panel, then the exit sequence of a toast, the rating dialog and the exit screen. Each test
 * starts the app through AppRun with one short song and presses back with onBackPressed. It reads
 * the result from the activity's public fields, from the intents recorded by the shadows and from
 * PreferenceStore. The dialog's once-a-day rule is tested by rewriting the stored last_dialog_time
 * and starting the app again.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.ExitActivity;

import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.music.ui.FolderSongsFragment;
import app.music.ui.SearchFragment;
import app.prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class BackExitTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void backClosesSheetAndPanelsThenRatingToTheStoreLeadsToTheExitScreen() throws Exception {
        BusinessActivity main = AppRun.startWith(tmp.newFolder("Music"), "Ann/First/one.wav");
        // The Folder tab is opened by tapping its label in the tab strip. The options button on
        // its first row opens the bottom sheet, which the first back must close.
        AppRun.tapText(main.tabLayout, "Folder");
        ((FolderSongsFragment) main.pagerAdapter.findFragment("FolderSongsFragment")).recyclerView.getChildAt(0)
                .findViewById(R.id.imgOptions).performClick();
        assertTrue(main.bottomSheet.isShowing());
        main.onBackPressed();
        assertFalse(main.bottomSheet.isShowing());

        // The search panel with a query: back clears the query, then closes the panel.
        main.findViewById(R.id.imgSearch).performClick();
        AppRun.settle();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        search.searchEditText.setText("one");
        // The search action submits the query, so the first back has a query to clear. The panel,
        // shown in hostFrame, stays open until the second back.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        main.onBackPressed();
        assertEquals("", search.searchEditText.getText().toString());
        assertEquals(View.VISIBLE, main.hostFrame.getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, main.hostFrame.getVisibility());

        // With every panel closed, one back only shows the exit toast. The next back opens the
        // rating dialog, held in activeDialog.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        RatingBar stars = main.activeDialog.findViewById(R.id.startRating);
        TextView submit = main.activeDialog.findViewById(R.id.txtSubmit);
        assertFalse(submit.isEnabled());
        // Each right key moves the rating bar one step. After four steps Submit is enabled, and
        // the dialog's title and image must match the checks below.
        for (int i = 0; i < 4; i++) {
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        assertTrue(submit.isEnabled());
        assertEquals(main.getString(R.string.rating_dialog_title_5),
                ((TextView) main.activeDialog.findViewById(R.id.txtRatingTile)).getText().toString());
        ImageView image = main.activeDialog.findViewById(R.id.imgRating);
        assertEquals(R.drawable.ic_rating_4, shadowOf(image.getDrawable()).getCreatedFromResId());
        // Submitting opens the store page for this package instead of exiting at once.
        submit.performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        // Back from the store page the exit goes on, and the dialog never shows again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        exitScreenOpenedBy(main);
        PreferenceStore prefs = PreferenceStore.getInstance(main);
        // Moving the last shown time two days back would make an unrated user see the dialog
        // again, so a false answer shows that the rating itself stops the dialog.
        prefs.editor.putLong("last_dialog_time", System.currentTimeMillis() - Duration.ofDays(2).toMillis()).apply();
        assertFalse(prefs.shouldShowRateUs());
    }

    @Test
    public void skipGoesOnToTheExitScreenAndTheDialogShowsAtMostOnceADay() throws Exception {
        BusinessActivity main = AppRun.startWith(tmp.newFolder("Music"), "Ann/First/one.wav");
        // Two backs show the toast and then the rating dialog. Skip goes on with the exit, with
        // kill_app set.
        main.onBackPressed();
        main.onBackPressed();
        main.activeDialog.findViewById(R.id.txtSkip).performClick();
        Intent exit = exitScreenOpenedBy(main);
        assertTrue(exit.getBooleanExtra("kill_app", false));

        // Nothing plays, so the exit screen would end the process (and the test JVM) at the end of
        // its animation; the path with music playing on, where it only closes, is run to its end.
        exit.putExtra("kill_app", false);
        // With kill_app false the exit screen runs its animation and then finishes itself.
        // drawFrames supplies the frames that the animation needs.
        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
        AppRun.settle();
        AppRun.drawFrames(screen, 1200);
        assertTrue(screen.isFinishing());

        // The same day a double back goes straight to the exit; a day later the dialog is back.
        main = AppRun.start();
        // In a second start on the same day, the last_dialog_time stored at the skip suppresses
        // the dialog, so the double back goes straight to the exit screen.
        main.onBackPressed();
        main.onBackPressed();
        assertNull(main.activeDialog);
        exitScreenOpenedBy(main);
        // Setting the time 25 hours back puts the last showing just over a day ago, so the next
        // start's double back shows the dialog again.
        PreferenceStore.getInstance(main).editor.putLong("last_dialog_time",
                System.currentTimeMillis() - Duration.ofHours(25).toMillis()).apply();
        main = AppRun.start();
        main.onBackPressed();
        main.onBackPressed();
        assertTrue(main.activeDialog.isShowing());
    }

    /** The exit screen that the main screen opens 400 ms after the exit began, as it closes itself. */
    private static Intent exitScreenOpenedBy(BusinessActivity main) {
        // Idling 500 ms covers the 400 ms delay, and by then the main screen must also be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(main.isFinishing());
        return exit;
    }
}
