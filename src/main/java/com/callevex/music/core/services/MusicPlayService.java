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
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import c0.k_2;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.BusinessActivity.BusinessActivityUiCallback;

import i6.p_2;

import j6.c0_2;
import j6.m_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.model.ShuffleOrder;

import s5.d0_2;
import s5.r_2;
import s5.y_2;

import t4.c2_2;
import t4.f1_2;
import t4.h0_2;
import t4.k0_2;
import t4.k1_2;
import t4.m1_2;
import t4.q1_2;
import t4.r0_2;
import t4.u_2;
import t4.v0_2;
import t4.y1_2;

import timer.ProgressCountDownTimer;

import utils.CommonUtils;
import utils.MediaUtils;

import x4.i_2;

import y4.g_2;

import app.model.MusicModel;

/**
 * Foreground music service. It owns playlist and keeps it index-aligned with the items in
 * sharedPlayer: every add, insert and clear changes both, and the player's current index is used
 * directly as a playlist index. Notification buttons and media session controls feed one receiver.
 */
public class MusicPlayService extends Service implements m1_2.e_2 {

    /**
     * Static so isIdle can read it without an instance. releasePlayer sets it to null, so later
     * calls need initPlayer first. updateNotification does that; other entry points cast it
     * directly.
     */
    public static u_2 sharedPlayer;
    public MediaSessionCompat mediaSession;
    public k_2.c_2 notificationBuilder;
    public ProgressCountDownTimer countDownTimer;
    public final String TAG = "MusicPlayService";

    public Notification foregroundNotification;
    public NotificationManager notificationManager;

    /**
     * Reset to 5 by onCreate and clearPlaylist; the allowed values are listed in
     * setUpForRepeatMode.
     */
    public int playMode;
    public p_2.a_2 dataSourceFactory;
    public BroadcastReceiver notificationReceiver;
    public final LocalBinder binder = new LocalBinder();
    public PendingIntent previousIntent, playIntent, pauseIntent, nextIntent, stopPendingIntent,openPlayerIntent;

    public final List<MusicModel> playlist = new ArrayList<>();
    public ShuffleOrder shuffleOrder = null;

    public MusicModel currentMusic;
    public PlayerUiCallback uiCallback;
    public PlaybackStateCompat.d_2 playbackStateBuilder;
    /**
     * Parsed by dropping the last character, so it must keep a one-character suffix. "1.0x" gives
     * 1.0, while "1.5" would become "1." and parse as 1.0. It needs at least one character.
     */
    public String playbackSpeed = "1.0x";


    // =========================================================================
    // Inner Classes & Interfaces
    // =========================================================================
    public class LocalBinder extends Binder {
    }

    /**
     * Has no members. Every use casts it to BusinessActivityUiCallback, so any other
     * implementation fails with ClassCastException.
     */
    public interface PlayerUiCallback {
    }

    // =========================================================================
    // Service Lifecycle
    // =========================================================================

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ensureNotificationManager();
        // Starts in list-loop mode; the repeat-all call below matches it.
        playMode = 5;

        // Broadcast Intents for Notification Actions
        Intent previousIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_previous");
        Intent playIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_play");
        Intent pauseIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_pause");
        Intent nextIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_next");
        Intent stopIntentIntent = new Intent(MusicPlayService.this, NotificationActionService.class).setAction("action_stop");

