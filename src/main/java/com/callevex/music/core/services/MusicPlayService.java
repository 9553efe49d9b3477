/*
 * Runs music playback as an Android service. It owns one ExoPlayer, a MediaSessionCompat and a
 * foreground media notification, plus an in-memory playlist whose index i always names the
 * player's media item i. A bound client reaches the instance through LocalBinder and loads tracks
 * with playMusicList, playNewMusic, playSingleMusic or the insert methods. Notification buttons
 * and media-session buttons both end in one BroadcastReceiver's action switch. Player events and
 * control actions converge on updateNotification, which refreshes session metadata, playback state
 * and the notification, then reports back through uiCallback. Stopping clears the queue, drops the
 * notification and stops the service; onDestroy also releases the player and session and clears
 * the static player.
 */
package com.callevex.music.core.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.model.ShuffleOrder;

import app.timer.ProgressCountDownTimer;

import app.util.MusicRepository;
import app.util.UiUtils;

import app.model.MusicModel;

/**
 * Implements Player.Listener so that track transitions and play/pause changes come back into the
 * service. The listener is detached during each notification refresh and during clearPlaylist, and
 * reattached only at the end of updateNotification.
 */
public class MusicPlayService extends Service implements Player.Listener {

    /**
     * Static so isIdle can read it without an instance. releasePlayer sets it to null, so later
     * calls need initPlayer first. updateNotification does that; other entry points use it
     * directly.
     */
    public static ExoPlayer sharedPlayer;
    /**
     * Created lazily by initPlayer and set to null by releasePlayer. Creation can fail and leave
     * it null, so updateNotification checks it before pushing metadata.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Built once by initPlayer and reused for every refresh. That reuse is why updateNotification
     * calls clearActions before adding the buttons again.
     */
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Only cancelled and cleared here, through cancelSleepTimer. Both stopPlayback and the
     * action_stop branch call it, so any stop also ends a running sleep timer.
     */
    public ProgressCountDownTimer countDownTimer;
    /**
     * The chosen sleep-timer setting in ms (-1: end of the current track, 0: off); the timer
     * sheet highlights its row from it.
     */
    public long timerDuration;
    public final String TAG = "MusicPlayService";

    /**
     * The last notification that updateNotification built. onStartCommand reuses it to re-enter
     * the foreground state without rebuilding anything.
     */
    public Notification foregroundNotification;
    /**
     * Obtained lazily by ensureNotificationManager, which also creates the notification channel.
     * releasePlayer sets it to null, so the next ensure call creates the channel again.
     */
    public NotificationManager notificationManager;

    /**
     * 5 is list loop, 6 is single loop and 7 is random play; changePlayMode cycles 5 to 6 to 7 to
     * 5. clearPlaylist resets it to 5, so playMusicList sets it only after clearing.
     */
    public int playMode;
    /**
     * Shared by every media source built in this class. It must be non-null before a source is
     * built; releasePlayer clears it and initPlayer rebuilds it.
     */
    public DefaultDataSource.Factory dataSourceFactory;
    /**
     * The single dispatch point for control actions; the media session callbacks call its
     * onReceive directly.
     */
    public BroadcastReceiver notificationReceiver;
    /**
     * Every onBind returns this same instance.
     */
    public final LocalBinder binder = new LocalBinder();
    /**
     * All use request code 0, but each wraps an Intent with a different action. Intents that
     * differ by action give distinct PendingIntents, so the buttons do not overwrite one another.
     */
    public PendingIntent previousIntent, playIntent, pauseIntent, nextIntent, stopPendingIntent,openPlayerIntent;

    /**
     * Kept in step with the player's media items: every add or insert here is mirrored by
     * addMediaSources at the same index.
     */
    public final List<MusicModel> playlist = new ArrayList<>();
    /**
     * Non-null only in random-play mode. The insert methods also insert into it, so shuffle
     * positions stay aligned with the grown queue.
     */
    public ShuffleOrder shuffleOrder = null;

    /**
     * The model shown by the last refresh. It is compared by reference, so refreshing the same
     * object keeps the same fallback icon.
     */
    public MusicModel currentMusic;
    /**
     * May be null while no screen is bound. Most call sites check for null, but the last call in
     * updateNotification does not.
     */
    public PlayerUiCallback uiCallback;
    /**
     * Reused across refreshes; the actions set once in initPlayer decide which session buttons are
     * enabled.
     */
    public PlaybackStateCompat.Builder playbackStateBuilder;
    /**
     * Speed as text ending in "x". Callers parse it by dropping the last character, so "1.25x"
     * becomes 1.25f; the value must keep that suffix.
     */
    public String playbackSpeed = "1.0x";


    // =========================================================================
    // Inner Classes & Interfaces
    // =========================================================================
    public class LocalBinder extends Binder {
        /**
         * Lets a bound client call service methods directly on the instance.
         */
        public final MusicPlayService service = MusicPlayService.this;
    }

    /**
     * The bound screen's view of the player; BusinessActivity implements it.
     */
    public interface PlayerUiCallback {
        // The player was stopped or closed; musicModel is the stopped track, or null.
        void onPlayerClosed(MusicModel musicModel);

        // Play state or track changed. onlyUpdateUi is true for refreshes that only mirror the
        // player (onIsPlayingChanged), so they do not count as a new play.
        void onViewUpdate(boolean playing, boolean onlyUpdateUi, MusicModel data);

        void onMusicCleared();

        // Sleep timer: time left, or -1 for end of track; stopPlayback marks the timer's end.
        void onTimerUpdate(long totalDurationMillis, boolean stopPlayback);

        // The queue was replaced or grew.
        void onPlaylistUpdated();

        // playMode changed.
        void onPlayModeChanged();
    }

    // =========================================================================
    // Service Lifecycle
    // =========================================================================

    @Override
    public IBinder onBind(Intent intent) {
        // Binding never creates a second service; every client shares this instance and its
        // playlist.
        return binder;
    }

