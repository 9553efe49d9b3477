package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.time.Duration;

import adapters.SongAdapter2;
import app.music.ui.MainPlayerFragment;
import app.util.UiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A placement with the given unit ids; on the ads stand-in an empty id fails to load. */
    static String placement(String name, String... ids) {
        StringBuilder json = new StringBuilder("{\"placement_name\": \"" + name + "\", \"is_show\": true, \"ad_ids\": [");
        for (int i = 0; i < ids.length; i++) {
            json.append(i > 0 ? ", " : "").append("{\"ad_network\": \"admob\", \"ad_unit_id\": \"").append(ids[i]).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** Three songs, the music service, a config with these placements and an interstitial every second tap. */
    BusinessActivity start(String... placements) throws Exception {
        AppRun.useConfig(tmp.newFile(), "{\"globalParams\": {\"ad_settings\": {\"show_interstitial_on_every_click\": 2}},"
                + " \"ad_settings\": {\"ad_settings\": [" + String.join(", ", placements) + "]}}");
        File music = tmp.newFolder("Music");
        for (String name : new String[] {"one", "two", "three"}) {
            AppRun.writeWav(new File(music, name + ".wav"), 500);
        }
        AppRun.useMusicFolder(music);
        AppRun.serveMusicService();
        return AppRun.start();
    }

    /** Taps the song in the given row of All Songs. */
    static void tap(BusinessActivity main, int row) {
        RecyclerView list = main.findViewById(R.id.listMusic);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /**
     * The row of the list playback was last started at, from the music service's log (the player
     * itself runs on through the short songs faster than the test clock).
     */
    static int playedRow() {
        int row = -1;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("MusicPlayService")) {
            if (log.msg.startsWith("playMusic: position :- ")) {
                row = Integer.parseInt(log.msg.split(" ")[3]);
            }
        }
        assertTrue(MusicPlayService.sharedPlayer.getPlayWhenReady());
        return row;
    }

    /**
     * The user leaves the main screen, for another screen of the app or for another app (whose
     * task, as on current platforms, the app can't see), and comes back.
     */
    static void leaveAndComeBack(boolean toAnotherApp) {
        AppRun.mainScreen.pause();
        if (!toAnotherApp) {
            Robolectric.buildActivity(Activity.class).setup();
        }
        AppRun.mainScreen.stop().restart().start().resume();
    }

    /** Lets a second pass: the loading dialog's delay, or the replay of a tap made before the service was bound. */
    static void aSecondLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
    }

    static RelativeLayout.LayoutParams miniPlayer(BusinessActivity main) {
        return (RelativeLayout.LayoutParams) main.findViewById(R.id.layPlayerView).getLayoutParams();
    }

    /** Plays a song, then opens the queue from the mini player and returns its list. */
    static RecyclerView queueAfterPlaying(BusinessActivity main) {
        tap(main, 1);
        aSecondLater();
        main.findViewById(R.id.imgSeeMusicList).performClick();
        AppRun.settle();
        return main.bottomSheet.findViewById(R.id.listMusic);
    }

    static boolean appOpenShown() {
        return ShadowLog.getLogsForTag("AdvertiseManager").stream().anyMatch(log -> log.msg.equals("onAdShowedFullScreenContent: "));
    }

    @Test
    public void interstitialAtTheStartAndEverySecondSongTapThenPlayback() throws Exception {
        BusinessActivity main = start(placement("home_screen_interstitial", "", "unit-interstitial"));
        AdvertiseManager ads = main.adManager;
        // Loaded on the splash through the next id, shown as the main screen opened with nothing playing.
        assertNull(ads.interstitialAd);
        assertFalse(ads.isInitialized);

        tap(main, 0);
        assertNull(UiUtils.progressDialog);
        aSecondLater();
        assertEquals(0, playedRow());
        assertNotNull(ads.interstitialAd);

        tap(main, 1);
        assertTrue(UiUtils.progressDialog.isShowing());
        // Its message is dark, to read on the dialog's light window.
        TextView message = UiUtils.progressDialog.findViewById(android.R.id.message);
        assertTrue(Color.luminance(message.getCurrentTextColor()) < 0.5f);
        assertEquals(0, playedRow());
        aSecondLater();
        assertNull(UiUtils.progressDialog);
        assertNull(ads.interstitialAd);
        assertEquals(1, playedRow());
    }

    @Test
    public void songJustPlaysWhenEveryInterstitialIdFails() throws Exception {
        BusinessActivity main = start(placement("home_screen_interstitial", "", ""));

        tap(main, 0);
        assertNull(UiUtils.progressDialog);
        aSecondLater();
        assertEquals(0, playedRow());
    }

    @Test
    public void appOpenAdShowsOnlyAfterReturningFromAnotherApp() throws Exception {
        BusinessActivity main = start(placement("app_open", "unit-app-open"));

        leaveAndComeBack(false);
        AppRun.settle();
        assertFalse(appOpenShown());
        leaveAndComeBack(true);
        AppRun.settle();
        assertTrue(appOpenShown());
        assertNull(main.adManager.appOpenAd);
        assertFalse(main.adManager.isAdShowing);
    }

    @Test
    public void appOpenAdWaitsWhileAnInterstitialIsDue() throws Exception {
        BusinessActivity main = start(placement("home_screen_interstitial", "unit-interstitial"), placement("app_open", "", "unit-app-open"));
        tap(main, 0);
        aSecondLater();

        tap(main, 1);
        leaveAndComeBack(true);
        AppRun.settle();
        // Loaded through the next id, but kept for later: the interstitial is on its way.
        assertNotNull(main.adManager.appOpenAd);
        assertFalse(appOpenShown());
        aSecondLater();
        assertNull(main.adManager.interstitialAd);
        assertEquals(1, playedRow());
    }

    @Test
    public void nativeAdsFillTheHomeScreenAndTheQueue() throws Exception {
        BusinessActivity main = start(placement("home_screen_native", "unit-home"), placement("que_screen_native", "unit-queue"));

        ViewGroup home = main.findViewById(R.id.bannerAdLayout);
        assertEquals(View.VISIBLE, home.getVisibility());
        assertTrue(home.getChildAt(0) instanceof NativeAdView);
        assertEquals(R.id.bannerAdLayout, miniPlayer(main).getRule(RelativeLayout.ABOVE));

        RecyclerView queue = queueAfterPlaying(main);
        assertEquals(4, queue.getAdapter().getItemCount());
        // The ad row stands where the current song is.
        int adRowAt = ((SongAdapter2) queue.getAdapter()).adPosition;
        ViewGroup adRow = queue.findViewHolderForAdapterPosition(adRowAt).itemView.findViewById(R.id.bannerAdLayout);
        assertEquals(View.VISIBLE, adRow.getVisibility());
        assertTrue(adRow.getChildAt(0) instanceof NativeAdView);

        // The user picks the first song and reopens the queue: the ad stands at the top, where a
        // fast-scroll bubble names that song.
        queue.findViewHolderForAdapterPosition(adRowAt == 0 ? 1 : 0).itemView.performClick();
        main.findViewById(R.id.imgSeeMusicList).performClick();
        SongAdapter2 adapter = (SongAdapter2) queue.getAdapter();
        assertEquals(0, adapter.adPosition);
        assertEquals(main.musicService.playlist.get(0).getMusicTitle().substring(0, 1), adapter.getSectionText(0).toString());
    }

    @Test
    public void fullPlayerShowsItsNativeAd() throws Exception {
        BusinessActivity main = start(placement("play_screen_native", "unit-player"));
        tap(main, 0);
        aSecondLater();
        main.playerView.performClick();
        AppRun.settle();

        MainPlayerFragment player = (MainPlayerFragment) main.getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
        ViewGroup banner = (ViewGroup) player.bannerAdView;
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void failedNativeAdsLeaveTheMiniPlayerAtTheBottomAndTheQueueBare() throws Exception {
        BusinessActivity main = start(placement("home_screen_native", ""), placement("que_screen_native", ""));

        assertEquals(View.GONE, main.findViewById(R.id.bannerAdLayout).getVisibility());
        assertEquals(RelativeLayout.TRUE, miniPlayer(main).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        assertEquals(3, queueAfterPlaying(main).getAdapter().getItemCount());
    }
}
