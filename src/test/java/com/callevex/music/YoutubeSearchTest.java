/*
 * Robolectric tests of the Youtube page of search. searchYoutube drives the main screen's search
 * as a user would (tap search, type, submit, turn to page 1) and returns the Youtube fragment from
 * the pager adapter. One test checks the first page of results, the next page being appended on
 * scroll, and that a row opens or shares its video's watch URL. The other stops AppRun.youtube,
 * checks the connection-error view, then starts it again and retries by tapping that view. Each
 * test starts the main screen over a new empty Music folder in a temporary directory.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import app.music.ui.SearchFragment;
import app.music.ui.YoutubeSearchFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YoutubeSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Opens search from the main screen, submits the query and turns to the Youtube page. */
    static YoutubeSearchFragment searchYoutube(BusinessActivity main, String query) {
        // The tap adds SearchFragment, which is looked up under its class name as tag once settle
        // has let the transaction run.
        main.findViewById(R.id.imgSearch).performClick();
        AppRun.settle();
        SearchFragment search = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        ((EditText) search.getView().findViewById(R.id.etSearchMusics)).setText(query);
        search.getView().findViewById(R.id.txtSearch).performClick();
        // The query is submitted before turning to page 1, the Youtube page.
        search.viewPager.setCurrentItem(1);
        AppRun.settle();
        return (YoutubeSearchFragment) search.pagerAdapter.getItem(1);
    }

    @Test
    public void youtubePageListsPagesOpensAndSharesVideos() throws Exception {
        AppRun.useMusicFolder(tmp.newFolder("Music"));
        BusinessActivity main = AppRun.start();
        YoutubeSearchFragment page = searchYoutube(main, "music");
        RecyclerView list = page.getView().findViewById(R.id.listYouTubeData);
        // The first page fills 50 rows.
        assertEquals(50, list.getAdapter().getItemCount());

        // Near the end of the list the next page is appended.
        list.scrollToPosition(20);
        AppRun.settle();
        // 56 = the first 50 rows plus 6 from the appended page.
        assertEquals(56, list.getAdapter().getItemCount());

        // Row 0 is scrolled back into view because findViewHolderForAdapterPosition gives null for
        // a position that is not laid out.
        list.scrollToPosition(0);
        AppRun.settle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The id is taken from the fragment's own list, so the expected URL is that of row 0's
        // video.
        String videoId = page.videoItems.get(0).getId().getVideoId();
        row.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=" + videoId, open.getDataString());

        row.findViewById(R.id.imgShare).performClick();
        // The started intent wraps the share intent under EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // endsWith allows text before the link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://www.youtube.com/watch?v=" + videoId));
    }

    @Test
    public void serverDownShowsConnectionErrorAndTapRetries() throws Exception {
        AppRun.useMusicFolder(tmp.newFolder("Music"));
        BusinessActivity main = AppRun.start();
        // Stopped before the search, so the first load fails.
        AppRun.youtube.stop(0);
        YoutubeSearchFragment page = searchYoutube(main, "rain");
        View error = page.getView().findViewById(R.id.connectionLottieLay);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Started again before the tap, so the retry reaches it.
        AppRun.startYoutube();
        error.performClick();
        AppRun.settle();
        assertEquals(View.GONE, page.getView().findViewById(R.id.mainEmptyErrorView).getVisibility());
        // The retried load fills the list: 7 rows for this query.
        assertEquals(7, ((RecyclerView) page.getView().findViewById(R.id.listYouTubeData)).getAdapter().getItemCount());
    }
}