    @Override
    public void onCreate() {
        // Order matters here: the notification manager and channel come first, then the
        // PendingIntents, then the player, because initPlayer builds the notification on that
        // channel.
        super.onCreate();
        ensureNotificationManager();
        // Starts in list-loop mode, which matches the REPEAT_MODE_ALL that is set on the player a
        // few lines below.
        playMode = 5;

        // Broadcast Intents for Notification Actions
        Intent previousIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_previous");
        // Each button gets its own action string; the same strings appear as the
        // notification_actions extra handled by the receiver below.
        Intent playIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_play");
        Intent pauseIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_pause");
        Intent nextIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_next");
        Intent stopIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_stop");

        // Create PendingIntents for each action
        previousIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, previousIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        // From Android S every PendingIntent must state its mutability, so FLAG_MUTABLE is added
        // there; older versions accept FLAG_UPDATE_CURRENT alone.
        playIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, playIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        pauseIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, pauseIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        nextIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, nextIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        stopPendingIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, stopIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent;
        intent = new Intent(MusicPlayService.this, BusinessActivity.class);
        // The open_player extra asks the activity to show the player screen. CLEAR_TASK together
        // with NEW_TASK starts the activity in a fresh task.
        intent.putExtra("open_player", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        openPlayerIntent = PendingIntent.getActivity(MusicPlayService.this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);


        // Must run before the next statements, because they dereference sharedPlayer.
        initPlayer();

        // Set the player's audio attributes with audio focus handling:
        // content type music, no flags, usage media, capture allowed by all
        AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setFlags(0).setUsage(C.USAGE_MEDIA).setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_ALL).build();
        // Passing true lets ExoPlayer request and give up audio focus itself, pausing for calls or
        // other audio.
        sharedPlayer.setAudioAttributes(audioAttributes, true);

        // Repeat all
        sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);

        // Reads the action from the notification_actions extra rather than from the Intent action,
        // because every sender uses the same media_notification action.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("notification_actions");
                Log.i(TAG, "onReceive: action :- " + action);
                // A missing extra is ignored, so a stray media_notification broadcast has no
                // effect.
                if (action == null) {
                    return;
                }

