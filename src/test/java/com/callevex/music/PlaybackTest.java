package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MusicModel;
import app.music.ui.AllSongsFragment;
import app.music.ui.FolderSongsFragment;
import app.music.ui.MainPlayerFragment;
import app.music.ui.PlayListFragment;
import app.music.ui.SubDataSongFragment;

import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.google.android.exoplayer2.ExoPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import android.content.Intent;
import org.robolectric.shadows.ShadowToast;

/** Playback jobs driven from the main screen on 10 s WAV files, the real player in step with the clock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClockedAudioTrack.class)
public class PlaybackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ServiceController<MusicPlayService> serviceController;
    private MusicPlayService service;
    private BusinessActivity main;

    @Before
    public void startWithThreeSongs() throws Exception {
        AppRun.forgetSingletons();
        File music = tmp.newFolder("Music");
        AppRun.writeWav(new File(music, "Ann/First/one.wav"), 10000);
        AppRun.writeWav(new File(music, "Ann/First/two.wav"), 10000);
        AppRun.writeWav(new File(music, "Bob/Second/three.wav"), 10000);
        AppRun.useMusicFolder(music);
        serviceController = AppRun.serveMusicService();
        service = serviceController.get();
        main = AppRun.start();
    }

    @After
    public void stopService() {
        serviceController.destroy();
    }

    private static ExoPlayer player() {
        return MusicPlayService.sharedPlayer;
    }

    /** The title of the song the player is on. */
    private static String current() {
        String path = player().getCurrentMediaItem().localConfiguration.uri.getPath();
        return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
    }

    private static List<String> queue() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < player().getMediaItemCount(); i++) {
            String path = player().getMediaItemAt(i).localConfiguration.uri.getPath();
            titles.add(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
        }
        return titles;
    }

    private RecyclerView allSongs() {
        return ((AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment")).musicList;
    }

    private void tapSong(String title) {
        AppRun.row(allSongs(), title).performClick();
        AppRun.playUntil(() -> player().isPlaying() && current().equals(title));
    }

    private MainPlayerFragment openPlayer() {
        main.playerView.performClick();
        AppRun.play(500);
        return (MainPlayerFragment) main.getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
    }

    private Notification notification() {
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void tappingASongPlaysItAndShowsItInMiniPlayerAndNotification() {
        tapSong("two");

        assertEquals("two", current());
        assertTrue(player().isPlaying());
        assertEquals(View.VISIBLE, main.playerView.getVisibility());
        assertEquals("two", main.titleText.getText().toString());
        assertEquals("two", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void shuffleAllPlaysTheListInTheShuffledOrder() {
        ((AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment")).shuffleLayout.performClick();
        AppRun.playUntil(() -> player() != null && player().isPlaying());

        assertEquals(7, service.playMode);
        assertTrue(player().getShuffleModeEnabled());
        int[] order = service.shuffleOrder.shuffled;
        assertEquals(order[0], player().getCurrentMediaItemIndex());
        assertEquals(order[1], player().getNextMediaItemIndex());
    }

    @Test
    public void fullPlayerControlsActOnThePlayer() {
        tapSong("one");
        List<String> order = queue();
        MainPlayerFragment player = openPlayer();
        assertEquals("one", player.titleText.getText().toString());

        player.pauseButton.performClick();
        AppRun.play(300);
        assertFalse(player().isPlaying());
        player.playButton.performClick();
        AppRun.play(300);
        assertTrue(player().isPlaying());

        player.nextButton.performClick();
        AppRun.play(300);
        assertEquals(order.get(1), current());
        assertEquals(order.get(1), player.titleText.getText().toString());
        player.previousButton.performClick();
        AppRun.play(300);
        assertEquals("one", current());

        // Drag the time bar's thumb to the middle.
        View bar = player.timeBar;
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 50, 0));
        assertTrue(player().getCurrentPosition() > 4000);

        player.repeatButton.performClick();
        assertEquals("Play mode: single loop", ShadowToast.getTextOfLatestToast());
        assertEquals(ExoPlayer.REPEAT_MODE_ONE, player().getRepeatMode());
        player.repeatButton.performClick();
        assertEquals("Play mode: random play", ShadowToast.getTextOfLatestToast());
        assertTrue(player().getShuffleModeEnabled());
        player.repeatButton.performClick();
        assertEquals("Play mode: list loop", ShadowToast.getTextOfLatestToast());
        assertFalse(player().getShuffleModeEnabled());
        assertEquals(ExoPlayer.REPEAT_MODE_ALL, player().getRepeatMode());

        player.favoriteButton.performClick();
        assertTrue(main.prefsManager.getFavoriteMusic().values().stream().anyMatch(m -> m.getMusicTitle().equals("one")));
        player.shareButton.performClick();
        AppRun.settle();
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started != null && !Intent.ACTION_CHOOSER.equals(started.getAction())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void queueSheetListsPlayOrderJumpsRemovesAndChangesMode() {
        ((AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment")).shuffleLayout.performClick();
        AppRun.playUntil(() -> player() != null && player().isPlaying());
        List<String> order = queue();
        int[] shuffled = service.shuffleOrder.shuffled;
        List<String> playOrder = Arrays.asList(order.get(shuffled[0]), order.get(shuffled[1]), order.get(shuffled[2]));

        main.listButton.performClick();
        RecyclerView rows = main.bottomSheet.findViewById(R.id.listMusic);
        assertEquals(playOrder, AppRun.titles(rows));

        AppRun.row(rows, playOrder.get(2)).performClick();
        AppRun.play(300);
        assertEquals(playOrder.get(2), current());

        main.listButton.performClick();
        rows = main.bottomSheet.findViewById(R.id.listMusic);
        AppRun.row(rows, playOrder.get(1)).findViewById(R.id.imgOptions).performClick();
        AppRun.play(300);
        assertFalse(queue().contains(playOrder.get(1)));
        assertEquals(2, service.playlist.size());

        main.bottomSheet.findViewById(R.id.imgPlayMode).performClick();
        assertEquals(5, service.playMode);
    }
}
