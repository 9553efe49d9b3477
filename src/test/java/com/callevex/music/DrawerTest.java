/*
 * Checks the main screen's navigation drawer. With no play history, the drawer's Recent item is
 * hidden. The drawer button opens the drawer, and tapping its Artist item switches the pager to
 * the Artist page and closes the drawer.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void drawerOpensAndItsTabItemShowsThatPage() throws Exception {
        BusinessActivity main = AppRun.startWith(tmp.newFolder("Music"), "Ann/First/one.wav");
        // No play history yet: no Recent tab, and no Recent item in the drawer.
        assertFalse(main.navigationView.getMenu().findItem(R.id.recent_tab).isVisible());

        main.findViewById(R.id.imgOpenDrawer).performClick();
        // Gives the drawer's slide-in 600 ms to run before isDrawerOpen is checked; the same wait
        // after the tap lets it slide shut.
        AppRun.drawFrames(main, 600);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        AppRun.tapText(main.navigationView, "Artist");
        AppRun.drawFrames(main, 600);

        assertEquals("Artist", main.pagerAdapter.getPageTitle(main.viewPager.getCurrentItem()));
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