                switch (action) {
                    case "action_play":
                        // Play resumes only while the player index points inside the playlist;
                        // updateCurrentMusic then refreshes the notification with playing state.
                        // With no valid track the service shuts down instead.
                        if (isCurrentIndexValid()) {
                            updateCurrentMusic(true,false);
                        } else {
                            stopPlayback(false);
                        }
                        break;

                    case "action_pause":
                        // Same guard as play. Passing false pauses the player and redraws the
                        // notification with the Play button.
                        if (isCurrentIndexValid()) {
                            updateCurrentMusic(false,false);
                        }else {
                            stopPlayback(false);
                        }
                        break;

                    // If the position is within getMaxSeekToPreviousPosition (3000 ms unless
                    // configured otherwise), it goes to the previous item; otherwise it restarts
                    // the current one. Example: at 2 s it goes back a track, at 10 s it seeks to
                    // 0.
                    case "action_previous":
                        if (sharedPlayer != null) {
                            Player currentPlayer = sharedPlayer;
                            // With an empty timeline or an ad playing there is nothing to
                            // navigate. The return leaves onReceive early, with the same effect as
                            // break.
                            if (currentPlayer.getCurrentTimeline().isEmpty() || currentPlayer.isPlayingAd()) {
                                return;
                            }
                            boolean isSeekable = currentPlayer.hasPreviousMediaItem();
                            // A live item that cannot be seeked cannot be restarted, so the only
                            // option is moving to the previous item.
                            if (currentPlayer.isCurrentMediaItemLive() && !currentPlayer.isCurrentMediaItemSeekable()) {
                                if (isSeekable) {
                                    int prevWindowIndex = currentPlayer.getPreviousMediaItemIndex();
                                    if (prevWindowIndex != -1) {
                                        // getPreviousMediaItemIndex follows the repeat and shuffle
                                        // modes, so with REPEAT_MODE_ALL, Previous on the first
                                        // item wraps to the last. C.TIME_UNSET seeks to the item's
                                        // default position.
                                        currentPlayer.seekTo(prevWindowIndex, C.TIME_UNSET);
                                    }
                                }
                            } else if (isSeekable && currentPlayer.getCurrentPosition() <= currentPlayer.getMaxSeekToPreviousPosition()) {
                                int prevWindowIndex = currentPlayer.getPreviousMediaItemIndex();
                                if (prevWindowIndex != -1) {
                                    currentPlayer.seekTo(prevWindowIndex, C.TIME_UNSET);
                                }
                            } else {
                                currentPlayer.seekTo(0L);
                            }
                        }
                        break;

                    case "action_next":
                        // The next index follows the shuffle order and repeat-all wrap. In
                        // single-loop mode the player navigates as if repeat were off, so Next on
                        // the last track does nothing.
                        if (sharedPlayer != null) {
                            Player currentPlayer = sharedPlayer;
                            if (currentPlayer.getCurrentTimeline().isEmpty() || currentPlayer.isPlayingAd()) {
                                return;
                            }
                            if (currentPlayer.hasNextMediaItem()) {
                                int nextWindowIndex = currentPlayer.getNextMediaItemIndex();
                                if (nextWindowIndex != -1) {
                                    currentPlayer.seekTo(nextWindowIndex, C.TIME_UNSET);
                                }
                            } else if (currentPlayer.isCurrentMediaItemLive() && currentPlayer.isCurrentMediaItemDynamic()) {
                                // For a live, dynamic item with no next item, seeking the current
                                // index to its default position jumps to the live edge.
                                currentPlayer.seekTo(currentPlayer.getCurrentMediaItemIndex(), C.TIME_UNSET);
                            }
                        }
                        break;

                    case "action_stop":
                        // Tells the screen which track was playing before the queue is cleared.
                        // isCurrentIndexValid guarantees that sharedPlayer is non-null and the
                        // index is inside the playlist.
                        PlayerUiCallback playerUiCallback = uiCallback;
                        MusicModel updatedMusic = null;
                        if(playerUiCallback != null){
                            if (isCurrentIndexValid()) {
                               updatedMusic = playlist.get(sharedPlayer.getCurrentMediaItemIndex());
                            }
                            uiCallback.onPlayerClosed(updatedMusic);
                        }
                        if (sharedPlayer != null) {
                            // The listener is removed before pausing so that the resulting
                            // onIsPlayingChanged does not run updateNotification and post the
                            // notification again while the service is shutting down.
                            sharedPlayer.removeListener(MusicPlayService.this);
                            if (sharedPlayer.isPlaying()) {
                                sharedPlayer.setPlayWhenReady(false);
                            }
                        }
                        // Teardown order: timer, queue, notification, foreground state, then the
                        // service. clearPlaylist also resets playMode to 5.
                        cancelSleepTimer();
                        clearPlaylist();
                        if (notificationManager != null) {
                            // Id 1 is the same id used by startForeground and notify in this
                            // class.
                            notificationManager.cancel(1);
                        }
                        // Remove the foreground state and stop the service
                        stopForeground(true);
                        stopSelf();
                        break;
                    case "action_stop_process":
                      // Unlike action_stop, this path tells the UI closed with null and relies on
                      // clearPlaylist to pause the player.
                      stopPlayback(false);
                        break;
                }
            }
        };

        // The flag form of registerReceiver exists from API 33. Registering not exported means
        // broadcasts from other apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(notificationReceiver, new IntentFilter("media_notification"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, new IntentFilter("media_notification"));
        }
    }

    /**
     * Idempotent: each part is built only when missing. onCreate uses it for the first setup, and
     * updateNotification calls it to rebuild whatever releasePlayer set to null.
     */
    public final void initPlayer() {
        ensureNotificationManager();
        if (mediaSession == null) {
            try {
                // Session creation is wrapped so that a failure leaves mediaSession null instead
                // of crashing the service; the null checks below and in updateNotification cover
                // that case.
                mediaSession = new MediaSessionCompat(MusicPlayService.this, "MusicPlayService");
            } catch (Exception e) {
                Log.i(TAG, "onCreate: e :- " + e.getMessage());
            }
            if (mediaSession != null) {
                mediaSession.setActive(true);
                // Each transport callback feeds the same action strings into the receiver's
                // switch, so headset, lock-screen and notification buttons behave the same way.
                // The call is synchronous; broadcasting is only a fallback for when the receiver
                // is gone.
                mediaSession.setCallback(new MediaSessionCompat.Callback() {
                    @Override
                    public void onStop() {
                        Log.i(TAG, "onStop: ");
                        // notificationReceiver is null only after releasePlayer; the fallback
                        // broadcast has no receiver registered from this class at that point.
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_stop"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_stop"));
                        }
                    }

                    @Override
                    public void onPlay() {
                        Log.i(TAG, "onPlay: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_play"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_play"));
                        }
                    }

                    @Override
                    public void onPause() {
                        Log.i(TAG, "onPause: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_pause"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_pause"));
                        }
                    }

                    @Override
                    public void onSkipToNext() {
                        Log.i(TAG, "onSkipToNext: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_next"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_next"));
                        }
                    }

                    @Override
                    public void onSkipToPrevious() {
                        Log.i(TAG, "onSkipToPrevious: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_previous"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_previous"));
                        }
                    }

                    // Seeking bypasses the receiver and works on the current item only, with pos
                    // in milliseconds.
                    @Override
                    public void onSeekTo(long pos) {
                        Log.i(TAG, "onSeekTo: pos :- " + pos);
                        if (sharedPlayer != null) {
                            Player player = sharedPlayer;
                            // The explicit item index keeps the seek inside the current track
                            // instead of using a window-relative position.
                            player.seekTo(player.getCurrentMediaItemIndex(), pos);
                        }
                    }
                }, null);
            }
        }
        // The action mask decides which buttons controllers show; seek is included so a progress
        // bar can be dragged.
        if (playbackStateBuilder == null) {
            playbackStateBuilder = new PlaybackStateCompat.Builder();
            playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_STOP | PlaybackStateCompat.ACTION_PAUSE
                    | PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                    | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SEEK_TO);
        }
        // Uses the ForegroundServiceChannel created by ensureNotificationManager, which runs at
        // the top of this method.
        if (notificationBuilder == null) {
            // Set up the main configuration for the foreground notification
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
            // DEFAULT_ALL is set here, but sound is cleared next, and updateNotification masks out
            // sound and vibration defaults again on each built notification.
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setShowWhen(false);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            // No sound for this notification
            builder.setSound(null);
            notificationBuilder = builder;
        }

        if (dataSourceFactory == null) {
            // Created with this context so that content URIs and file paths from the playlist can
            // both be opened.
            dataSourceFactory = new DefaultDataSource.Factory(this);
        }

        if (sharedPlayer == null) {
            // The player is static and shared, so it is built only when no instance exists.
            ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
            // The builder may only be used once
            sharedPlayer = builder.build();
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Passing true means the service is torn down only if nothing is playing or loading, so
        // swiping the app away keeps audio running. The sleep timer and the UI close callback
        // still fire either way.
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved: ");
        stopPlayback(true);
    }

    @Override
    public void onDestroy() {
        // All cleanup is delegated to releasePlayer, which also covers the case where a stop was
        // already done.
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        releasePlayer();
    }

    /**
     * stopPlayback(true) runs first so an idle player is cleared and the notification removed
     * before the session and player are released.
     */
    private void releasePlayer() {
        Log.i(TAG, "releasePlayer: ");
        stopPlayback(true);
        if (mediaSession != null) {
            if (playbackStateBuilder != null) {
                // Speed text such as "1.0x" without the trailing "x"
                float playbackSpeedFloat = Float.parseFloat(playbackSpeed.substring(0, playbackSpeed.length() - 1));
                // Set the state to "stopped" and reset position
                playbackStateBuilder.setState(PlaybackStateCompat.STATE_STOPPED, -1L, playbackSpeedFloat);
                // Marks the session as stopped before it is deactivated, so controllers do not
                // keep showing a playing state.
                mediaSession.setPlaybackState(playbackStateBuilder.build());
            }
            mediaSession.setActive(false);
            mediaSession.release();
        }
        // Setting these to null lets a later initPlayer rebuild a fresh session, state builder and
        // data source factory.
        playbackStateBuilder = null;
        mediaSession = null;
        dataSourceFactory = null;
        if (sharedPlayer != null) {
            sharedPlayer.release();
        }
        // Cleared so isIdle sees no player, and so initPlayer builds a new one if this process
        // starts the service again.
        sharedPlayer = null;
        // unregisterReceiver throws if the receiver is not registered; the exception is ignored so
        // release always finishes.
        try {
            if (notificationReceiver != null) {
                unregisterReceiver(notificationReceiver);
            }
        } catch (Exception ignored) {
        }
        // Both are set to null, so a later ensureNotificationManager recreates the channel and the
        // media session callbacks fall back to broadcasting.
        notificationManager = null;
        notificationReceiver = null;
    }

    /**
     * Returns true when there is no player, when it has no items, or when it is neither playing
     * nor loading. Example: a paused queue that is still buffering returns false.
     */
    public static boolean isIdle() {
        if (sharedPlayer != null && sharedPlayer.getMediaItemCount() > 0) {
            if (!sharedPlayer.isPlaying()) {
                if (!sharedPlayer.isLoading()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Requires sharedPlayer to be non-null. Each step sets both repeat and shuffle so the player
     * never keeps a setting from the previous mode.
     */
    public void changePlayMode() {
        String modeMsg = "";
        switch (playMode) {
            case 5:
                playMode = 6;
                modeMsg = "single loop";
                // Repeat one
                sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                sharedPlayer.setShuffleModeEnabled(false);
                break;
            case 6:
                playMode = 7;
                modeMsg = "random play";
                // Repeat all
                sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                sharedPlayer.setShuffleModeEnabled(true);
                // A fresh ShuffleOrder is built over the current item count and playlist and is
                // also kept in the field, so the insert methods can extend it later.
                sharedPlayer.setShuffleOrder(shuffleOrder = new ShuffleOrder(sharedPlayer.getMediaItemCount(), new Random(), playlist));
                break;
            case 7:
                playMode = 5;
                modeMsg = "list loop";
                // Repeat all
                sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                sharedPlayer.setShuffleModeEnabled(false);
                // Leaving random mode drops the shuffle order so the insert methods stop updating
                // it.
                shuffleOrder = null;
                break;
        }
        Log.i(TAG, "changePlayMode: new currentPlayingMode :- " + playMode);
        if (uiCallback != null) {
            uiCallback.onPlayModeChanged();
        }
        // For a playMode outside 5 to 7 no branch runs: the mode stays the same, no toast is
        // shown, but the UI callback still fires.
        if (!modeMsg.isEmpty()) {
            UiUtils.showToast(this, getString(R.string.repeat_mode_msg, modeMsg));
        }
    }

    /**
     * When a queue already exists, only the chosen track is played, yet the original position is
     * still passed on. Example: 10 tracks, position 4: the new queue is that one track, and
     * setUpForRepeatMode falls back to index 0, which is that track. position must be a valid
     * index of audioList in that case.
     */
    public void playNewMusic(List<MusicModel> audioList, int position) {
        // This is a convenience wrapper. It assumes that if the service is not
        // already active, a new playlist should be started.
        List<MusicModel> musicList = new ArrayList<>();
        Log.i(TAG, "playNewMusic: size :- " + playlist.size());
        Log.i(TAG, "playNewMusic: music size :- " + audioList.size());
        if (playlist.size() > 0) {
            musicList.add(audioList.get(position));
        } else {
            musicList.addAll(audioList);
        }
        playMusicList(musicList, position, playMode);
    }

    /**
     * Replaces the whole queue. The current playMode is ignored; musicPlayingMode is applied after
     * clearPlaylist resets the field to 5.
     */
    public void playMusicList(List<MusicModel> playingMusicList, int position, int musicPlayingMode) {
        Log.i(TAG, "playMusic: position :- " + position + " playMode :- " + musicPlayingMode);
        Log.i(TAG, "playMusic: playingMusicList :- " + playingMusicList.size());

        // Clear and stop previous playback
        clearPlaylist();

        // Clear and ensure playlist is updated
        playlist.clear();
        playlist.addAll(playingMusicList);

        // Set the new playback mode
        playMode = musicPlayingMode;
        if (uiCallback != null) {
            // The UI is told after the playlist is filled and before the player has the sources,
            // so it can read the new list at once.
            uiCallback.onPlaylistUpdated();
        }

        List<MediaSource> mediaSourceList = new ArrayList<>();
        // One progressive source per track, all reading through the shared dataSourceFactory,
        // which must not be null here.
        for (MusicModel musicModel : playlist) {
            // Create media items and media sources
            MediaItem mediaItem = MediaItem.fromUri(musicModel.getMusicFilePath());
            DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
            DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
            DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
            mediaSourceList.add(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem));
        }

        Log.i(TAG, "playMusic: mediaSourceList.size :- " + mediaSourceList.size());
        // Set before adding and preparing so playback starts as soon as the first item is ready.
        sharedPlayer.setPlayWhenReady(true);

        // Append the sources to the player
        // Inserts at the player's current item count, which is 0 after clearPlaylist, so player
        // indices match playlist indices.
        sharedPlayer.addMediaSources(sharedPlayer.getMediaItemCount(), mediaSourceList);

        // Configure ExoPlayer for the user-selected play mode
        setUpForRepeatMode(position);

        // Prepare the player
        sharedPlayer.prepare();
        // The seek above sets the current index that updateCurrentMusic reads. It also reattaches
        // the listener that clearPlaylist removed.
        updateCurrentMusic(true,false);
    }

    /**
     * In random mode the position argument is ignored and playback starts at the first shuffled
     * index. In the other modes the position is used when in range, and index 0 otherwise.
     */
    private void setUpForRepeatMode(int position) {
        Log.i(TAG, "setUpForRepeatMode: currentPlayingMode :- " + playMode);
        // The playMode integer is either 5 (list loop), 6 (single loop), or 7 (random play).
        switch (playMode) {
            case 6: // single loop
                sharedPlayer.setShuffleModeEnabled(false);
                // Repeat one
                sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
                shuffleOrder = null;
                break;

            case 7: // random play
                int shuffleOrderSize = sharedPlayer.getMediaItemCount();
                shuffleOrder = new ShuffleOrder(shuffleOrderSize, new Random(), playlist);
                sharedPlayer.setShuffleOrder(shuffleOrder);
                sharedPlayer.setShuffleModeEnabled(true);
                // Repeat all
                sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                break;

            // Any playMode other than 6 or 7 gets list-loop behaviour, but the playMode field
            // itself is left unchanged.
            default: // Covers list loop (case 5) and any other unexpected values
                sharedPlayer.setShuffleModeEnabled(false);
                // Repeat all
                sharedPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                shuffleOrder = null;
                break;
        }

        if (playMode == 7 && shuffleOrder != null && shuffleOrder.shuffled.length > 0) {
            int startPos = shuffleOrder.shuffled.length > 0 ? shuffleOrder.shuffled[0] : -1;
            // Bounds check: an index past the item count falls back to 0. Example: 10 items,
            // position 3 seeks to 3; position 12 or -1 seeks to 0.
            if (startPos >= 0 && sharedPlayer.getMediaItemCount() > startPos) {
                sharedPlayer.seekTo(startPos, C.TIME_UNSET);
            } else {
                sharedPlayer.seekTo(0, C.TIME_UNSET);
            }
        } else if (position >= 0 && sharedPlayer.getMediaItemCount() > position) {
            sharedPlayer.seekTo(position, C.TIME_UNSET);
        } else {
            sharedPlayer.seekTo(0, C.TIME_UNSET);
        }
    }

    /**
     * Replaces the queue with one track. clearPlaylist resets playMode to 5, and this method
     * leaves the player's repeat and shuffle settings as they were.
     */
    public void playSingleMusic(MusicModel musicModel) {
        Log.i(TAG, "playMusic: ");

        // Clear and stop previous playback
        clearPlaylist();

        // Clear and ensure playlist is updated
        playlist.clear();
        playlist.add(musicModel);

        if (uiCallback != null) {
            uiCallback.onPlaylistUpdated();
        }

        // Create media items and media sources
        MediaItem mediaItem = MediaItem.fromUri(musicModel.getMusicFilePath());
        DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem);

        Log.i(TAG, "playMusic: mediaSource.size :- " + mediaSource);

        // Replace all of the player's media sources with this single source
        sharedPlayer.setMediaSources(Collections.singletonList(mediaSource));

        sharedPlayer.setPlayWhenReady(true);
        sharedPlayer.prepare();
        // Passes the model directly instead of reading the player index, and reattaches the
        // listener removed by clearPlaylist.
        updateNotification(musicModel,true,false);
    }

    public boolean isCurrentIndexValid() {
        // Only the upper bound is checked against the playlist. Example: with 3 tracks, index 2 is
        // valid; with an empty playlist nothing is valid.
        boolean isValid = sharedPlayer != null && playlist.size() > 0 && playlist.size() > sharedPlayer.getCurrentMediaItemIndex();
        if (!isValid) {
            String logMsg = sharedPlayer != null ? "validateCurrentIndex: no music index :- " + sharedPlayer.getCurrentMediaItemIndex() + " size :- " + playlist.size() : "validateCurrentIndex: player Null";
            Log.i(TAG, logMsg);
        }
        return isValid;
    }

    public final void updateCurrentMusic(boolean playWhenReady,boolean onlyUpdateUI) {
        if (sharedPlayer != null) {
            int currentMusicIndex = sharedPlayer.getCurrentMediaItemIndex();
            // An index past the playlist yields null, which makes updateNotification stop playback
            // instead of showing a wrong track.
            MusicModel music = playlist.size() > 0 && playlist.size() > currentMusicIndex ? playlist.get(currentMusicIndex) : null;
            updateNotification(music,playWhenReady,onlyUpdateUI);
        }
    }

    /**
     * Fallback artwork for tracks without album art. With one entry the random branch below is
     * skipped and index 0 is always used.
     */
    public final int[] notificationIcons = new int[]{
            R.drawable.notification_bg_1
    };
    public final Random random = new Random();
    /**
     * Recycled at the end of every refresh, so each refresh decodes the art again.
     */
    public Bitmap albumArtBitmap = null;
    public Uri albumArtUri = null;
    /**
     * -1 means no fallback icon has been used yet.
     */
    public int lastIconIndex = -1;
    public long timestamp = 0L;
    /**
     * Central refresh for player state, album art, session metadata and the notification. With a
     * non-empty playlist it requires uiCallback to be non-null, since
     * the closing callback is made without a null check. A null musicModel or an empty playlist
     * stops playback and the service instead.
     */
    public final void updateNotification(MusicModel musicModel, boolean playWhenReady, boolean onlyUpdateUI) {
        Log.i(TAG, "updateSmallPlayerUI: isPlaying :- " + playWhenReady + " musicModel :- " + musicModel);

        // An empty playlist always shuts the service down, whatever musicModel is.
        if (playlist.size() > 0) {
            if (musicModel != null) {
                // Rebuilds the session, builders and player if releasePlayer cleared them, so the
                // code below can dereference them.
                initPlayer();
                // --- Update player state ---
                sharedPlayer.removeListener(MusicPlayService.this);
                boolean currentIsPlaying = sharedPlayer.isPlaying();

                // If the service wants to be playing but the player is paused, start it.
                if (playWhenReady && !currentIsPlaying) {
                    sharedPlayer.setPlayWhenReady(true);
                    sharedPlayer.setPlayWhenReady(true);
                }
                // If the service wants to be paused but the player is playing, pause it.
                else if (!playWhenReady && currentIsPlaying) {
                    sharedPlayer.setPlayWhenReady(false);
                }

                // Decoding uses ImageDecoder on Android P and later and the older MediaStore call
                // before that. If decoding fails, albumArtBitmap keeps its previous value, which
                // the last refresh already recycled.
                albumArtUri = MusicRepository.albumArtUri(MusicPlayService.this, musicModel.getAlbumID());
                if (albumArtUri != null) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ImageDecoder.Source source = ImageDecoder.createSource(getContentResolver(), albumArtUri);
                            albumArtBitmap = ImageDecoder.decodeBitmap(source);
                        } else {
                            albumArtBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), albumArtUri);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Catches both a missing image and the recycled bitmap left from the previous
                // refresh, and swaps in a fallback icon.
                if (albumArtBitmap == null || albumArtBitmap.isRecycled()) {
                    // The same model object keeps its last icon, so pausing and resuming one track
                    // does not change the artwork.
                    int newIconIndex = musicModel == currentMusic ? lastIconIndex : -1;

                    if (newIconIndex < 0 && notificationIcons.length > 1) {
                        // nextInt(length - 1 + 1) equals nextInt(length), so any icon index can be
                        // drawn. Redraws stop once the index differs from the last one, with at
                        // most length tries. Example: 3 icons, last 1: it keeps drawing until it
                        // gets 0 or 2.
                        newIconIndex = random.nextInt(notificationIcons.length - 1 + 1);
                        for (int i = 0; i < notificationIcons.length; i++) {
                            if (newIconIndex != lastIconIndex) {
                                break; // We found a new index, break the loop
                            }
                            // If the new index is the same as the last one, generate a new one
                            newIconIndex = random.nextInt(notificationIcons.length - 1 + 1);
                        }
                    } else if (newIconIndex < 0) {
                        newIconIndex = 0; // Default to the first icon
                    }

                    albumArtBitmap = BitmapFactory.decodeResource(MusicPlayService.this.getResources(), notificationIcons[newIconIndex]);
                    lastIconIndex = newIconIndex; // Store the index of the icon we just used
                }


                // Set only after the icon choice, because the comparison above needs the previous
                // model.
                this.currentMusic = musicModel;

                // The year text is parsed safely for the session metadata.
                long mediaYear = UiUtils.parseLongSafe(musicModel.getMusicYear());

                // Update PlaybackState
                playbackStateBuilder.setState(playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, sharedPlayer.getCurrentPosition(), Float.parseFloat(playbackSpeed.substring(0, playbackSpeed.length() - 1)));

                // Media style showing previous, play/pause and next in the compact view
                androidx.media.app.NotificationCompat.MediaStyle mediaStyle;
                // Metadata goes to the session only when one exists; without a session the
                // notification still uses the media style, just without a token.
                if (mediaSession != null) {
                    MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(musicModel.get_ID()));
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, musicModel.getArtist() != null ? musicModel.getArtist() : "");
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, musicModel.getArtist() != null ? musicModel.getArtist() : "");
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, musicModel.getAlbum() != null ? musicModel.getAlbum() : "");
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, musicModel.getMusicTitle());
                    metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, musicModel.getMusicTitle());
                    metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, musicModel.getMusicDuration() != null ? musicModel.getMusicDuration() : 0);
                    // The player index is 0-based while track numbers are 1-based, so index 0 is
                    // reported as track 1.
                    metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (sharedPlayer.getCurrentMediaItemIndex()) + 1);
                    metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_YEAR, mediaYear);
                    // Art is not put into the session metadata; the bitmap is used only as the
                    // notification's large icon.
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
                    metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, sharedPlayer.getMediaItemCount());
                    mediaSession.setMetadata(metadataBuilder.build());
                    mediaSession.setPlaybackState(playbackStateBuilder.build());
                    mediaSession.setActive(true);
                    mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                    // Indices 0, 1 and 2 refer to the first three actions added below: Previous,
                    // Play/Pause and Next. Changing the order of addAction changes the compact
                    // buttons.
                    mediaStyle.setShowActionsInCompactView(0, 1, 2);
                    mediaStyle.setMediaSession(mediaSession.getSessionToken());
                } else {
                    mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                    mediaStyle.setShowActionsInCompactView(0, 1, 2);
                }

                // --- Post all notification updates at once ---
                notificationBuilder.clearActions();
                notificationBuilder.setContentTitle(musicModel.getMusicTitle());
                notificationBuilder.setContentText(musicModel.getArtist());
                notificationBuilder.setSubText(musicModel.getAlbum());
                notificationBuilder.setStyle(mediaStyle);
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setLargeIcon(albumArtBitmap);
                // The icon shows the action the button performs: while playing, a Pause icon wired
                // to pauseIntent.
                int player_icon = playWhenReady ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play;

                // A single track still gets Previous and Next, with null intents, so the compact
                // indices 0 to 2 keep pointing at the same buttons.
                if (playlist.size() > 1) {
                    notificationBuilder.addAction(R.drawable.ic_notification_previous, "Previous", previousIntent).addAction(player_icon, playWhenReady ? "Pause" : "Play", playWhenReady ? pauseIntent : playIntent).addAction(R.drawable.ic_notification_foreward, "Next", nextIntent).addAction(R.drawable.ic_notification_close, "Stop", stopPendingIntent);
                } else {
                    // A single track: "Previous" and "Next" get no action
                    notificationBuilder.addAction(R.drawable.ic_notification_previous, "Previous", null).addAction(player_icon, playWhenReady ? "Pause" : "Play", playWhenReady ? pauseIntent : playIntent).addAction(R.drawable.ic_notification_foreward, "Next", null).addAction(R.drawable.ic_notification_close, "Stop", stopPendingIntent);
                }
