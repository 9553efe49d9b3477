/*
 * Drives the search screen through one long scenario. Two WAV files in a temporary Music folder
 * feed My music, and 30 old history words are preloaded into the preference store. The test then
 * types, taps a suggestion, submits from the keyboard, goes back, reuses a history chip, clears
 * the box, clears all history and closes the screen. Assertions read views and the fragment's
 * fields (suggestions, historyItems, pagerAdapter, needsRefresh, dialog) directly, so renaming
 * those fields breaks the test.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.music.ui.SearchFragment;
import app.prefs.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void searchSuggestsFiltersMyMusicAndKeepsHistory() throws Exception {
        File music = tmp.newFolder("Music");
        // The titles are picked so that "rain" matches only the first file and "sunny" only the
        // second.
        AppRun.writeWav(new File(music, "Rainy Day Guitar Music.wav"), 500);
        AppRun.writeWav(new File(music, "Sunny Walk.wav"), 500);
        AppRun.useMusicFolder(music);
        BusinessActivity main = AppRun.start();
        List<String> old = new ArrayList<>();
        // Thirty words, word0 to word29, fill the history to the 30 it keeps, so each new search
        // pushes an old word out; the store holds them as a Gson JSON string.
        for (int i = 0; i < 30; i++) {
            old.add("word" + i);
        }
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.setHistoryWords(store.getGson().toJson(old));

        main.findViewById(R.id.imgSearch).performClick();
        AppRun.settle();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        View root = search.getView();
        EditText box = root.findViewById(R.id.etSearchMusics);
        RecyclerView history = root.findViewById(R.id.listHistory);
        RecyclerView words = root.findViewById(R.id.listSearchWords);
        assertEquals(View.GONE, root.findViewById(R.id.imgCloseKeyboard).getVisibility());
        // The first history row is word29, the last one added, so the list shows the newest first.
        assertEquals("word29", ((TextView) history.getChildAt(0).findViewById(R.id.txtHistoryWord)).getText().toString());

        // Suggestions come from the suggestion service a moment after typing stops.
        box.setText("rain");
        // Advancing the main looper's clock by 100 ms lets the delayed suggestion request run,
        // because it waits until typing stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRun.settle();
        assertEquals(View.VISIBLE, words.getVisibility());
        // Seven suggestions come back, so the last one is at index 6.
        assertEquals(7, words.getAdapter().getItemCount());
        assertEquals("thunder and rain sounds for sleep", search.suggestions.get(6));

        // A tapped suggestion is searched: My music is filtered by title, the Youtube page marked to reload.
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRun.settle();
        // Tapping a suggestion fills the box with its text as given, lower-case, and runs the
        // search.
        assertEquals("rainy day guitar music", box.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.displaySearchMainView).getVisibility());
        RecyclerView myMusic = search.pagerAdapter.getItem(0).getView().findViewById(R.id.listMusic);
        // Only "Rainy Day Guitar Music.wav" contains the query, so the filtered list has one row.
        assertEquals(1, myMusic.getAdapter().getItemCount());
        assertTrue(search.needsRefresh);

        // The keyboard's search action submits too; history is newest first and keeps 30 words.
        box.setText("sunny");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        assertEquals(1, myMusic.getAdapter().getItemCount());
        List<String> kept = store.getHistoryWords();
        // Worked example: 30 old words plus two searches make 32, and trimming to 30 drops word0
        // and word1. The store keeps oldest first, so word2 is at index 0, while historyItems
        // shows newest first.
        assertEquals(30, kept.size());
        assertEquals("word2", kept.get(0));
        assertEquals("sunny", search.historyItems.get(0));
        assertEquals("rainy day guitar music", search.historyItems.get(1));

        // Back leaves the results for the history, where a chip searches its word again.
        root.findViewById(R.id.imgBack).performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.searchHistoryLay).getVisibility());
        assertEquals("", box.getText().toString());
        // After back, position 1 holds "rainy day guitar music"; tapping it searches that word
        // again and moves it to the front.
        history.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRun.settle();
        assertEquals("rainy day guitar music", box.getText().toString());
        assertEquals("rainy day guitar music", search.historyItems.get(0));

        // Clear empties the box and shows the history.
        root.findViewById(R.id.imgCloseKeyboard).performClick();
        AppRun.settle();
        assertEquals("", box.getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.searchHistoryLay).getVisibility());

        // Clear all asks first, then empties the history.
        root.findViewById(R.id.imgClearHistory).performClick();
        AppRun.settle();
        // The clear-all confirmation dialog is kept in search.dialog, and its submit row does the
        // clearing.
        search.dialog.findViewById(R.id.txtSubmit).performClick();
        AppRun.settle();
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(store.getHistoryWords().isEmpty());
        // With no history left, the clear-all button is disabled.
        assertFalse(root.findViewById(R.id.imgClearHistory).isEnabled());

        // Back first drops the last query, then closes the search screen.
        root.findViewById(R.id.imgBack).performClick();
        root.findViewById(R.id.imgBack).performClick();
        AppRun.settle();
        // The main host layout going GONE shows the search screen has closed.
        assertEquals(View.GONE, main.findViewById(R.id.layHostMain).getVisibility());
    }
}
