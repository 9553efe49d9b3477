/*
 * Drives the real music service and player through the main screen's controls on three 10-second
 * WAV songs, with ClockedAudioTrack making playback advance in step with the test clock. Each test
 * starts from reset singletons, a fresh Music folder and a service controller whose service is
 * destroyed afterwards. Helpers read the shared ExoPlayer's queue, current item and shuffled play
 * order as file names without folder or extension. Tests tap rows, sheets, notification actions
 * and media-session binder methods, then wait with AppRun's play helpers before comparing the
 * player's state with what the UI, the service and the preferences show.
 */
package com.callevex.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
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
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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
        // Runs before the songs are written and the service is created, so those start from reset
        // shared state rather than whatever an earlier test left.
        AppRun.forgetSingletons();
        File music = tmp.newFolder("Music");
        AppRun.writeWav(new File(music, "Ann/First/one.wav"), 10000);
        AppRun.writeWav(new File(music, "Ann/First/two.wav"), 10000);
        AppRun.writeWav(new File(music, "Bob/Second/three.wav"), 10000);
        AppRun.useMusicFolder(music);
        // The service exists before the activity starts, so the activity can bind to this same
        // instance; the last test checks that main.musicService is it.
        serviceController = AppRun.serveMusicService();
        service = serviceController.get();
        main = AppRun.start();
    }

    @After
    public void stopService() {
        // Ends the service after every test, including the tests that have already made it stop
        // itself.
        serviceController.destroy();
    }

    private static ExoPlayer player() {
        // Read from the service's static field on each call, so it always reflects the player held
        // at that moment; it can be null before playback starts, which shuffleAll allows for.
        return MusicPlayService.sharedPlayer;
    }

    /** The title of the song the player is on. */
    private static String current() {
        // Keeps the text between the last slash and the last dot, so ".../Ann/First/two.wav" gives
        // "two".
        String path = player().getCurrentMediaItem().localConfiguration.uri.getPath();
        return path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.'));
    }

    private static List<String> queue() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < player().getMediaItemCount(); i++) {
            // Same title extraction for each item by index, which gives queue order, not play
            // order.
            String path = player().getMediaItemAt(i).localConfiguration.uri.getPath();
            titles.add(path.substring(path.lastIndexOf('/') + 1, path.lastIndexOf('.')));
        }
        return titles;
    }

    /** The player's songs in the order it plays them. */
    private static List<String> playOrder() {
        // Walks the timeline with shuffle taken into account, from its first window and through
        // getNextWindowIndex with repeat off until INDEX_UNSET, mapping each window index to a
        // title through queue(). With shuffle off, this is plain queue order.
        Timeline timeline = player().getCurrentTimeline();
        List<String> order = new ArrayList<>();
        for (int i = timeline.getFirstWindowIndex(true); i != C.INDEX_UNSET;
                i = timeline.getNextWindowIndex(i, Player.REPEAT_MODE_OFF, true)) {
            order.add(queue().get(i));
        }
        return order;
    }

    private RecyclerView queueRows() {
        // The queue sheet's list uses the bottom sheet's listMusic id, which the add-to-playlist
        // picker also uses.
        return main.bottomSheet.findViewById(R.id.listMusic);
    }

    private void shuffleAll() {
        ((AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment")).shuffleLayout.performClick();
        // The player may not exist until shuffle starts playback, so the wait checks for null
        // before isPlaying.
        AppRun.playUntil(() -> player() != null && player().isPlaying());
    }

    private RecyclerView allSongs() {
        return ((AllSongsFragment) main.pagerAdapter.findFragment("AllSongsFragment")).musicList;
    }

    private RecyclerView folders() {
        return ((FolderSongsFragment) main.pagerAdapter.findFragment("FolderSongsFragment")).recyclerView;
    }

    private void tapSong(String title) {
        AppRun.row(allSongs(), title).performClick();
        // Waits until the tapped title is the one playing; the assert repeats the playing check
        // once the wait has returned.
        AppRun.playUntil(() -> player().isPlaying() && current().equals(title));
        assertTrue(player().isPlaying());
    }

    private MainPlayerFragment openPlayer() {
        main.playerView.performClick();
        // Half a second lets the full player fragment be added before it is looked up by its
        // class-name tag.
        AppRun.play(500);
        return (MainPlayerFragment) main.getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
    }

    /** Sends a transport command to the media session's binder, as the system does for a controller. */
    private void session(String command, ClassParameter<?>... more) {
        // Reaches the MediaSession's private mCbStub binder by reflection and calls the named
        // method on it with a caller package name and two ints ahead of any extra arguments, then
        // plays 300 ms so the command reaches the player.
        Object binder = ReflectionHelpers.getField(service.mediaSession.getMediaSession(), "mCbStub");
        List<ClassParameter<?>> args = new ArrayList<>(Arrays.asList(ClassParameter.from(String.class, "android"),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 1000)));
        args.addAll(Arrays.asList(more));
        ReflectionHelpers.callInstanceMethod(binder, command, args.toArray(new ClassParameter<?>[0]));
        AppRun.play(300);
    }

    private Notification notification() {
        // Notification id 1 is the one the service posts; this returns null once the service has
        // removed it, as the session test checks at its end.
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void tappingASongPlaysItAndShowsItInMiniPlayerAndNotification() {
        tapSong("two");

        assertEquals("two", current());
        assertTrue(player().isPlaying());
        // The mini player appears and shows the same title as the player and the notification.
        assertEquals(View.VISIBLE, main.playerView.getVisibility());
        assertEquals("two", main.titleText.getText().toString());
        assertEquals("two", notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void miniPlayerPausesResumesOpensThePlayerAndCloses() {
        tapSong("two");

        // Each button press is followed by 300 ms of play so the player's state change is reached
        // before it is asserted.
        main.pauseButton.performClick();
        AppRun.play(300);
        assertFalse(player().isPlaying());
        assertEquals(View.VISIBLE, main.playButton.getVisibility());
        main.playButton.performClick();
        AppRun.play(300);
        assertTrue(player().isPlaying());
        assertEquals("two", openPlayer().titleText.getText().toString());

        // Closing from the mini player empties the player's queue, hides the mini player and makes
        // the service stop itself.
        main.closeButton.performClick();
        AppRun.play(300);
        assertEquals(0, player().getMediaItemCount());
        assertEquals(View.GONE, main.playerView.getVisibility());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void shuffleAllPlaysTheListInTheShuffledOrder() {
        shuffleAll();

        // 7 is the mode the service records after Shuffle all; the service's own shuffled order
        // must match the player's, with its first index current and its second index next.
        assertEquals(7, service.playMode);
        assertTrue(player().getShuffleModeEnabled());
        int[] order = service.shuffleOrder.shuffled;
        assertEquals(order[0], player().getCurrentMediaItemIndex());
        assertEquals(order[1], player().getNextMediaItemIndex());
    }

    @Test
    public void fullPlayerControlsActOnThePlayer() {
        tapSong("one");
        // The queue order is captured so that the next and previous checks follow the list's real
        // order instead of assuming one.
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
        // The bar has no layout in the test, so it is measured and laid out at 1000 x 100 px. A
        // drag from x=10 to x=500 then lands near the middle of the 10 000 ms song, which is above
        // 4000 ms.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 500, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 500, 50, 0));
        assertTrue(player().getCurrentPosition() > 4000);

        // Three taps cycle single loop, random play and list loop, each with its toast; random
        // sets shuffle, and list loop clears it and repeats all.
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
        // The favourite is found by title among the values of the preference manager's favourite
        // map.
        assertTrue(main.prefsManager.getFavoriteMusic().values().stream().anyMatch(m -> m.getMusicTitle().equals("one")));
        player.shareButton.performClick();
        AppRun.settle();
        // Skips any other started activities until the chooser that sharing opens; the result is
        // null, and the assert fails, if none is a chooser.
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started != null && !Intent.ACTION_CHOOSER.equals(started.getAction())) {
            started = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(started);
    }

    @Test
    public void queueSheetListsPlayOrderJumpsRemovesAndChangesMode() {
        shuffleAll();
        // Captured while shuffled, so the sheet must list the songs in shuffled play order, not
        // queue order.
        List<String> order = playOrder();
        main.listButton.performClick();
        assertEquals(order, AppRun.titles(queueRows()));

        // Tapping the third row in play order jumps the player to that song.
        AppRun.row(queueRows(), order.get(2)).performClick();
        AppRun.play(300);
        assertEquals(order.get(2), current());

        main.listButton.performClick();
        // A queue row's options icon removes that song: it leaves the player's queue and the
        // service's playlist, which falls to 2, and the sheet follows the new play order.
        AppRun.row(queueRows(), order.get(0)).findViewById(R.id.imgOptions).performClick();
        AppRun.play(300);
        assertFalse(queue().contains(order.get(0)));
        assertEquals(2, service.playlist.size());
        assertEquals(playOrder(), AppRun.titles(queueRows()));

        // The sheet's play-mode button leaves shuffle: the mode becomes 5 and shuffle is off.
        main.bottomSheet.findViewById(R.id.imgPlayMode).performClick();
        assertEquals(5, service.playMode);
        assertFalse(player().getShuffleModeEnabled());
    }

    @Test
    public void queueSheetKeepsThePlayOrderOfSongsAddedWhileShuffling() {
        shuffleAll();
        // During shuffle, "two" is added to the queue and folder First (one, two) is set to play
        // next, so the queue grows from 3 to 6; the sheet must still follow the timeline's order
        // over the added items.
        AppRun.row(allSongs(), "two").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layAddInQueue).performClick();
        AppRun.row(folders(), "First").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layPlayNext).performClick();

        main.listButton.performClick();
        assertEquals(6, playOrder().size());
        assertEquals(playOrder(), AppRun.titles(queueRows()));
    }

    @Test
    public void playNextAndAddToQueueFromSongAndFolderSheets() {
        tapSong("one");
        // at is the current index: Play next inserts at at+1, and Add to queue appends to the end.
        int at = player().getCurrentMediaItemIndex();

        AppRun.row(allSongs(), "three").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layPlayNext).performClick();
        assertEquals("three", queue().get(at + 1));
        AppRun.row(allSongs(), "two").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layAddInQueue).performClick();
        // 3 songs plus "three" plus "two" make 5, with "two" appended at index 4.
        assertEquals(5, queue().size());
        assertEquals("two", queue().get(4));

        AppRun.row(folders(), "Second").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layPlayNext).performClick();
        // Second holds only "three", so Play next on that folder puts another "three" at at+1.
        // First's two songs are then appended at 6 and 7, making 8, in an order the test leaves
        // open.
        assertEquals("three", queue().get(at + 1));
        AppRun.row(folders(), "First").findViewById(R.id.imgOptions).performClick();
        main.bottomSheet.findViewById(R.id.layAddInQueue).performClick();
        assertEquals(8, queue().size());
        assertTrue(queue().subList(6, 8).containsAll(Arrays.asList("one", "two")));

        List<String> playlist = new ArrayList<>();
        for (MusicModel song : service.playlist) {
            playlist.add(song.getMusicTitle());
        }
        // The service's playlist must mirror the player's queue item for item, and none of these
        // actions may change the current song.
        assertEquals(queue(), playlist);
        assertEquals("one", current());
    }

    @Test
    public void notificationActionsAndSessionCallbacksActOnThePlayer() throws Exception {
        tapSong("one");
        List<String> order = queue();
        int at = order.indexOf("one");

        // Actions are used by position: 0 previous, 1 play or pause, 2 next, 3 close. The pause
        // action's title reads "Play" while paused.
        notification().actions[1].actionIntent.send();
        AppRun.play(300);
        assertFalse(player().isPlaying());
        assertEquals("Play", notification().actions[1].title.toString());
        notification().actions[1].actionIntent.send();
        AppRun.play(300);
        assertTrue(player().isPlaying());
        notification().actions[2].actionIntent.send();
        AppRun.play(300);
        // Next from "one" lands on the following item in queue order, wrapping with modulo 3 over
        // the three songs.
        assertEquals(order.get((at + 1) % 3), current());
        notification().actions[0].actionIntent.send();
        AppRun.play(300);
        assertEquals("one", current());

        session("onPause");
        assertFalse(player().isPlaying());
        session("onPlay");
        assertTrue(player().isPlaying());
        session("onNext");
        assertEquals(order.get((at + 1) % 3), current());
        session("onPrevious");
        assertEquals("one", current());
        // Seeks to 6000 ms; the check only asks for more than 5000 ms.
        session("onSeekTo", ClassParameter.from(long.class, 6000L));
        assertTrue(player().getCurrentPosition() > 5000);

        // The close action empties the queue, stops the service and removes notification 1.
        notification().actions[3].actionIntent.send();
        AppRun.play(300);
        assertEquals(0, player().getMediaItemCount());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(notification());
    }

    @Test
    public void chosenSpeedIsThePlayersSpeedAndTheSessionsRate() {
        tapSong("one");
        MainPlayerFragment player = openPlayer();
        // Options, then speed, then 1.5x; the player's speed, the session's playback-state speed
        // and the label must all agree.
        player.optionsLayout.performClick();
        main.bottomSheet.findViewById(R.id.laySpeed).performClick();
        main.bottomSheet.findViewById(R.id.txtSpeed_1_5).performClick();

        assertEquals(1.5f, player().getPlaybackParameters().speed, 0);
        assertEquals(1.5f, service.mediaSession.getController().getPlaybackState().getPlaybackSpeed(), 0);
        assertEquals("1.5x", player.speedText.getText().toString());
    }

    @Test
    public void sleepTimerPausesPlaybackWhenItRunsOut() {
        tapSong("one");
        MainPlayerFragment player = openPlayer();
        player.setTimerLayout.performClick();
        main.bottomSheet.findViewById(R.id.lay15Min).performClick();
        // Jumps the main looper 15 minutes minus 2 s, then plays 300 ms: less than 2 s is left, so
        // the song still plays and the countdown shows. Two more seconds pass the end, so playback
        // pauses.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15 * 60 - 2));
        AppRun.play(300);
        assertTrue(player().isPlaying());
        assertEquals(View.VISIBLE, player.sleepTimeText.getVisibility());
        AppRun.play(2000);
        assertFalse(player().isPlaying());

        tapSong("two");
        AppRun.play(1000);
        // After 1 s of the 10 000 ms song, left is about 9000 ms. "Stop after track" must set the
        // timer to that time within 50 ms, and playback must stop within a second after it runs
        // out.
        long left = 10000 - player().getCurrentPosition();
        long from = SystemClock.elapsedRealtime();
        player.setTimerLayout.performClick();
        main.bottomSheet.findViewById(R.id.layStopAfterTrack).performClick();
        assertEquals(left, service.timerDuration, 50);
        AppRun.playUntil(() -> !player().isPlaying());
        long ranFor = SystemClock.elapsedRealtime() - from;
        assertTrue(ranFor >= left && ranFor < left + 1000);
    }

    @Test
    public void aSongThatStartsIsStoredAsRecentlyPlayed() {
        tapSong("two");
        tapSong("three");

        HashMap<Integer, MusicModel> recent = main.prefsManager.getRecentlyPlayed();
        MusicModel two = recent.values().stream().filter(m -> m.getMusicTitle().equals("two")).findFirst().get();
        MusicModel three = recent.values().stream().filter(m -> m.getMusicTitle().equals("three")).findFirst().get();
        // The song that started later is stored with the higher index value.
        assertTrue(three.getIndexValue() > two.getIndexValue());
        PlayListFragment playlists = main.getPlaylistFragment();
        // Index 1 of the playlist list is the Recently Played built-in, which follows All and
        // comes before Favorite, and it holds both songs.
        assertEquals(2, playlists.playLists.get(1).getPlayListSongsHashMapList().size());

        // Opened again, the main screen leads with the Recent tab, latest first.
        BusinessActivity again = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        AppRun.settle();
        SubDataSongFragment recentTab = (SubDataSongFragment) again.pagerAdapter.getItem(0);
        assertEquals(Arrays.asList("three", "two"), AppRun.titles(recentTab.songList));
    }

    @Test
    public void serviceStartsAndBindsFromTheMainScreenAndStopsOnlyWhenIdle() {
        tapSong("one");
        // Tapping a song started the service, and the activity bound to it and registered its
        // player callback with it.
        assertEquals(MusicPlayService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(service, main.musicService);
        assertEquals(main.playerCallback, service.uiCallback);

        // Removing the task while music plays must keep the service running.
        service.onTaskRemoved(null);
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(player().isPlaying());

        main.pauseButton.performClick();
        // The loader runs on its own thread: the player is idle once it has also finished loading.
        AppRun.playUntil(MusicPlayService::isIdle);
        // Once the player is idle, the same call makes the service stop itself.
        service.onTaskRemoved(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