// Tapping the notification body opens the player screen through openPlayerIntent.
notificationBuilder.setContentIntent(openPlayerIntent);
              Notification notification =   notificationBuilder.build();
              foregroundNotification =      notification;
                // Silent, as the channel that Android O and later use is created silent.
                foregroundNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                foregroundNotification.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                // Each refresh re-enters the foreground state with id 1. When paused,
                // stopForeground(false) leaves that state but keeps the notification shown.
                startForeground(1, foregroundNotification);
                if (!playWhenReady) {
                    // While paused, leave the foreground state but keep the notification
                    stopForeground(false);
                }


                // releasePlayer may have cleared the manager, so it is fetched again before
                // notify.
                ensureNotificationManager();
                notificationManager.notify(1, foregroundNotification);

                // Register this service as player listener again
                // Pairs with the removeListener call near the top of this method; both run on
                // every refresh, so keep them together.
                sharedPlayer.addListener(MusicPlayService.this);



                    // --- Recycle bitmap ---
                    if (albumArtBitmap != null && !albumArtBitmap.isRecycled()) {
                        // The notification has been built by this point. onStartCommand replaces a
                        // recycled large icon before reusing the notification.
                        albumArtBitmap.recycle();
                    }

            } else {
                Log.i(TAG, "updateSmallPlayerUI: stop");
                // A null model with a non-empty queue also shuts the service down.
                stopPlayback(false);
            }

            // Runs for both branches, including after stopPlayback when musicModel was null, with
            // onlyUpdateUI passed through unchanged.
            uiCallback.onViewUpdate( playWhenReady, onlyUpdateUI, musicModel);
        } else {
            stopPlayback(false);
        }
    }

    /**
     * Leaves the listener detached; the next updateNotification reattaches it. Pausing first keeps
     * the removal of items from reporting a playing state.
     */
    public final void clearPlaylist() {
        if (sharedPlayer != null) {
            sharedPlayer.removeListener(MusicPlayService.this);
            if (sharedPlayer.isPlaying()) {
                sharedPlayer.setPlayWhenReady(false);
            }
            try {
                if (sharedPlayer.getMediaItemCount() > 0) {
                    // Integer.MAX_VALUE as the end index is clamped by ExoPlayer to the item
                    // count, so this removes every item; any exception is logged and the playlist
                    // is still cleared.
                    sharedPlayer.removeMediaItems(0, Integer.MAX_VALUE);
                }
            } catch (Exception e) {
                Log.i(TAG, "clearMediaItem: e :- " + e.getMessage());
            }
        }
        // Resetting playMode here is why playMusicList must set its mode afterwards.
        playMode = 5;
        playlist.clear();
    }

    /**
     * With onlyIfIdle false it always tears down. With true it tears down only when isIdle holds.
     * The sleep timer is cancelled and the UI told closed in both cases.
     */
    public void stopPlayback(boolean onlyIfIdle) {
        cancelSleepTimer();
        if (uiCallback != null) {
            uiCallback.onPlayerClosed(null);
        }
        if (!onlyIfIdle || isIdle()) {
            clearPlaylist();

            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            stopForeground(true);
            // stopSelf ends a started service; a client still bound keeps it alive until it
            // unbinds.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureNotificationManager();
        // Re-enters the foreground with the last notification. A large icon that a refresh already
        // recycled is replaced with the first fallback icon so the notification can still be
        // posted.
        if (foregroundNotification != null) {
            if (foregroundNotification.largeIcon == null || foregroundNotification.largeIcon.isRecycled()) {
                foregroundNotification.largeIcon = BitmapFactory.decodeResource(getResources(), notificationIcons[0]);
            }
            startForeground(1, foregroundNotification);
        }
        // The system does not recreate the service after killing it, since the queue lives only in
        // memory.
        return START_NOT_STICKY;
    }

    /**
     * Creates the silent ForegroundServiceChannel on Android O and later whenever the manager is
     * fetched again. Creating a channel that already exists does not reset its settings.
     */
    public final void ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel serviceChannel = new NotificationChannel("ForegroundServiceChannel", "MusicPlayService", NotificationManager.IMPORTANCE_DEFAULT);
                serviceChannel.setSound(null, null); // Silent channel
                notificationManager.createNotificationChannel(serviceChannel);
            }
        }
    }

    public final void cancelSleepTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Always clears the field, even when no timer was running.
        countDownTimer = null;
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Log.i(TAG, "onIsPlayingChanged: isPlaying :- " + isPlaying);
        if (isCurrentIndexValid()) {
            // onlyUpdateUI is true so the screen treats this as a mirror of player state, not a
            // new play.
            updateCurrentMusic(isPlaying,true);
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Log.i(TAG, "onPositionDiscontinuity: oldPosition :- " + oldPosition + " newPosition :- " + newPosition + " reason :- " + reason);
        Log.i(TAG, "onPositionDiscontinuity: oldPosition :- " + oldPosition.mediaItemIndex);
        Log.i(TAG, "onPositionDiscontinuity: newPosition :- " + newPosition.mediaItemIndex);
        // Only a change of track matters; seeks within the same track are ignored.
        if (oldPosition.mediaItemIndex != newPosition.mediaItemIndex) {
            MusicModel musicModel = null;
            if (sharedPlayer != null && playlist.size() > 0) {
                // A new track has started, so update the UI and service notification.
                if (playlist.size() > newPosition.mediaItemIndex) {
                    musicModel =  playlist.get(newPosition.mediaItemIndex);
                }
            }
            // Only automatic advances and seeks refresh here. A null model stops the service;
            // otherwise playing is passed as true, so moving to another track resumes playback
            // even from pause.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION || reason == Player.DISCONTINUITY_REASON_SEEK) {
                updateNotification(musicModel,musicModel!=null ? true:false,false);

            }
        }
    }

    /**
     * Adds one track after the current one (isInsertNext) or at the end. With an empty queue it
     * plays playingMusicList as a new queue instead.
     */
    public void insertMusic(MusicModel musicModel,List<MusicModel> playingMusicList,boolean isInsertNext) {
        if (playlist.size() > 0) {
            if (playlist.size() > 0) {
                MusicModel currentMusic = null;
                // The track that stays current is used for the notification refresh after the
                // insert; index 0 is used if the player index is out of range.
                if (isCurrentIndexValid()) {
                    currentMusic = playlist.get(sharedPlayer.getCurrentMediaItemIndex());
                } else if (playlist.size() > 0) {
                    currentMusic = playlist.get(0);
                }
                if (currentMusic != null) {
                    // Create media items and media sources
                    MediaItem mediaItem = MediaItem.fromUri(musicModel.getMusicFilePath());
                    DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
                    DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem);

                    // Example with 5 tracks and current index 2: next gives index 3, so the track
                    // is inserted at 3. End gives 6, which is larger than the size 5, so it is
                    // appended.
                    int index = isInsertNext ? sharedPlayer.getCurrentMediaItemIndex() + 1 : sharedPlayer.getMediaItemCount() + 1;
                    Log.i(TAG, "bottomSheetClick: placeIndex :- " + index);
                    if (index > playlist.size()) {
                        playlist.add(musicModel);
                        // Appending uses the player's own item count, which equals the playlist
                        // size before the add, so both lists grow at the same index.
                        sharedPlayer.addMediaSources(sharedPlayer.getMediaItemCount(), Collections.singletonList(mediaSource));
                    } else {
                        playlist.add(index, musicModel);
                        sharedPlayer.addMediaSources(index, Collections.singletonList(mediaSource));
                    }
                    if (shuffleOrder != null) {
                        // The shuffle order is extended at the same spot. The min clamps the end
                        // case: with 6 tracks and index 6, it inserts at 5, the new last slot.
                        sharedPlayer.setShuffleOrder(shuffleOrder = (ShuffleOrder) shuffleOrder.cloneAndInsert(Math.min(index, playlist.size() - 1), 1));
                    }
                    sharedPlayer.setPlayWhenReady(true);
                    sharedPlayer.prepare();
                    if (uiCallback != null) {
                        uiCallback.onPlaylistUpdated();
                    }
                    // Refreshes for the unchanged current track with the player's real state; this
                    // also reattaches the listener.
                    updateNotification(currentMusic, sharedPlayer.isPlaying(),false);
                } else {
                    Log.i(TAG, "setUpBottomSheetDialog: temp NULL ");
                }
            } else {
                playSingleMusic(musicModel);
            }
        } else {
            insertMusicList(playingMusicList,isInsertNext);
        }

    }

    /**
     * List form of insertMusic: the same index rule, with every source inserted at one position.
     * With an empty queue it starts a new queue from musicModelList at position 0.
     */
    public void insertMusicList(List<MusicModel> musicModelList,boolean isInsertNext) {
        if (playlist.size() > 0) {

            MusicModel currentMusic = null;
            if (isCurrentIndexValid()) {
                currentMusic = playlist.get(sharedPlayer.getCurrentMediaItemIndex());
            } else if (playlist.size() > 0) {
                currentMusic = playlist.get(0);
            }
            if (currentMusic != null) {
                List<MediaSource> mediaSources = new ArrayList<>();
                // One source per model, in list order, so playlist.addAll and addMediaSources keep
                // the same index layout.
                for (MusicModel tempMusicModel : musicModelList) {
                    // Create media items and media sources
                    MediaItem mediaItem = MediaItem.fromUri(tempMusicModel.getMusicFilePath());
                    DefaultExtractorsFactory extractorFactory = new DefaultExtractorsFactory();
                    DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
                    DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                    mediaSources.add(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem));
                }

                int index = isInsertNext ? sharedPlayer.getCurrentMediaItemIndex() + 1 : sharedPlayer.getMediaItemCount() + 1;
                Log.i(TAG, "bottomSheetClick: placeIndex :- " + index);
                // End inserts always take this branch, since the item count plus 1 is larger than
                // the playlist size.
                if (index > playlist.size()) {
                    playlist.addAll(musicModelList);

                    sharedPlayer.addMediaSources(sharedPlayer.getMediaItemCount(), mediaSources);
                } else {
                    playlist.addAll(index, musicModelList);
                    sharedPlayer.addMediaSources(index, mediaSources);
                }
                if (shuffleOrder != null) {
                    // The clamp gives the first slot of the new block. Example: 5 tracks plus 3
                    // appended: index 6, size 8, so min(6, 5) = 5, and 3 slots are inserted at 5.
                    // Next after index 1: min(2, 5) = 2.
                    sharedPlayer.setShuffleOrder(shuffleOrder = (ShuffleOrder) shuffleOrder.cloneAndInsert(Math.min(index, playlist.size() - mediaSources.size()), mediaSources.size()));
                }
                sharedPlayer.setPlayWhenReady(true);
                sharedPlayer.prepare();
                if (uiCallback != null) {
                    uiCallback.onPlaylistUpdated();
                }
                // Refreshes for the track that was current before the insert, which the insert
                // does not move when it lands after it.
                updateNotification(currentMusic, sharedPlayer.isPlaying(),false);
            } else {
                Log.i(TAG, "setUpBottomSheetDialog: temp NULL ");
            }
        } else {
            // Uses the current playMode, so a random-play setting carries over into the new queue.
            playMusicList(musicModelList,0, playMode);
        }

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        // Only defers to the interface default; no service state changes here.
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

}