        // Create PendingIntents for each action
        previousIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, previousIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        playIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, playIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        pauseIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, pauseIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        nextIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, nextIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        stopPendingIntent = PendingIntent.getBroadcast(MusicPlayService.this, 0, stopIntentIntent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent;
        intent = new Intent(MusicPlayService.this, BusinessActivity.class);
        intent.putExtra("open_player", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // CLEAR_TASK with NEW_TASK discards the existing task, so tapping the notification starts
        // BusinessActivity afresh.
        openPlayerIntent = PendingIntent.getActivity(MusicPlayService.this, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);


        // Must precede the block below, which casts sharedPlayer and would fail on null.
        initPlayer();

        // Set the player's audio attributes with audio focus handling:
        // content type music, no flags, usage media, capture allowed by all
        v4.e_2 audioAttributes = new v4.e_2(2, 0, 1, 1, null);
        y1_2 player = (y1_2) sharedPlayer;
        player.P();
        if (!c0_2.a(player.u, audioAttributes)) {
            player.u = audioAttributes;
            player.J(1, 3, audioAttributes);
            player.j.c(c0_2.u(1));
            player.h.P(audioAttributes);
            for (m1_2.e_2 listener : player.g) {
                listener.P(audioAttributes);
            }
        }
        player.i.c(audioAttributes);
        boolean playWhenReady = player.h();
        int focusState = player.i.e(playWhenReady, player.I());
        player.O(playWhenReady, focusState, y1_2.F(playWhenReady, focusState));

        // Repeat all
        ((y1_2) sharedPlayer).K(2);

        // Handles the media_notification broadcast and is also called directly by the session
        // callbacks in initPlayer, so transport controls and notification actions share this code.
        // The action comes from the notification_actions extra; without it nothing happens.
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getStringExtra("notification_actions");
                Log.i(TAG, "onReceive: action :- " + action);
                if (action == null) {
                    return;
                }

                switch (action) {
                    case "action_play":
                        // An index outside playlist cannot be played or paused, so the service is
                        // stopped instead.
                        if (isCurrentIndexValid()) {
                            updateCurrentMusic(true,false);
                        } else {
                            stopPlayback(false);
                        }
                        break;

                    case "action_pause":
                        if (isCurrentIndexValid()) {
                            updateCurrentMusic(false,false);
                        }else {
                            stopPlayback(false);
                        }
                        break;

                    case "action_previous":
                        if (sharedPlayer != null) {
                            t4.e_2 currentPlayer = (t4.e_2) sharedPlayer;
                            if (currentPlayer.o().r() || currentPlayer.c()) {
                                return;
                            }
                            boolean isSeekable = currentPlayer.w();
                            if (currentPlayer.y() && !currentPlayer.z()) {
                                if (isSeekable) {
                                    int prevWindowIndex = currentPlayer.u();
                                    // An index of -1 is never passed to the seek; the press is
                                    // then ignored.
                                    if (prevWindowIndex != -1) {
                                        currentPlayer.g(prevWindowIndex, -9223372036854775807L);
                                    }
                                }
                            } else if (isSeekable && currentPlayer.r() <= currentPlayer.i()) {
                                int prevWindowIndex = currentPlayer.u();
                                if (prevWindowIndex != -1) {
                                    currentPlayer.g(prevWindowIndex, -9223372036854775807L);
                                }
                            } else {
                                currentPlayer.B(0L);
                            }
                        }
                        break;

                    case "action_next":
                        if (sharedPlayer != null) {
                            t4.e_2 currentPlayer = (t4.e_2) sharedPlayer;
                            if (currentPlayer.o().r() || currentPlayer.c()) {
                                return;
                            }
                            if (currentPlayer.v()) {
                                int nextWindowIndex = currentPlayer.t();
                                if (nextWindowIndex != -1) {
                                    currentPlayer.g(nextWindowIndex, -9223372036854775807L);
                                }
                            } else if (currentPlayer.y() && currentPlayer.x()) {
                                currentPlayer.g(currentPlayer.l(), -9223372036854775807L);
                            }
                        }
                        break;

                    case "action_stop":
                        PlayerUiCallback playerUiCallback = uiCallback;
                        MusicModel updatedMusic = null;
                        if(playerUiCallback != null){
                            if (isCurrentIndexValid()) {
                               // Read before clearPlaylist below empties the list, so the UI
                               // learns which track was stopped. It stays null when the index is
                               // out of range.
                               updatedMusic = playlist.get(((y1_2) sharedPlayer).l());
                            }
                            ((BusinessActivityUiCallback) uiCallback).onPlayerStopped(updatedMusic);
                        }
                        // Unlike stopPlayback(true), this path stops the service regardless of
                        // isIdle.
                        if (sharedPlayer != null) {
                            ((y1_2) sharedPlayer).H(MusicPlayService.this);
                            if (((t4.e_2) sharedPlayer).A()) {
                                ((t4.e_2) sharedPlayer).b(false);
                            }
                        }
                        releaseHelper();
                        clearPlaylist();
                        if (notificationManager != null) {
                            notificationManager.cancel(1);
                        }
                        // Remove the foreground state and stop the service
                        stopForeground(true);
                        stopSelf();
                        break;
                    case "action_stop_process":
                      stopPlayback(false);
                        break;
                }
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_NOT_EXPORTED exists only from Android 13 and keeps other apps from
            // delivering to this receiver.
            registerReceiver(notificationReceiver, new IntentFilter("media_notification"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, new IntentFilter("media_notification"));
        }
    }

    /**
     * Can be called repeatedly: each piece is built only while its field is null, which is how
     * updateNotification restores what releasePlayer cleared.
     */
    public final void initPlayer() {
        ensureNotificationManager();
        if (mediaSession == null) {
            try {
                // If this throws, mediaSession stays null, and updateNotification then builds the
                // media style without the session part.
                mediaSession = new MediaSessionCompat(MusicPlayService.this, "MusicPlayService");
            } catch (Exception e) {
                Log.i(TAG, "onCreate: e :- " + e.getMessage());
            }
            if (mediaSession != null) {
                mediaSession.c(true);
                mediaSession.d(new MediaSessionCompat.a_2() {
                    @Override
                    public void h() {
                        Log.i(TAG, "onStop: ");
                        if (notificationReceiver != null) {
                            // Calling onReceive directly keeps the action in-process; the
                            // broadcast is sent only when the receiver field is null.
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_stop"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_stop"));
                        }
                    }

                    @Override
                    public void d() {
                        Log.i(TAG, "onPlay: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_play"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_play"));
                        }
                    }

                    @Override
                    public void c() {
                        Log.i(TAG, "onPause: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_pause"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_pause"));
                        }
                    }

                    @Override
                    public void f() {
                        Log.i(TAG, "onSkipToNext: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_next"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_next"));
                        }
                    }

                    @Override
                    public void g() {
                        Log.i(TAG, "onSkipToPrevious: ");
                        if (notificationReceiver != null) {
                            notificationReceiver.onReceive(MusicPlayService.this, new Intent("media_notification").putExtra("notification_actions", "action_previous"));
                        } else {
                            sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_previous"));
                        }
                    }

                    @Override
                    public void e(long pos) {
                        Log.i(TAG, "onSeekTo: pos :- " + pos);
                        if (sharedPlayer != null) {
                            m1_2 player = (t4.e_2) sharedPlayer;
                            // Seeks within the current item only.
                            player.g(player.l(), pos);
                        }
                    }
                }, null);
            }
        }
        if (playbackStateBuilder == null) {
            playbackStateBuilder = new PlaybackStateCompat.d_2();
            // Actions: stop, pause, play, skip to previous, skip to next, seek to
            playbackStateBuilder.f = 311L;
        }
        // The channel id must match the one ensureNotificationManager creates, or the notification
        // has no channel on Android O and later.
        if (notificationBuilder == null) {
            // Set up the main configuration for the foreground notification
            k_2.c_2 builder = new k_2.c_2(this, "ForegroundServiceChannel");
            Notification notification = builder.s;
            notification.defaults = Notification.DEFAULT_ALL;
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.icon = R.mipmap.ic_launcher;
            builder.j = false;
            builder.i = 2;
            // No sound for this notification
            notification.sound = null;
            notification.audioStreamType = -1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notification.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
            }
            notificationBuilder = builder;
        }

        if (dataSourceFactory == null) {
            dataSourceFactory = new p_2.a_2(this);
        }

        if (sharedPlayer == null) {
            u_2.b_2 builder = new u_2.b_2(this);
            // The builder may only be used once
            j6.a_2.d(!builder.r);
            builder.r = true;
            sharedPlayer = new y1_2(builder);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved: ");
        // With true, playback and the service survive the task being swiped away unless isIdle
        // reports the player idle; the timer is cancelled either way.
        stopPlayback(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
        releasePlayer();
    }

    /**
     * stopPlayback runs first, while sharedPlayer is still set, so clearPlaylist can empty it; the
     * fields are nulled afterwards.
     */
    private void releasePlayer() {
        Log.i(TAG, "releasePlayer: ");
        stopPlayback(true);
        if (mediaSession != null) {
            if (playbackStateBuilder != null) {
                // Speed text such as "1.0x" without the trailing "x"
                float playbackSpeedFloat = Float.parseFloat(playbackSpeed.substring(0, playbackSpeed.length() - 1));
                // Set the state to "stopped" and reset position
                playbackStateBuilder.b(PlaybackStateCompat.STATE_STOPPED, -1L, playbackSpeedFloat);
                mediaSession.a.d(playbackStateBuilder.a());
            }
            mediaSession.c(false);
            mediaSession.a.a();
        }
        playbackStateBuilder = null;
        mediaSession = null;
        dataSourceFactory = null;
        sharedPlayer = null;
        try {
            if (notificationReceiver != null) {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the exception is ignored.
                unregisterReceiver(notificationReceiver);
            }
        } catch (Exception ignored) {
        }
        notificationManager = null;
        notificationReceiver = null;
    }

    /**
     * True when there is no player or it holds no items; otherwise it depends on the player state
     * below. stopPlayback(true) tears down only when this is true.
     */
    public static boolean isIdle() {
        if (sharedPlayer != null && ((t4.e_2) sharedPlayer).s() > 0) {
            if (!((t4.e_2) sharedPlayer).A()) {
                y1_2 player = (y1_2) sharedPlayer;
                player.P();
                if (!player.d.B.g) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public void changePlayMode() {
        String modeMsg = "";
        // Cycles 5 → 6 → 7 → 5. Any other value leaves the mode unchanged, still notifies the UI
        // and shows no toast. Requires sharedPlayer to be set.
        switch (playMode) {
            case 5:
                playMode = 6;
                modeMsg = "single loop";
                // Repeat one
                ((y1_2) sharedPlayer).K(1);
                ((y1_2) sharedPlayer).L(false);
                break;
            case 6:
                playMode = 7;
                modeMsg = "random play";
                // Repeat all
                ((y1_2) sharedPlayer).K(2);
                ((y1_2) sharedPlayer).L(false);
                break;
            case 7:
                playMode = 5;
                modeMsg = "list loop";
                // Repeat all
                ((y1_2) sharedPlayer).K(2);
                ((y1_2) sharedPlayer).L(true);
                ((y1_2) sharedPlayer).M(new d0_2.a_2(((t4.e_2) sharedPlayer).s()));
                break;
        }
        Log.i(TAG, "changePlayMode: new currentPlayingMode :- " + playMode);
        if (uiCallback != null) {
            ((BusinessActivityUiCallback) uiCallback).onPlayModeChanged();
        }
        if (!modeMsg.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.repeat_mode_msg, modeMsg));
        }
    }

    public void playNewMusic(List<MusicModel> audioList, int position) {
        // This is a convenience wrapper. It assumes that if the service is not
        // already active, a new playlist should be started.
        List<MusicModel> musicList = new ArrayList<>();
        Log.i(TAG, "playNewMusic: size :- " + playlist.size());
        Log.i(TAG, "playNewMusic: music size :- " + audioList.size());
        if (playlist.size() > 0) {
            // With an existing playlist only the chosen track is kept, yet position is passed
            // unchanged, and setUpForRepeatMode falls back to index 0 when position is past the
            // end. Example: 10 tracks and position 4 give a one-item list, and playback starts at
            // 0.
            musicList.add(audioList.get(position));
        } else {
            musicList.addAll(audioList);
        }
        // playMode is read before playMusicList's clearPlaylist resets it to 5, so the current
        // mode carries over.
        playMusicList(musicList, position, playMode);
    }

    /**
     * Replaces the playlist and starts playback. An empty list ends in updateNotification stopping
     * the service; a position outside the list starts at index 0.
     */
    public void playMusicList(List<MusicModel> playingMusicList, int position, int musicPlayingMode) {
        Log.i(TAG, "playMusic: position :- " + position + " playMode :- " + musicPlayingMode);
        Log.i(TAG, "playMusic: playingMusicList :- " + playingMusicList.size());

        // Clear and stop previous playback
        clearPlaylist();

        // Clear and ensure playlist is updated
        playlist.clear();
        // clearPlaylist has just reset playMode to 5, so the mode assignment below must come after
        // it.
        playlist.addAll(playingMusicList);

        // Set the new playback mode
        playMode = musicPlayingMode;
        if (uiCallback != null) {
            ((BusinessActivityUiCallback) uiCallback).onPlaylistUpdated();
        }

        List<r_2> mediaSourceList = new ArrayList<>();
        for (MusicModel musicModel : playlist) {
            // Create media items and media sources
            v0_2 mediaItem = v0_2.a(musicModel.getMusicFilePath());
            p_2.a_2 dataSourceFactory = this.dataSourceFactory;
            i4.c_2 extractorFactory = new i4.c_2(new g_2());
            x4.c_2 drmProvider = new x4.c_2();
            i6.r_2 loadErrorPolicy = new i6.r_2();
            v0_2.f_2 drmConfiguration = mediaItem.s.c;
            i_2 drmSessionManager;
            if (drmConfiguration != null && c0_2.a >= 18) {
                synchronized (drmProvider.a) {
                    if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                        drmProvider.b = drmConfiguration;
                        drmProvider.c = drmProvider.a(drmConfiguration);
                    }
                    drmSessionManager = drmProvider.c;
                }
            } else {
                drmSessionManager = i_2.a;
            }
            mediaSourceList.add(new y_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null));
        }

        Log.i(TAG, "playMusic: mediaSourceList.size :- " + mediaSourceList.size());
        ((y1_2) sharedPlayer).b(true);

        // Append the sources to the player
        y1_2 player = (y1_2) sharedPlayer;
        player.P();
        h0_2 playerImpl = player.d;
        // Inserts at the player's current item count, which is 0 after clearPlaylist, so player
        // indices match playlist indices.
        playerImpl.E(playerImpl.l.size(), mediaSourceList);

        // Configure ExoPlayer for the user-selected play mode
        setUpForRepeatMode(position);

        // Prepare the player
        ((y1_2) sharedPlayer).G();
        updateCurrentMusic(true,false);
    }

    /**
     * Must run after the sources are added, because it reads the item count and seeks. In random
     * mode position is ignored and playback starts at shuffled[0].
     */
    private void setUpForRepeatMode(int position) {
        Log.i(TAG, "setUpForRepeatMode: currentPlayingMode :- " + playMode);
        // The playMode integer is either 5 (list loop), 6 (single loop), or 7 (random play).
        switch (playMode) {
            case 6: // single loop
                ((y1_2) sharedPlayer).L(false);
                // Repeat one
                ((y1_2) sharedPlayer).K(1);
                shuffleOrder = null;
                break;

            case 7: // random play
                int shuffleOrderSize = ((t4.e_2) sharedPlayer).s();
                shuffleOrder = new ShuffleOrder(shuffleOrderSize, new Random(), playlist);
                ((y1_2) sharedPlayer).M(shuffleOrder);
                ((y1_2) sharedPlayer).L(true);
                // Repeat all
                ((y1_2) sharedPlayer).K(2);
                break;

            default: // Covers list loop (case 5) and any other unexpected values
                ((y1_2) sharedPlayer).L(false);
                // Repeat all
                ((y1_2) sharedPlayer).K(2);
                shuffleOrder = null;
                break;
        }

        // Example: with 5 items and shuffled[0] = 3, playback starts at item 3; a first entry of 5
        // or more falls back to item 0.
        if (playMode == 7 && shuffleOrder != null && shuffleOrder.shuffled.length > 0) {
            int startPos = shuffleOrder.shuffled.length > 0 ? shuffleOrder.shuffled[0] : -1;
            if (startPos >= 0 && ((t4.e_2) sharedPlayer).s() > startPos) {
                ((t4.e_2) sharedPlayer).g(startPos, -9223372036854775807L);
            } else {
                ((t4.e_2) sharedPlayer).g(0, -9223372036854775807L);
            }
        } else if (position >= 0 && ((t4.e_2) sharedPlayer).s() > position) {
            ((t4.e_2) sharedPlayer).g(position, -9223372036854775807L);
        } else {
            ((t4.e_2) sharedPlayer).g(0, -9223372036854775807L);
        }
    }

    /**
     * Replaces every player item with one source and posts the notification for musicModel
     * directly. playMode ends at 5 because clearPlaylist resets it and nothing here sets it again;
     * the player's repeat settings are not changed.
     */
    public void playSingleMusic(MusicModel musicModel) {
        Log.i(TAG, "playMusic: ");

        // Clear and stop previous playback
        clearPlaylist();

        // Clear and ensure playlist is updated
        playlist.clear();
        playlist.add(musicModel);

        if (uiCallback != null) {
            ((BusinessActivityUiCallback) uiCallback).onPlaylistUpdated();
        }

        // Create media items and media sources
        v0_2 mediaItem = v0_2.a(musicModel.getMusicFilePath());
        p_2.a_2 dataSourceFactory = this.dataSourceFactory;
        i4.c_2 extractorFactory = new i4.c_2(new g_2());
        x4.c_2 drmProvider = new x4.c_2();
        i6.r_2 loadErrorPolicy = new i6.r_2();
        v0_2.f_2 drmConfiguration = mediaItem.s.c;
        i_2 drmSessionManager;
        if (drmConfiguration != null && c0_2.a >= 18) {
            synchronized (drmProvider.a) {
                if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                    drmProvider.b = drmConfiguration;
                    drmProvider.c = drmProvider.a(drmConfiguration);
                }
                drmSessionManager = drmProvider.c;
            }
        } else {
            drmSessionManager = i_2.a;
        }
        y_2 mediaSource = new y_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null);

        Log.i(TAG, "playMusic: mediaSource.size :- " + mediaSource);

        // Replace all of the player's media sources with this single source
        y1_2 player = (y1_2) sharedPlayer;
        player.P();
        h0_2 playerImpl = player.d;
        List<r_2> sources = Collections.singletonList(mediaSource);
        playerImpl.K();
        playerImpl.r();
        playerImpl.t++;
        if (!playerImpl.l.isEmpty()) {
            playerImpl.S(0, playerImpl.l.size());
        }
        List<f1_2.c_2> holders = playerImpl.D(0, sources);
        c2_2 timeline = playerImpl.G();
        if (!timeline.r() && -1 >= ((q1_2) timeline).v) {
            throw new r0_2(timeline, -1, -9223372036854775807L);
        }
        int windowIndex = timeline.b(playerImpl.s);
        k1_2 playbackInfo = playerImpl.P(playerImpl.B, timeline, playerImpl.M(timeline, windowIndex, -9223372036854775807L));
        int playbackState = playbackInfo.e;
        if (windowIndex != -1 && playbackState != 1) {
            if (!timeline.r() && windowIndex < ((q1_2) timeline).v) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        k1_2 newPlaybackInfo = playbackInfo.g(playbackState);
        k0_2 internalPlayer = playerImpl.h;
        long startPositionUs = c0_2.B(-9223372036854775807L);
        d0_2 playerShuffleOrder = playerImpl.x;
        m_2 handler = internalPlayer.y;
        k0_2.a_2 sourceListUpdate = new k0_2.a_2(holders, playerShuffleOrder, windowIndex, startPositionUs, null);
        ((j6.y_2.b_2) ((j6.y_2) handler).c(17, sourceListUpdate)).b();
        playerImpl.X(newPlaybackInfo, 0, 1, false, !playerImpl.B.b.a.equals(newPlaybackInfo.b.a) && !playerImpl.B.a.r(), 4, playerImpl.J(newPlaybackInfo), -1);

        ((y1_2) sharedPlayer).b(true);
        ((y1_2) sharedPlayer).G();
        updateNotification(musicModel,true,false);
    }

    /**
     * True only when the player exists and its current index is below playlist.size().
     */
    public boolean isCurrentIndexValid() {
        boolean isValid = sharedPlayer != null && playlist.size() > 0 && playlist.size() > ((y1_2) sharedPlayer).l();
        if (!isValid) {
            String logMsg = sharedPlayer != null ? "validateCurrentIndex: no music index :- " + ((y1_2) sharedPlayer).l() + " size :- " + playlist.size() : "validateCurrentIndex: player Null";
            Log.i(TAG, logMsg);
        }
        return isValid;
    }

    public final void updateCurrentMusic(boolean playWhenReady,boolean onlyUpdateUI) {
        if (sharedPlayer != null) {
            int currentMusicIndex = ((y1_2) sharedPlayer).l();
            // An index past the end gives a null track, which makes updateNotification stop the
            // service.
            MusicModel music = playlist.size() > 0 && playlist.size() > currentMusicIndex ? playlist.get(currentMusicIndex) : null;
            updateNotification(music,playWhenReady,onlyUpdateUI);
        }
    }

    public final int[] notificationIcons = new int[]{
            R.drawable.notification_bg_1
    };
    public final Random random = new Random();
    public Bitmap albumArtBitmap = null;
    public Uri albumArtUri = null;
    public int lastIconIndex = -1;
    public long timestamp = 0L;
    /**
     * Central refresh for player state, album art, session metadata and the notification. With a
     * non-empty playlist it requires uiCallback to be a non-null BusinessActivityUiCallback, since
     * the closing callback is made without a null check. A null musicModel or an empty playlist
     * stops playback and the service instead.
     */
    public final void updateNotification(MusicModel musicModel, boolean playWhenReady, boolean onlyUpdateUI) {
        Log.i(TAG, "updateSmallPlayerUI: isPlaying :- " + playWhenReady + " musicModel :- " + musicModel);

        if (playlist.size() > 0) {
            if (musicModel != null) {
                // Recreates whatever releasePlayer cleared; playbackStateBuilder and
                // notificationBuilder are used below without null checks.
                initPlayer();
                // --- Update player state ---
                ((y1_2) sharedPlayer).H(MusicPlayService.this);
                boolean currentIsPlaying = ((t4.e_2) sharedPlayer).A();

                // If the service wants to be playing but the player is paused, start it.
                if (playWhenReady && !currentIsPlaying) {
                    ((t4.e_2) sharedPlayer).b(true);
                    ((y1_2) sharedPlayer).b(true);
                }
                // If the service wants to be paused but the player is playing, pause it.
                else if (!playWhenReady && currentIsPlaying) {
                    ((t4.e_2) sharedPlayer).b(false);
                }

                // albumArtBitmap is not cleared first, so when the URI is null or decoding throws
                // IOException it still holds the previous update's bitmap, which was recycled at
                // the end of that update. The isRecycled check below is what swaps in a
                // placeholder then. Other exception types are not caught here.
                albumArtUri = MediaUtils.getAlbumArtUri(MusicPlayService.this, musicModel.getAlbumID());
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

                if (albumArtBitmap == null || albumArtBitmap.isRecycled()) {
                    // The same track as last time keeps its placeholder across play/pause
                    // refreshes. Tracks are compared by reference, not by ID.
                    int newIconIndex = musicModel == currentMusic ? lastIconIndex : -1;

                    if (newIconIndex < 0 && notificationIcons.length > 1) {
                        // nextInt(n) returns 0 to n-1. The loop retries at most once per icon to
                        // avoid repeating lastIconIndex, so a repeat is still possible. With the
                        // single icon now in notificationIcons this branch is skipped and index 0
                        // is used.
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


                this.currentMusic = musicModel;

                long media_year = CommonUtils.parseYear(musicModel.getMusicYear());

                // Update PlaybackState
                playbackStateBuilder.b(playWhenReady ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, ((y1_2) sharedPlayer).r(), Float.parseFloat(playbackSpeed.substring(0, playbackSpeed.length() - 1)));

                // Media style showing previous, play/pause and next in the compact view
                f1.c_2 mediaStyle;
                if (mediaSession != null) {
                    MediaMetadataCompat.b_2 metadataBuilder = new MediaMetadataCompat.b_2();
                    metadataBuilder.c(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(musicModel.get_ID()));
                    metadataBuilder.c(MediaMetadataCompat.METADATA_KEY_ARTIST, musicModel.getArtist() != null ? musicModel.getArtist() : "");
                    metadataBuilder.c(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, musicModel.getArtist() != null ? musicModel.getArtist() : "");
                    metadataBuilder.c(MediaMetadataCompat.METADATA_KEY_ALBUM, musicModel.getAlbum() != null ? musicModel.getAlbum() : "");
                    metadataBuilder.c(MediaMetadataCompat.METADATA_KEY_TITLE, musicModel.getMusicTitle());
                    metadataBuilder.c(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, musicModel.getMusicTitle());
                    metadataBuilder.b(MediaMetadataCompat.METADATA_KEY_DURATION, musicModel.getMusicDuration() != null ? musicModel.getMusicDuration() : 0);
                    // Player indices are zero-based and track numbers one-based: item 0 is track
                    // 1.
                    metadataBuilder.b(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, (((y1_2) sharedPlayer).l()) + 1);
                    metadataBuilder.b(MediaMetadataCompat.METADATA_KEY_YEAR, media_year);
                    // Session metadata carries no album art.
                    metadataBuilder.a(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
                    metadataBuilder.b(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, ((t4.e_2) sharedPlayer).s());
                    mediaSession.a.h(new MediaMetadataCompat(metadataBuilder.a));
                    mediaSession.a.d(playbackStateBuilder.a());
                    // releasePlayer deactivates the session, so every refresh activates it again.
                    mediaSession.c(true);
                    mediaStyle = new f1.c_2();
                    // Compact view indices 0, 1 and 2 refer to the first three actions added
                    // below, so Previous, Play/Pause and Next must stay first and Stop last.
                    mediaStyle.b = new int[]{0, 1, 2};
                    mediaStyle.c = mediaSession.a.b();
                } else {
                    mediaStyle = new f1.c_2();
                    mediaStyle.b = new int[]{0, 1, 2};
                }

                // --- Post all notification updates at once ---
                notificationBuilder.b.clear();
                notificationBuilder.g(musicModel.getMusicTitle());
                notificationBuilder.f(musicModel.getArtist());
                notificationBuilder.l = k_2.c_2.d(musicModel.getAlbum());
                if (notificationBuilder.k != mediaStyle) {
                    notificationBuilder.k = mediaStyle;
                    mediaStyle.i(notificationBuilder);
                }
                notificationBuilder.n = "service";
                notificationBuilder.p = 1;
                notificationBuilder.h(albumArtBitmap);
                int player_icon = playWhenReady ? R.drawable.ic_notification_pause : R.drawable.ic_notification_play;

                // Four actions are added on every update in a fixed order. With one track,
                // Previous and Next still occupy slots 0 and 2, so the compact indices keep
                // pointing at the right buttons.
                if (playlist.size() > 1) {
                    notificationBuilder.a(R.drawable.ic_notification_previous, "Previous", previousIntent).a(player_icon, playWhenReady ? "Pause" : "Play", playWhenReady ? pauseIntent : playIntent).a(R.drawable.ic_notification_foreward, "Next", nextIntent).a(R.drawable.ic_notification_close, "Stop", stopPendingIntent);
                } else {
                    // A single track: "Previous" and "Next" get no action
                    notificationBuilder.a(R.drawable.ic_notification_previous, "Previous", null).a(player_icon, playWhenReady ? "Pause" : "Play", playWhenReady ? pauseIntent : playIntent).a(R.drawable.ic_notification_foreward, "Next", null).a(R.drawable.ic_notification_close, "Stop", stopPendingIntent);
                }
// Tapping the notification opens BusinessActivity with the open_player extra.
notificationBuilder.g = openPlayerIntent;
              Notification notification =   notificationBuilder.b();
              foregroundNotification =      notification;
                // On Android O and later the channel's sound and vibration settings apply instead
                // of these defaults, and the channel is created silent.
                foregroundNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                foregroundNotification.defaults |= Notification.DEFAULT_SOUND;
                foregroundNotification.defaults |= Notification.DEFAULT_VIBRATE;

                // startForeground runs even when paused, so the notification with id 1 is posted
                // before stopForeground(false) demotes the service. The id 1 must match the
                // cancel(1) calls and onStartCommand.
                startForeground(1, foregroundNotification);
                if (!playWhenReady) {
                    // While paused, leave the foreground state but keep the notification
                    stopForeground(false);
                }


                ensureNotificationManager();
                // Notifying again with id 1 keeps the notification current after
                // stopForeground(false) has detached it from the service.
                notificationManager.notify(1, foregroundNotification);

                // Register this service as player listener again
                y1_2 player = (y1_2) sharedPlayer;
                // Pairs with the H(this) call near the top of this method; both run on every
                // refresh, so keep them together.
                player.g.add(MusicPlayService.this);
                player.d.C(MusicPlayService.this);



                    // --- Recycle bitmap ---
                    if (albumArtBitmap != null && !albumArtBitmap.isRecycled()) {
                        // The large icon is recycled as soon as the notification is posted, so no
                        // later update reuses it, and onStartCommand must decode a fresh one
                        // before reposting.
                        albumArtBitmap.recycle();
                    }

            } else {
                Log.i(TAG, "updateSmallPlayerUI: stop");
                stopPlayback(false);
            }

            ((BusinessActivityUiCallback) uiCallback).onPlaybackUpdated( playWhenReady, onlyUpdateUI, musicModel);
        } else {
            stopPlayback(false);
        }
    }

    public final void clearPlaylist() {
        if (sharedPlayer != null) {
            ((y1_2) sharedPlayer).H(MusicPlayService.this);
            if (((t4.e_2) sharedPlayer).A()) {
                ((t4.e_2) sharedPlayer).b(false);
            }
            try {
                // Removing 0 to Integer.MAX_VALUE clears every item. A failure is logged, and
                // playlist is cleared anyway.
                if (((t4.e_2) sharedPlayer).s() > 0) {
                    ((t4.e_2) sharedPlayer).q(0, Integer.MAX_VALUE);
                }
            } catch (Exception e) {
                Log.i(TAG, "clearMediaItem: e :- " + e.getMessage());
            }
        }
        // Every clear resets the mode to list loop; callers that keep a mode set playMode again
        // afterwards.
        playMode = 5;
        playlist.clear();
    }

    public void stopPlayback(boolean justStopForeground) {
        releaseHelper();
        if (uiCallback != null) {
            ((BusinessActivityUiCallback) uiCallback).onPlayerStopped(null);
        }
        // With false the service always stops; with true only when isIdle. The timer and the UI
        // callback run in both cases.
        if (!justStopForeground || isIdle()) {
            clearPlaylist();

            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Reposts the last notification so the service is in the foreground whenever it is started;
     * before the first updateNotification there is nothing to post.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ensureNotificationManager();
        if (foregroundNotification != null) {
            // The large icon of foregroundNotification was recycled at the end of
            // updateNotification, so reposting it unchanged would hand the system a recycled
            // bitmap; the first placeholder icon replaces it.
            if (foregroundNotification.largeIcon == null || foregroundNotification.largeIcon.isRecycled()) {
                foregroundNotification.largeIcon = BitmapFactory.decodeResource(getResources(), notificationIcons[0]);
            }
            startForeground(1, foregroundNotification);
        }
        // The system does not restart the service after its process is killed.
        return START_NOT_STICKY;
    }

    public final void ensureNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel settings apply only on first creation; once the channel exists, later
                // calls here do not change its sound.
                NotificationChannel serviceChannel = new NotificationChannel("ForegroundServiceChannel", "MusicPlayService", NotificationManager.IMPORTANCE_DEFAULT);
                serviceChannel.setSound(null, null); // Silent channel
                notificationManager.createNotificationChannel(serviceChannel);
            }
        }
    }

    public final void releaseHelper() {
        if (countDownTimer != null) {
            countDownTimer.cancelTimer();
        }
        countDownTimer = null;
    }

    @Override
    public void j0(boolean isPlaying) {
        Log.i(TAG, "onIsPlayingChanged: isPlaying :- " + isPlaying);
        // Ignored while the player's index is outside playlist.
        if (isCurrentIndexValid()) {
            updateCurrentMusic(isPlaying,true);
        }
    }

    @Override
    public void Y(m1_2.f_2 oldPosition, m1_2.f_2 newPosition, int reason) {
        Log.i(TAG, "onPositionDiscontinuity: oldPosition :- " + oldPosition + " newPosition :- " + newPosition + " reason :- " + reason);
        Log.i(TAG, "onPositionDiscontinuity: oldPosition :- " + oldPosition.s);
        Log.i(TAG, "onPositionDiscontinuity: newPosition :- " + newPosition.s);
        if (oldPosition.s != newPosition.s) {
            MusicModel musicModel = null;
            if (sharedPlayer != null && playlist.size() > 0) {
                // A new track has started, so update the UI and service notification.
                if (playlist.size() > newPosition.s) {
                    // An index past the end leaves musicModel null, and updateNotification then
                    // stops the service.
                    musicModel =  playlist.get(newPosition.s);
                }
            }
            // Reason 0: automatic transition, 1: seek
            if (reason == 0 || reason == 1) {
                // Other reasons do not refresh the notification.
                updateNotification(musicModel,musicModel!=null ? true:false,false);

            }
        }
    }

    public void insertMusic(MusicModel musicModel,List<MusicModel> playingMusicList,boolean isInsertNext) {
        if (playlist.size() > 0) {
            if (playlist.size() > 0) {
                MusicModel currentMusic = null;
                if (isCurrentIndexValid()) {
                    currentMusic = playlist.get(((y1_2) sharedPlayer).l());
                } else if (playlist.size() > 0) {
                    currentMusic = playlist.get(0);
                }
                if (currentMusic != null) {
                    // Create media items and media sources
                    v0_2 mediaItem = v0_2.a(musicModel.getMusicFilePath());
                    p_2.a_2 dataSourceFactory = this.dataSourceFactory;
                    i4.c_2 extractorFactory = new i4.c_2(new g_2());
                    x4.c_2 drmProvider = new x4.c_2();
                    i6.r_2 loadErrorPolicy = new i6.r_2();
                    v0_2.f_2 drmConfiguration = mediaItem.s.c;
                    i_2 drmSessionManager;
                    if (drmConfiguration != null && c0_2.a >= 18) {
                        synchronized (drmProvider.a) {
                            if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                                drmProvider.b = drmConfiguration;
                                drmProvider.c = drmProvider.a(drmConfiguration);
                            }
                            drmSessionManager = drmProvider.c;
                        }
                    } else {
                        drmSessionManager = i_2.a;
                    }
                    y_2 mediaSource = new y_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null);

                    // Example with 5 items and current index 2: inserting next gives index 3.
                    // Otherwise the index is 6, which is past the end, so the track is appended.
                    int index = isInsertNext ? ((y1_2) sharedPlayer).l() + 1 : ((t4.e_2) sharedPlayer).s() + 1;
                    Log.i(TAG, "bottomSheetClick: placeIndex :- " + index);
                    if (index > playlist.size()) {
                        playlist.add(musicModel);
                        y1_2 player = (y1_2) sharedPlayer;
                        player.P();
                        h0_2 playerImpl = player.d;
                        List<r_2> sources = Collections.singletonList(mediaSource);
                        playerImpl.E(playerImpl.l.size(), sources);
                    } else {
                        playlist.add(index, musicModel);
                        y1_2 player = (y1_2) sharedPlayer;
                        player.P();
                        h0_2 playerImpl = player.d;
                        playerImpl.E(index, Collections.singletonList(mediaSource));
                    }
                    ((y1_2) sharedPlayer).b(true);
                    ((y1_2) sharedPlayer).G();
                    if (uiCallback != null) {
                        ((BusinessActivityUiCallback) uiCallback).onPlaylistUpdated();
                    }
                    // The notification keeps showing the track that was current before the insert.
                    updateNotification(currentMusic, ((t4.e_2) sharedPlayer).A(),false);
                } else {
                    Log.i(TAG, "setUpBottomSheetDialog: temp NULL ");
                }
            } else {
                playSingleMusic(musicModel);
            }
        } else {
            // With an empty playlist musicModel is ignored, and playingMusicList starts from index
            // 0 instead.
            insertMusicList(playingMusicList,isInsertNext);
        }

    }

    public void insertMusicList(List<MusicModel> musicModelList,boolean isInsertNext) {
        if (playlist.size() > 0) {

            MusicModel currentMusic = null;
            if (isCurrentIndexValid()) {
                currentMusic = playlist.get(((y1_2) sharedPlayer).l());
            } else if (playlist.size() > 0) {
                currentMusic = playlist.get(0);
            }
            if (currentMusic != null) {
                List<r_2> playList = new ArrayList<>();
                for (MusicModel tempMusicModel : musicModelList) {
                    // Create media items and media sources
                    v0_2 mediaItem = v0_2.a(tempMusicModel.getMusicFilePath());
                    p_2.a_2 dataSourceFactory = this.dataSourceFactory;
                    i4.c_2 extractorFactory = new i4.c_2(new g_2());
                    x4.c_2 drmProvider = new x4.c_2();
                    i6.r_2 loadErrorPolicy = new i6.r_2();
                    v0_2.f_2 drmConfiguration = mediaItem.s.c;
                    i_2 drmSessionManager;
                    if (drmConfiguration != null && c0_2.a >= 18) {
                        synchronized (drmProvider.a) {
                            if (!c0_2.a(drmConfiguration, drmProvider.b)) {
                                drmProvider.b = drmConfiguration;
                                drmProvider.c = drmProvider.a(drmConfiguration);
                            }
                            drmSessionManager = drmProvider.c;
                        }
                    } else {
                        drmSessionManager = i_2.a;
                    }
                    playList.add(new y_2(mediaItem, dataSourceFactory, extractorFactory, drmSessionManager, loadErrorPolicy, 1048576, null));
                }

                // Same placement rule as insertMusic: next after the current index, otherwise
                // appended at the end.
                int index = isInsertNext ? ((y1_2) sharedPlayer).l() + 1 : ((t4.e_2) sharedPlayer).s() + 1;
                Log.i(TAG, "bottomSheetClick: placeIndex :- " + index);
                if (index > playlist.size()) {
                    playlist.addAll(musicModelList);

                    y1_2 player = (y1_2) sharedPlayer;
                    player.P();
                    h0_2 playerImpl = player.d;
                    playerImpl.E(playerImpl.l.size(), playList);
                } else {
                    playlist.addAll(index, musicModelList);
                    y1_2 player = (y1_2) sharedPlayer;
                    player.P();
                    player.d.E(index, playList);
                }
                ((y1_2) sharedPlayer).b(true);
                ((y1_2) sharedPlayer).G();
                if (uiCallback != null) {
                    ((BusinessActivityUiCallback) uiCallback).onPlaylistUpdated();
                }
                updateNotification(currentMusic, ((t4.e_2) sharedPlayer).A(),false);
            } else {
                Log.i(TAG, "setUpBottomSheetDialog: temp NULL ");
            }
        } else {
            // Uses the current playMode, which playMusicList sets again after its own reset.
            playMusicList(musicModelList,0, playMode);
        }

    }

    @Override
    public void P(v4.e_2 audioAttributes) {
        // Only delegates to the interface default.
        m1_2.e_2.super.P(audioAttributes);
    }

}
