/*
 * Main screen of a music player: a tabbed song library, a mini player bar and two overlay frames,
 * with user actions passed on to a bound playback service. onCreate builds the pager fragments,
 * registers result launchers and starts the ad flow. onResume reattaches listeners, requests
 * storage access and binds the service when the shared player still holds items.
 * onServiceConnected stores the service and installs playerCallback, which then drives the mini
 * player, the recently played list and the queue sheet. Fragment events arrive through
 * onDataClick, onItemAction and onAction and are routed by message string or data type into
 * playback, bottom sheets, dialogs and file operations. Deletes and renames go through
 * requestPermissionsFor and then branch on path prefix and SDK level.
 */
package com.callevex.music.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.callevex.music.core.advertise.AdvertiseManager;
import com.callevex.music.core.services.MusicPlayService;
import com.callevex.music.core.services.SleepTimer;
import com.callevex.music.musicplayer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import adapters.PlaylistSelectionAdapter;
import adapters.SongAdapter2;
import base.BaseActivity;
import callbacks.FragmentCallback;
import app.permission.PermissionCallback;
import app.remoteconfig.FirebaseHandler;
import app.remoteconfig.LogUtil;
import debug.DebugLogger;
import ui.DisplayUtils;
import com.bumptech.glide.load.engine.GlideException;
import app.music.ui.AlbumSongsFragment;
import app.music.ui.ArtistSongsFragment;
import app.music.ui.AllSongsFragment;
import app.music.ui.FolderSongsFragment;
import app.music.ui.HiddenFolderFragment;
import app.music.ui.MainPlayerFragment;
import app.music.ui.PlayListFragment;
import app.music.ui.SearchFragment;
import app.music.ui.SongListFragment;
import app.music.ui.SubDataSongFragment;
import app.music.ui.SubPlaylistFragment;
import app.transport.EventTask;
import app.transport.PopupMenuListener;
import app.model.AlbumModel;
import app.model.ArtistModel;
import app.model.FolderModel;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.model.ShuffleOrder;
import pager.MainPagerAdapter;
import playback.PlayMusicTask;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import playback.UiRefreshTask;
import app.prefs.PreferenceStore;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.scheduling.SchedulerTask;
import text.StringUtils;
import app.util.IoUtils;
import app.util.MusicRepository;
import app.util.PermissionHelper;
import app.util.UiUtils;
import work.SetRingtoneTask;

public class BusinessActivity extends BaseActivity
        implements FragmentCallback, ServiceConnection {

    public final String logTag = "BusinessActivity";

    /**
     * Set to this in onCreate and nulled in onDestroy. isActivityAlive, showDialog and the UiUtils
     * liveness checks test it, so helpers guarded by it do nothing once the activity is destroyed.
     */
    public Activity activityContext;
    public ImageView openDrawerButton, searchImage, playButton, pauseButton, closeButton, listButton, thumbnailImage, emptyThumbnailImage;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public MainPagerAdapter pagerAdapter;
    public LinearLayout playerView;
    public TextView titleText, artistText;
    public MusicPlayService musicService;
    public PreferenceStore prefsManager;
    public FirebaseHandler adConfig;
    public BottomSheetDialog bottomSheet;
    public RequestManager imageLoader;
    public MusicModel currentMusic, previousMusic;
    public MusicRepository mediaRepository;
    public Intent serviceIntent;
    public AdvertiseManager adManager;
    /**
     * Wall-clock millis of the first back press of a pending double-back exit. A value of 0 means
     * no press has been recorded yet.
     */
    public long lastBackPressTime;
    public Toast exitToast;
    public FrameLayout hostFrame, playerHostFrame;
    /**
     * Both flags are read and cleared by onResume. noNeedToRefresh is set before anything that
     * leaves and returns to this screen, such as permission requests, system screens and playSong.
     */
    public boolean noNeedToRefresh = false, needsRefresh = false;
    public File tempFileA;
    /**
     * Holds the folder or song whose delete is waiting on the document tree picker opened by
     * requestTreeAccess.
     */
    public Object pendingTreeTarget;
    public File tempFileB;
    /**
     * Created in onServiceConnected over the service's own playlist list and shuffle order. The
     * queue sheet and queue edits in onDataClick reuse it, so it stays null until the service is
     * connected.
     */
    public SongAdapter2 songListAdapter;
    public TextView playListTitleText;
    public ImageView playModeButton;
    public AlertDialog activeDialog;

    public static boolean allSongRefresh;
    public static boolean playlistRefresh;
    public static boolean folderRefresh;
    public static boolean albumRefresh;
    public static boolean artistRefresh;
    public static boolean recentRefresh;

    /**
     * Set on the confirmed second back press. From then on onBackPressed returns at once, so
     * further presses cannot open the rate dialog or the exit path again.
     */
    public boolean exitPending = false;

    public TextView currentSpeedText;

    // The labels of the playback speed sheet, 2x down to 0.25x.
    public TextView txtSpeed2, txtSpeed15, txtSpeed125, txtSpeed10, txtSpeed075, txtSpeed05, txtSpeed025;

    public LinearLayout playLayout, playNextLayout, addToQueueLayout, deleteLayout;

    /**
     * Read from the "open_player" intent extra in onCreate. It is cleared in onPause and after the
     * first onServiceConnected, so the launch intent opens the player at most once.
     */
    public boolean openPlayerOnStart = false;

    /**
     * Holds the list row that opened an album, artist or folder song list. It is written from the
     * Integer msg of onDataClick.
     */
    public int clickedPosition = -1;

    /**
     * True only while this activity is still set and not finishing. After onDestroy it is false
     * because activityContext is null.
     */
    public final boolean isActivityAlive() {
        return activityContext != null && !activityContext.isFinishing();
    }

    public ActivityResultLauncher<Intent> openTreeLauncher;
    /**
     * This launcher is registered during field initialisation, before onCreate runs. The Activity
     * Result API requires registration before the activity reaches STARTED. The other launchers
     * are registered inside onCreate, which also meets that rule.
     */
    public ActivityResultLauncher<Intent> settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SdCardDeleteResultCallback(this, 1));
    public ActivityResultLauncher<IntentSenderRequest> deleteRequestLauncher;
    public ActivityResultLauncher<Intent> renameTreeLauncher;

    /**
     * Nulls the field even if the toast was null, so the next exitToast is always created fresh.
     */
    public final void cancelToast() {
        if (exitToast != null) {
            exitToast.cancel();
        }
        exitToast = null;
    }

    /**
     * Pure check with no side effects: it is true only when the activity is alive and both the
     * binder result and the intent are set. Unlike validateService, it never starts or binds the
     * service.
     */
    public boolean isServiceValid() {
        Log.i(logTag, "isValidateService: ");
        if (!UiUtils.isActivityAlive(activityContext)) {
            return false;
        }
        if (musicService == null || serviceIntent == null) {
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the service is already bound. Otherwise it starts the service, as a
     * foreground service from API 26 onwards, binds it and returns false. Callers then retry after
     * a delay, 700 ms in onDataClick and playSong, to give onServiceConnected time to fill
     * musicService.
     */
    public final boolean validateService() {
        Log.i(logTag, "validateService: ");
        if (!UiUtils.isActivityAlive(activityContext)) {
            return false;
        }
        if (musicService != null && serviceIntent != null) {
            return true;
        }
        Intent intent = new Intent(activityContext, MusicPlayService.class);
        serviceIntent = intent;
        if (Build.VERSION.SDK_INT >= 26) {
            activityContext.startForegroundService(intent);
        } else {
            activityContext.startService(intent);
        }
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        return false;
    }

    /**
     * Stops playback through three fallbacks. A bound service is asked to stop its own playback. A
     * known intent is stopped through stopService. With neither, a "media_notification" broadcast
     * with the stop action is sent.
     */
    public final void stopMusicService() {
        if (musicService != null) {
            musicService.stopPlayback(true);
        } else {
            if (serviceIntent != null) {
                stopService(serviceIntent);
            } else {
                sendBroadcast(new Intent("media_notification").putExtra("notification_actions", "action_stop_process"));
            }
        }
    }

    @Override
    public void onDataClick(Object data, final Object msg) {
        Log.i(logTag, "onClick: msg :- " + msg + " data :- " + data);
        if (msg instanceof String) {
            if (msg.equals("update_data")) {
                PlayListFragment playListFragment = getPlaylistFragment();
                if (playListFragment != null) {
                    playListFragment.updateData();
                }
                return;
            }

            if (msg.equals("delete_data")) {
                // data must be a PlaylistModel here. showDeleteDialog skips the SDK-based
                // permission route for playlists and always shows the confirmation dialog for
                // them.
                showDeleteDialog(
                        data,
                        ((PlaylistModel) data).getPlayListName(),
                        " playlist"
                );
                return;
            }

            if (msg.equals("rename_playlist")) {
                PlayListFragment playListFragment = getPlaylistFragment();
                if (playListFragment != null) {
                    playListFragment.showPlayListDialog(activityContext, null,
                            (PlaylistModel) data);
                }
                return;
            }

            if (msg.equals("update_playlist")) {
                // The sub-playlist screen is looked up by its class-name tag, which changeFragment
                // uses when it adds it. A null playlist falls back to the default sub-playlist
                // title.
                SubPlaylistFragment fragment = (SubPlaylistFragment) getSupportFragmentManager().findFragmentByTag(SubPlaylistFragment.class.getName());
                if (fragment != null && fragment.isAdded()) {
                    PlaylistModel playListModel = (PlaylistModel) data;
                    fragment.playlistModel = playListModel;
                    if (playListModel != null) {
                        fragment.titleText.setText(playListModel.getPlayListName());
                        return;
                    }
                    fragment.titleText.setText(fragment.context.getString(R.string.sub_play_list_title));
                }
                return;
            }

            if (msg.equals("seek_to_position")) {
                if (!isServiceValid()) {
                    return;
                }
                int position = (Integer) data;
                // ExoPlayer's seekTo with C.TIME_UNSET jumps to the media item at that index at
                // its default start position. data is a queue index here, not a time.
                MusicPlayService.sharedPlayer.seekTo(position, C.TIME_UNSET);
                dismissBottomSheet();
                return;
            }

            if (msg.equals("remove_from_position")) {
                if (isServiceValid()) {
                    int position = (Integer) data;
                    MusicPlayService service = musicService;
                    // The item is removed from the player and from service.playlist at the same
                    // index, so both lists stay aligned. With position 2 the range [2, 3) removes
                    // only that one entry.
                    MusicPlayService.sharedPlayer.removeMediaItems(position, position + 1);
                    service.playlist.remove(position);
                    if (service.shuffleOrder != null) {
                        // The shuffle order drops the same single index, and the new order is
                        // given to both the service and the queue adapter so that display rows
                        // follow the shortened queue.
                        songListAdapter.positionIndex = service.shuffleOrder = (ShuffleOrder) service.shuffleOrder.cloneAndRemove(position, position + 1);
                    }
                    service.updateNotification(service.currentMusic, MusicPlayService.sharedPlayer.isPlaying(), false);
                    updateRepeatModeUi();
                    if (songListAdapter != null) {
                        songListAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }

            return;
        }
        if (msg instanceof Integer) {
            if (data instanceof PlaylistModel) {
                Log.i(logTag, "onClick: 1");
                PlaylistModel playListModel = (PlaylistModel) data;
                Integer newValue = (Integer) msg;

                // A fresh sub-playlist screen is given this activity as listener, the chosen
                // playlist and the row index, then shown in the main overlay frame.
                SubPlaylistFragment fragment = new SubPlaylistFragment();
                if (fragment.listener == null) {
                    fragment.listener = this;
                }
                fragment.playlistModel = playListModel;
                fragment.selectedIndex = newValue;
                changeFragment(fragment);
            } else if (data instanceof List) {
                Log.i(logTag, "onClick: 2");
                adManager.songClickCount++;
                Log.i(logTag, "onClick: isAppStartUpAdsEnabled :- " + adManager.isInitialized + " currentSongClick :- " + adManager.songClickCount);
                Log.i(logTag, "onClick: showInterstitialClick :- " + adConfig.interstitialOnEveryClick);
                // Interstitial rule: songClickCount has already been bumped for this click. An ad
                // is due on the first song click after isInitialized was set, or when the count
                // reaches interstitialOnEveryClick. With interstitialOnEveryClick = 3, the first
                // click after start shows one and resets the count to 0. Later clicks then count
                // 1, 2, 3, and the third shows the next ad. A value of 0 or less turns off the
                // periodic rule.
                if (adManager != null && adConfig != null &&
                        ((adManager.isInitialized && adManager.songClickCount == 1) || (adConfig.interstitialOnEveryClick > 0 && adManager.songClickCount == adConfig.interstitialOnEveryClick))) {
                    if (adManager.isAppInForeground && !adManager.isAdShowing
                            && adManager.interstitialAd != null && !adManager.isNetworkUnavailable(activityContext)) {
                        adManager.isInitialized = false;
                        adManager.songClickCount = 0;
                        adManager.showInterstitialAd(activityContext, true, new AdvertiseCallbackAdapter(this, data, msg));
                    } else {
                        playSong(data, msg);
                    }
                } else {
                    playSong(data, msg);
                }
                dismissBottomSheet();
            } else if (data instanceof MusicModel) {
                Log.i(logTag, "onClick: 3");
                dismissBottomSheet();
                if (validateService()) {
                    musicService.playSingleMusic((MusicModel) data);
                } else {
                    new Handler().postDelayed(new PlayMusicTask(this, data), 700);
                }
            } else if (data instanceof AlbumModel) { //Album Details
                AlbumModel albumModel = (AlbumModel) data;
                // Album, artist and folder rows each open the same SongListFragment, filled with
                // that group's name and song list.
                clickedPosition = (Integer) msg;
                changeFragment(SongListFragment.newInstance(this,
                        albumModel.getAlbumName(), albumModel.getAlbumSongsList()));
            } else if (data instanceof ArtistModel) {
                ArtistModel artistModel = (ArtistModel) data;
                clickedPosition = (Integer) msg;
                changeFragment(SongListFragment.newInstance(this,
                        artistModel.getArtistName(), artistModel.getArtistSongsList()));
            } else if (data instanceof FolderModel) {
                FolderModel folderModel = (FolderModel) data;
                clickedPosition = (Integer) msg;
                changeFragment(SongListFragment.newInstance(this,
                        folderModel.getFolderName(), folderModel.getFolderList()));
            } else if (data instanceof Collection) {
                Log.i(logTag, "onClick: 4");
            }
        }
    }

    /**
     * Plays data (a song list) from the Integer position msg. Without a bound service,
     * DataViewUpdateTask is posted for 700 ms later. The ad preload check below runs in both
     * cases.
     */
    public final void playSong(Object data, Object msg) {
        if (validateService()) {
            // Set before playMusicList so that the resume after any screen this opens skips the
            // full onResume pass.
            noNeedToRefresh = true;
            MusicPlayService service = musicService;
            List list = (List) data;
            Integer position = (Integer) msg;
            // A position of -1 passes 7 as the third argument; any other position passes 5.
            service.playMusicList(list, position, position.intValue() == -1 ? 7 : 5);
        } else {
            new Handler().postDelayed(new DataViewUpdateTask(this, data, msg, 1), 700L);
        }
        AdvertiseManager manager = adManager;
        if (manager != null) {
            FirebaseHandler config = adConfig;
            if (config != null) {
                // The preload condition mirrors the show condition in onDataClick, one click
                // early. With interstitialOnEveryClick = 3, the click that leaves songClickCount
                // at 2 loads the ad that the third click will show. The first load happens while
                // isInitialized is still set and the count is 0.
                if (!manager.isInitialized || manager.songClickCount != 0) {
                    int everyClick = config.interstitialOnEveryClick;
                    if (everyClick <= 0 || manager.songClickCount != everyClick - 1) {
                        return;
                    }
                }
                manager.loadHomeScreenInterstitial(this, 0);
            }
        }
    }

    @Override
    public void onItemAction(Object data, Object msg, Object extraData, boolean isPlayListSong) {
        if (extraData.equals("show_options")) {
            if (data instanceof FolderModel) {
                UiUtils.hideKeyboardFromActivity(activityContext, null);
                FolderModel folderModel = (FolderModel) data;
                // true means the folder is currently hidden, so the sheet offers the show icon and
                // text instead of the hide ones.
                boolean showUnHide = (Boolean) msg;
                dismissBottomSheet();
                bottomSheet = createBottomSheet(R.layout.bottom_sheet_file_data);
                playLayout = bottomSheet.findViewById(R.id.layPlay);
                playNextLayout = bottomSheet.findViewById(R.id.layPlayNext);
                addToQueueLayout = bottomSheet.findViewById(R.id.layAddInQueue);
                deleteLayout = bottomSheet.findViewById(R.id.layDelete);

                ImageView displayHideImage = bottomSheet.findViewById(R.id.imgNotDisplay);
                TextView displayHideText = bottomSheet.findViewById(R.id.txtNotDisplay);
                displayHideImage.setImageResource(showUnHide ? R.drawable.ic_display_unhide : R.drawable.ic_display_hide);
                displayHideText.setText(showUnHide ? R.string.display_title : R.string.not_display_title);
                View displayHide = bottomSheet.findViewById(R.id.layNotDisplay);
                displayHide.setOnClickListener(new HideFolderClickListener(this, folderModel, showUnHide));
                playLayout.setOnClickListener(new FolderClickListener(this, folderModel));
                playNextLayout.setOnClickListener(new PlaylistActionClickListener(this, folderModel));
                addToQueueLayout.setOnClickListener(new SongActionClickListener(this, folderModel));
                deleteLayout.setOnClickListener(new MultiActionClickListener(this, folderModel));
                bottomSheet.show();
            } else if (data instanceof List) {
                UiUtils.hideKeyboardFromActivity(activityContext, null);
                List<MusicModel> musicList = (List<MusicModel>) data;
                int index = (Integer) msg;
                dismissBottomSheet();
                // msg is the row index into musicList, and the chosen song drives every option in
                // this sheet.
                MusicModel musicModel = musicList.get(index);
                bottomSheet = createBottomSheet(R.layout.bottom_sheet_music_data);
                playLayout = bottomSheet.findViewById(R.id.layPlay);
                playNextLayout = bottomSheet.findViewById(R.id.layPlayNext);
                addToQueueLayout = bottomSheet.findViewById(R.id.layAddInQueue);
                deleteLayout = bottomSheet.findViewById(R.id.layDelete);
                TextView favoriteText = bottomSheet.findViewById(R.id.txtFavorite);
                ImageView favoriteImage = bottomSheet.findViewById(R.id.imgFavorite);
                favoriteText.setText(musicModel.isFavoriteSong() ? R.string.remove_favorite : R.string.add_favorite);
                favoriteImage.setImageResource(musicModel.isFavoriteSong() ? R.drawable.ic_music_unfavorite : R.drawable.ic_music_favorite);

                playLayout.setOnClickListener(new PositionedItemClickListener(this, musicList, index));
                playNextLayout.setOnClickListener(new PlaySongClickListener(this, musicModel, musicList, 0));
                addToQueueLayout.setOnClickListener(new PlaySongClickListener(this, musicModel, musicList, 1));
                // For songs shown inside a playlist, the delete, favourite and rename rows are
                // hidden; play, queue, ringtone, share, add-to-playlist and info stay visible.
                deleteLayout.setVisibility(isPlayListSong ? View.GONE : View.VISIBLE);
                deleteLayout.setOnClickListener(new ActionClickListener(this, musicModel, 0));

                View favorite = bottomSheet.findViewById(R.id.layFavorite);
                favorite.setVisibility(isPlayListSong ? View.GONE : View.VISIBLE);
                // The favourite row's text and image views are given to the listener so they can
                // be flipped after the toggle.
                favorite.setOnClickListener(new PlaylistClickListener(this, musicModel, favoriteText, favoriteImage));

                View rename = bottomSheet.findViewById(R.id.layRename);
                rename.setVisibility(isPlayListSong ? View.GONE : View.VISIBLE);
                rename.setOnClickListener(new TrackActionClickListener(this, musicModel, 0));

                View ringTone = bottomSheet.findViewById(R.id.layRingtone);
                ringTone.setOnClickListener(new SongOptionClickListener(this, musicModel, 0));

                View shareSong = bottomSheet.findViewById(R.id.layShare);
                shareSong.setOnClickListener(new SongSheetClickListener(this, musicModel, 0));

                View playList = bottomSheet.findViewById(R.id.layAddToPlayList);
                playList.setOnClickListener(new ActionClickListener(this, musicModel, 1));

                View fileInfo = bottomSheet.findViewById(R.id.layFileInfo);
                fileInfo.setOnClickListener(new TrackActionClickListener(this, musicModel, 1));
                bottomSheet.show();
            }
        } else if (extraData.equals("add_data")) {
            PlayListFragment playListFragment = getPlaylistFragment();
            if (playListFragment != null) {
                PlaylistModel model = (PlaylistModel) data;
                // msg is the row index in playLists. Only that row is updated and redrawn.
                int position = (int) msg;
                playListFragment.playLists.get(position).updateData(model);
                playListFragment.playListAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Closes the tracked dialog if it is showing and forgets it either way, so a later showDialog
     * starts with a clean slot.
     */
    public final void dismissDialog() {
        if (activeDialog != null) {
            if (activeDialog.isShowing()) {
                activeDialog.dismiss();
            }
            activeDialog = null;
        }
    }

    /**
     * Returns true only when a visible sheet was cancelled. The bottomSheet field itself is not
     * cleared.
     */
    public final boolean dismissBottomSheet() {
        if (bottomSheet != null && bottomSheet.isShowing()) {
            bottomSheet.cancel();
            return true;
        }
        return false;
    }

    /**
     * Posts ExitScreenTask with a 400 ms delay, and only while the activity is alive. Both the
     * double-back exit and a pending needsRefresh in onResume use it.
     */
    public final void scheduleRefresh() {
        if (UiUtils.isActivityAlive(activityContext)) {
            new Handler().postDelayed(new ExitScreenTask(this), 400);
        }
    }

    /**
     * Looks up the Playlist tab by simple class name through the pager adapter. It returns null
     * when no such fragment is found.
     */
    public final PlayListFragment getPlaylistFragment() {
        Fragment f = pagerAdapter.findFragment(PlayListFragment.class.getSimpleName());
        return f instanceof PlayListFragment ? (PlayListFragment) f : null;
    }

    /**
     * Replaces the bottomSheet field with a new sheet, without dismissing any previous one. Each
     * caller here calls dismissBottomSheet first. The sheet can be cancelled by touching outside
     * it.
     */
    public final BottomSheetDialog createBottomSheet(int layout) {
        bottomSheet = new BottomSheetDialog(activityContext, R.style.TransparentDialog);
        bottomSheet.setContentView(layout);
        bottomSheet.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        bottomSheet.setCanceledOnTouchOutside(true);
        return bottomSheet;
    }

    @Override
    public void onAction(Object data) {
        Log.i(logTag, "onClick: object :- " + data.toString());
        if (data.equals("remove_fragment")) {
            hideFragments();
        }
    }

    @Override
    public void onBackPressed() {
        Log.i(logTag, "onBackPressed: ");
        // Back is handled in order: a visible options sheet, then overlay layers through
        // hideFragments, and only then the double-back exit logic.
        if (exitPending) {
            return;
        }
        boolean handled;
        try {
            Log.i(logTag, "hideFrameLayout: ");
            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.hide();
                handled = true;
            } else {
                handled = false;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            handled = false;
        }

        if (!handled && !hideFragments()) {
            long now = System.currentTimeMillis();
            // Exit needs a second press within 3500 ms. A first press at t = 10,000 records the
            // time; a press at 12,000 exits; a press at 14,000 counts as a new first press and
            // shows the toast again. The now >= check also rejects a clock that moved backwards.
            boolean doubleBackToExit = lastBackPressTime != 0 && now >= lastBackPressTime && now <= lastBackPressTime + 3500;

            if (doubleBackToExit) {
                cancelToast();
                exitPending = true;

                // Show rate us dialog
                Log.i(logTag, "onBackPressed: isRateUsDialogEnabled :- " + prefsManager.shouldShowRateUs());
                // When the rate prompt is due, the exit waits for that dialog. Cancelling it, or
                // having no dialog created, goes on to scheduleRefresh.
                if (prefsManager.shouldShowRateUs()) {
                    dismissDialog();
                    View view = LayoutInflater.from(activityContext).inflate(R.layout.custom_rating_dialog, null);
                    TextView submit = view.findViewById(R.id.txtSubmit);
                    TextView skip = view.findViewById(R.id.txtSkip);
                    TextView title = view.findViewById(R.id.txtRatingTile);
                    RatingBar startRating = view.findViewById(R.id.startRating);
                    ImageView imgRating = view.findViewById(R.id.imgRating);
                    // Submit starts disabled. The rating bar listener gets the submit, title and
                    // image views so it can change them as the rating changes.
                    submit.setEnabled(false);
                    submit.setOnClickListener(new MultiActionClickListener(this, startRating));
                    skip.setOnClickListener(new TimerOptionClickListener(this, 2));

                    startRating.setOnRatingBarChangeListener(new RatingChangeListener(
                            this, submit, title, imgRating
                    ));
                    showDialog(view, true);
                    // activeDialog stays null when activityContext is null, and in that case the
                    // exit refresh is scheduled directly.
                    if (activeDialog != null) {
                        activeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                scheduleRefresh();
                            }
                        });
                    } else {
                        scheduleRefresh();
                    }
                    // The prompt time is saved in millis when the dialog is shown, whether or not
                    // the user rates.
                    PreferenceStore store = prefsManager;
                    long time = new Date().getTime();
                    Log.i(store.tag, "setRateUsTime: isRatingClick :- " + time);
                    store.editor.putLong("last_dialog_time", time);
                    store.editor.apply();
                } else {
                    scheduleRefresh();
                }
            } else {
                lastBackPressTime = now;
                cancelToast();
                exitToast = Toast.makeText(activityContext, R.string.exit_msg, Toast.LENGTH_LONG);
                exitToast.show();
            }
        }
    }

    /**
     * Closes one layer per call, in priority order: the player frame, the sub-playlist add-songs
     * panel, a non-blank search query, then the main host frame. Returns true if a layer was
     * closed, so onBackPressed knows the press was used. Any throwable is logged and counts as not
     * handled.
     */
    public final boolean hideFragments() {
        boolean success = false;
        try {
            Log.i(logTag, "hideFrameLayout: ");
            if (playerHostFrame != null && playerHostFrame.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.top_to_bottom_exit_anim);
                playerHostFrame.startAnimation(animation);
                playerHostFrame.setVisibility(View.GONE);
                updateDrawerLock();
                return true;
            }
            // For the sub-playlist screen, closeAddSongsPanel is tried first. If it reports
            // nothing closed but the add-songs layout is still showing, that layout is hidden here
            // with the exit animation.
            SubPlaylistFragment subPlaylistFragment = (SubPlaylistFragment) getSupportFragmentManager().findFragmentByTag(SubPlaylistFragment.class.getName());
            if (subPlaylistFragment != null && subPlaylistFragment.isAdded()) {
                boolean done = subPlaylistFragment.closeAddSongsPanel(true);
                if (!done && subPlaylistFragment.addSongsLayout != null && subPlaylistFragment.addSongsLayout.getVisibility() != View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(subPlaylistFragment.context, R.anim.top_to_bottom_exit_anim);
                    subPlaylistFragment.addSongsLayout.startAnimation(animation);
                    subPlaylistFragment.addSongsLayout.setVisibility(View.GONE);
                    done = true;
                }
                if (done) {
                    return true;
                }
            }
            SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
            if (searchFragment != null && searchFragment.isAdded()) {
                // The keyboard is hidden even when the query is blank. A blank query does not
                // consume the press, so the host frame below is closed by the same press.
                if (searchFragment.isKeyboardVisible()) {
                    UiUtils.hideKeyboard(searchFragment.context, searchFragment.searchEditText);
                }
                String query = searchFragment.query;
                if (query != null && !query.trim().isEmpty()) {
                    searchFragment.setQueryText("");
                    searchFragment.updateSearchState("");
                    return true;
                }
            }
            if (hostFrame != null && hostFrame.getVisibility() == View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.top_to_bottom_exit_anim);
                hostFrame.startAnimation(animation);
                hostFrame.setVisibility(View.GONE);
                success = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Reached on every path except the early returns above. The drawer unlocks only when both
        // overlay frames are GONE.
        updateDrawerLock();
        return success;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(logTag, "onCreate: ");
        setContentView(R.layout.activity_business);
        activityContext = this;

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

        mediaRepository = MusicRepository.getInstance(activityContext);
        prefsManager = PreferenceStore.getInstance(activityContext);
        Activity activity = activityContext;
        if (activity == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        imageLoader = Glide.with(activity);
        adConfig = FirebaseHandler.getInstance(activityContext);
        adManager = AdvertiseManager.getInstance(activityContext);

        // These values put the ad state back to app start. With isInitialized set and the count at
        // 0, the first song click qualifies for an interstitial under the rule in onDataClick, and
        // the ad is preloaded now.
        adManager.isInitialized = true;
        adManager.isAppOpenDisabled = true;
        adManager.songClickCount = 0;
        adManager.loadHomeScreenInterstitial(activityContext, 0);


        openPlayerOnStart = getIntent().getBooleanExtra("open_player", false);

        // Three more launchers share two callback classes. The int argument separates their result
        // handling, and each is registered here in onCreate, before the activity starts.
        deleteRequestLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new FileActivityResultCallback(this, 0));

        openTreeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SdCardDeleteResultCallback(this, 0));

        renameTreeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FileActivityResultCallback(this, 1));

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayOut);
        searchImage = findViewById(R.id.imgSearch);
        RelativeLayout root = findViewById(R.id.rootView);
        hostFrame = findViewById(R.id.layHostMain);
        playerHostFrame = findViewById(R.id.layHostMainPlayer);
        playButton = findViewById(R.id.imgPlayerPlay);
        pauseButton = findViewById(R.id.imgPlayerPause);
        closeButton = findViewById(R.id.imgCloseMusic);
        thumbnailImage = findViewById(R.id.imgThumbnail);
        emptyThumbnailImage = findViewById(R.id.imgThumbnail_empty);
        listButton = findViewById(R.id.imgSeeMusicList);
        playerView = findViewById(R.id.layPlayerView);
        titleText = findViewById(R.id.txtTitle);
        artistText = findViewById(R.id.txtArtist);
        openDrawerButton = findViewById(R.id.imgOpenDrawer);
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(new PopupMenuListener(this));

        Log.i(logTag, "setUpViewPager: ");
        // The Recent tab is added, as page 0, only when recently played songs exist, so the index
        // of every later tab depends on that data. The drawer's recent item is shown or hidden to
        // match.
        HashMap<Integer, MusicModel> data = PreferenceStore.getInstance(this).getRecentlyPlayed();
        if (data != null && data.size() > 0) {
            SubDataSongFragment fragment = new SubDataSongFragment();
            if (fragment.adapterListener == null) {
                fragment.adapterListener = this;
            }
            fragment.title = "";
            fragment.hideToolBar = true;
            pagerAdapter.addFragment(fragment, "Recent");
            navigationView.getMenu().findItem(R.id.recent_tab).setVisible(true);
        } else {
            navigationView.getMenu().findItem(R.id.recent_tab).setVisible(false);
        }

        AllSongsFragment allSongsFragment = new AllSongsFragment();
        if (allSongsFragment.itemListener == null) {
            allSongsFragment.itemListener = this;
        }
        allSongsFragment.filterText = null;
        pagerAdapter.addFragment(allSongsFragment, "All Songs");

        PlayListFragment playListFragment = new PlayListFragment();
        if (playListFragment.adapterListener == null) {
            playListFragment.adapterListener = this;
        }
        pagerAdapter.addFragment(playListFragment, "Playlist");

        FolderSongsFragment songsFragment = new FolderSongsFragment();
        if (songsFragment.itemListener == null) {
            songsFragment.itemListener = this;
        }
        pagerAdapter.addFragment(songsFragment, "Folder");

        AlbumSongsFragment albumSongsFragment = new AlbumSongsFragment();
        if (albumSongsFragment.listener == null) {
            albumSongsFragment.listener = this;
        }
        pagerAdapter.addFragment(albumSongsFragment, "Album");

        ArtistSongsFragment albumSongsFragment1 = new ArtistSongsFragment();
        if (albumSongsFragment1.itemListener == null) {
            albumSongsFragment1.itemListener = this;
        }
        pagerAdapter.addFragment(albumSongsFragment1, "Artist");

        // The off-screen page limit equals the page count, so ViewPager keeps every page's
        // fragment alive instead of destroying those off screen.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        searchImage.setOnClickListener(new ActivityActionClickListener(this, 0));
        playerView.setOnClickListener(new TimerOptionClickListener(this, 0));
        openDrawerButton.setOnClickListener(new MenuClickListener(this, 1));
        playButton.setOnClickListener(new ActivityActionClickListener(this, 1));
        pauseButton.setOnClickListener(new TimerOptionClickListener(this, 1));
        closeButton.setOnClickListener(new MenuClickListener(this, 2));
        listButton.setOnClickListener(new MenuClickListener(this, 0));

        final View bannerAdLayout = findViewById(R.id.bannerAdLayout);
        if (bannerAdLayout != null) {
            // The mini player bar is pinned to the bottom when the native ad fails, and placed
            // above the ad layout when it loads.
            adManager.showHomeNativeAd(activityContext, bannerAdLayout, 0, new AdvertiseManager.NativeAdListener() {
                @Override
                public void onAdFailed() {
                    Log.i(logTag, "onAdsFailed: ");
                    bannerAdLayout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    playerView.setLayoutParams(param);
                }

                @Override
                public void onAdLoaded() {
                    Log.i(logTag, "onAdsLoaded: ");
                    bannerAdLayout.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    param.addRule(RelativeLayout.ABOVE, R.id.bannerAdLayout);
                    playerView.setLayoutParams(param);
                }
            });
        }
        // True when there is no shared player, or when it is neither playing nor set to play when
        // ready. The startup interstitial is shown only then, so it never interrupts music. Its
        // dismissal clears isInitialized.
        boolean isNotPlayingSongForAds = true;
        Player player = MusicPlayService.sharedPlayer;
        if (player != null) {
            if (!player.isPlaying()) {
                // The player's state must be read on its application thread.
                if (player.getPlayWhenReady()) {
                    isNotPlayingSongForAds = false;
                }
            } else {
                isNotPlayingSongForAds = false;
            }
        }
        Log.i("TAG", "isNotPlayingSongForAds: isNotPlayingSongForAds :- " + isNotPlayingSongForAds);
        if (isNotPlayingSongForAds && adManager.isInitialized) {
            adManager.showInterstitialAd(this, false,
                    new AdvertiseManager.InterstitialAdListener() {
                        @Override
                        public void onAdDismissed() {
                            adManager.isInitialized = false;
                        }

                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdSkipped() {

                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy: ");
        if (adManager != null) {
            adManager.isInitialized = true;
            adManager.songClickCount = 0;
        }
        UiUtils.dismissProgressDialog();
        dismissDialog();
        dismissBottomSheet();
        cancelToast();

        stopMusicService();
        Log.i(logTag, "unBindService: ");
        // unbindService is called only when a bind was attempted, that is when the service or its
        // intent is set.
        if (musicService != null || serviceIntent != null) {
            unbindService(this);
        }
        serviceIntent = null;
        serviceIntent = null;
        musicService = null;
        adManager = null;
        activityContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag, "onResume: isNoNeedToRefresh :- " + noNeedToRefresh);
        // needsRefresh wins over everything else. Otherwise noNeedToRefresh, set by permission
        // requests, system screens and playSong, skips one full resume pass. Both flags are
        // cleared at the end, except after a full pass, whose permission request has just set
        // noNeedToRefresh; so each suppresses exactly one resume.
        if (needsRefresh) {
            scheduleRefresh();
        } else {
            if (!noNeedToRefresh) {
                // Reattach this activity as listener of the pager fragments
                if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                    // Listeners are restored only where they are null, so fragments that kept this
                    // activity as listener are left unchanged.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        Fragment fragment = pagerAdapter.getItem(i);
                        if (fragment instanceof AllSongsFragment) {
                            AllSongsFragment allSongsFragment = (AllSongsFragment) fragment;
                            if (allSongsFragment.itemListener == null) {
                                allSongsFragment.itemListener = this;
                            }
                        } else if (fragment instanceof PlayListFragment) {
                            PlayListFragment playListFragment = (PlayListFragment) fragment;
                            if (playListFragment.adapterListener == null) {
                                playListFragment.adapterListener = this;
                            }
                        } else if (fragment instanceof FolderSongsFragment) {
                            FolderSongsFragment songsFragment = (FolderSongsFragment) fragment;
                            if (songsFragment.itemListener == null) {
                                songsFragment.itemListener = this;
                            }
                        } else if (fragment instanceof AlbumSongsFragment) {
                            AlbumSongsFragment albumSongsFragment = (AlbumSongsFragment) fragment;
                            if (albumSongsFragment.listener == null) {
                                albumSongsFragment.listener = this;
                            }
                        } else if (fragment instanceof ArtistSongsFragment) {
                            ArtistSongsFragment albumSongsFragment1 = (ArtistSongsFragment) fragment;
                            if (albumSongsFragment1.itemListener == null) {
                                albumSongsFragment1.itemListener = this;
                            }
                        } else if (fragment instanceof SubDataSongFragment) {
                            SubDataSongFragment fragment1 = (SubDataSongFragment) fragment;
                            if (fragment1.adapterListener == null) {
                                fragment1.adapterListener = this;
                            }
                        }
                    }
                }
                // Reattach listener to HiddenFolderFragment
                FragmentManager fragmentManager = getSupportFragmentManager();
                HiddenFolderFragment hiddenFolderFragment = (HiddenFolderFragment) fragmentManager.findFragmentByTag(HiddenFolderFragment.class.getName());
                if (hiddenFolderFragment != null && hiddenFolderFragment.isAdded()) {
                    if (hiddenFolderFragment.fragmentCallback == null) {
                        hiddenFolderFragment.fragmentCallback = this;
                    }
                }
                // Reattach listener to SongListFragment
                SongListFragment songListFragment = (SongListFragment) fragmentManager.findFragmentByTag(SongListFragment.class.getName());
                if (songListFragment != null && songListFragment.isAdded()) {
                    if (songListFragment.listener == null) {
                        songListFragment.listener = this;
                    }
                }
                // Reattach listener to SubPlaylistFragment
                SubPlaylistFragment subPlaylistFragment = (SubPlaylistFragment) fragmentManager.findFragmentByTag(SubPlaylistFragment.class.getName());
                if (subPlaylistFragment != null && subPlaylistFragment.isAdded()) {
                    if (subPlaylistFragment.listener == null) {
                        subPlaylistFragment.listener = this;
                    }
                }

                // Type 1 asks for storage permissions and, once they are granted, starts the media
                // repository loading.
                requestPermissionsFor(1, null);

                // Bind to the service if the player still has items
                if (musicService == null || serviceIntent == null) {
                    Player player = MusicPlayService.sharedPlayer;
                    if (player != null) {
                        if (player.getMediaItemCount() > 0) {
                            serviceIntent = new Intent(activityContext, MusicPlayService.class);
                            bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
                        }
                    }
                }
                // The flag the request set is kept for the resume its permission screen causes.
                return;
            }
        }
        noNeedToRefresh = false;
        needsRefresh = false;
    }

    @Override
    public void onPause() {
        Log.i(logTag, "onPause: ");
        super.onPause();

        UiUtils.hideKeyboardFromActivity(activityContext, null);
        // Remove and set flag open player to false
        getIntent().removeExtra("open_player");
        openPlayerOnStart = false;
    }

    // -------------------------------------------------------------------------
//                          LISTENERS
    // -------------------------------------------------------------------------

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismissBottomSheet();
            if (validateService()) {
                CharSequence text = ((TextView) view).getText();
                MusicPlayService service = musicService;
                if (text != null && !text.toString().isEmpty()) {
                    String s = text.toString();
                    // playbackSpeed holds the label text, so the comparison is between strings
                    // such as "1.0x" and "1.25x", not between float values.
                    if (!service.playbackSpeed.equals(s)) {
                        service.playbackSpeed = s;
                        float f = Float.parseFloat(s.substring(0, s.length() - 1));
                        Log.i(service.TAG, "changePlayBackSpeed: speedFloat :- " + f);
                        Player player = MusicPlayService.sharedPlayer;
                        PlaybackParameters e = player.getPlaybackParameters();
                        player.setPlaybackParameters(new PlaybackParameters(f, e.pitch));
                        if (service.mediaSession != null) {
                            // The session is republished with the new rate at the current position.
                            service.playbackStateBuilder.setState(MusicPlayService.sharedPlayer.isPlaying()
                                            ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED,
                                    MusicPlayService.sharedPlayer.getCurrentPosition(), f);
                            service.mediaSession.setPlaybackState(service.playbackStateBuilder.build());
                        }
                        if (service.uiCallback != null) {
                            Log.i(logTag, "onPlayBackSpeedChange: no need further callback");
                        }
                    } else {
                        Log.i(service.TAG, "changePlayBackSpeed: old same :- " + service.playbackSpeed);
                    }
                } else {
                    Log.i(service.TAG, "changePlayBackSpeed: charSequence :- " + text);
                }
                MainPlayerFragment fragment = (MainPlayerFragment) getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
                if (fragment != null && fragment.isAdded()) {
                    // The player screen's speed text is refreshed even when the speed did not
                    // change.
                    fragment.setSpeedText(text.toString());
                }
            }
        }
    };

    /**
     * Shows the queue sheet over the bound service's playlist, so musicService and songListAdapter
     * must already be set. The player's current item index is mapped through indexInShuffled to
     * its row in the shuffled display before scrolling.
     */
    public void showCurrentPlayList() {
        dismissBottomSheet();
        bottomSheet = createBottomSheet(R.layout.current_play_music_list);
        ShuffleOrder shuffleOrder = musicService.shuffleOrder;
        songListAdapter.positionIndex = shuffleOrder;

        int index = MusicPlayService.sharedPlayer.getCurrentMediaItemIndex();
        if (shuffleOrder != null && shuffleOrder.indexInShuffled != null && shuffleOrder.indexInShuffled.length >= index) {
            index = shuffleOrder.indexInShuffled[index];
        }
        // When a banner ad exists, its row goes at the current song's position, and the scroll
        // target moves one row up. With the current song at index 4, the ad takes row 4 and the
        // list scrolls to row 3.
        if (songListAdapter.bannerAd != null) {
            // The ad row goes where the current song is, clamped at 0 when the index is negative.
            songListAdapter.adPosition = Math.max(index, 0);
            songListAdapter.notifyDataSetChanged();
            index--;
        }

        FastScrollRecyclerView scrollRecyclerView = bottomSheet.findViewById(R.id.listMusic);
        scrollRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activityContext);
        scrollRecyclerView.setLayoutManager(linearLayoutManager);
        scrollRecyclerView.setAdapter(songListAdapter);
        scrollRecyclerView.setBubbleVisible(false);
        scrollRecyclerView.scrollToPosition(index);

        // These two fields keep pointing at this sheet's views, so updateRepeatModeUi can refresh
        // its count and play-mode icon from service callbacks while the sheet is open.
        playListTitleText = bottomSheet.findViewById(R.id.txtPlayListSongTitle);

        playModeButton = bottomSheet.findViewById(R.id.imgPlayMode);
        View imgBack = bottomSheet.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new TimerOptionClickListener(this, 3));
        playModeButton.setOnClickListener(new MenuClickListener(this, 3));
        updateRepeatModeUi();
        bottomSheet.show();
    }

    public void showAddToPlaylist(MusicModel currentMusic) {
        dismissBottomSheet();
        bottomSheet = createBottomSheet(R.layout.current_playlist);
        RecyclerView recyclerView = bottomSheet.findViewById(R.id.listMusic);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));

        // A synthetic entry with ID "-20" and the name "New playlist" is added after the user's
        // sorted playlists. EventTask receives the chosen entry together with the song.
        PlaylistModel model = new PlaylistModel(0);
        model.setPlayListID("-20");
        model.setPlayListName("New playlist");
        List<PlaylistModel> playLists = prefsManager.getSortedUserPlayLists();
        playLists.add(model);
        PlaylistSelectionAdapter adapter = new PlaylistSelectionAdapter(activityContext, playLists);
        adapter.listener = new EventTask(this, currentMusic);
        recyclerView.setAdapter(adapter);
        bottomSheet.show();
    }

    public void shareSong(MusicModel model) {
        // The file is scanned with MediaScannerConnection before anything else, and
        // ShareScanListener receives the scan result. A null model only logs.
        if (model != null) {
            MediaScannerConnection.scanFile(activityContext, new String[]{model.getMusicFilePath()},
                    null, new ShareScanListener(this));
        } else {
            Log.i(logTag, "shareSong: currentMusic NULL");
        }
    }

    public final void showFileInfo(MusicModel model) {
        dismissBottomSheet();
        dismissDialog();
        View view = LayoutInflater.from(activityContext).inflate(R.layout.file_info_dialog, null);
        TextView cancel = view.findViewById(R.id.txtCancel);
        // The path is split after its last separator. "/storage/emulated/0/Music/a.mp3" gives
        // "a.mp3" and "/storage/emulated/0/Music/" with the trailing separator. A path without a
        // separator gives the whole path as the name and an empty folder.
        int nameIndex = model.getMusicFilePath().lastIndexOf(File.separator) + 1;
        String fileName = model.getMusicFilePath().substring(nameIndex);
        String folderPath = model.getMusicFilePath().substring(0, nameIndex);
        ((TextView) view.findViewById(R.id.txtFileTitle)).setText(fileName);
        ((TextView) view.findViewById(R.id.txtFileAlbum)).setText(model.getAlbum());
        ((TextView) view.findViewById(R.id.txtFileArtist)).setText(model.getArtist());
        ((TextView) view.findViewById(R.id.txtFileDuration))
                .setText(IoUtils.formatDuration(model.getMusicDuration().longValue()));
        TextView sizeText = view.findViewById(R.id.txtFileSize);
        long size = model.getMusicSize();
        String sizeValue;
        // Units are picked by integer division, largest first: 3,500,000 bytes is 0 GB but 3 MB,
        // so it shows about 3.34 MB through decimalFormat. Values under 1024 show plain bytes,
        // such as "800 B", and the rest show KB.
        if (size / 1073741824L >= 1L) {
            sizeValue = IoUtils.decimalFormat.format((float) size / 1073741824L) + " GB";
        } else if (size / 1048576L >= 1L) {
            sizeValue = IoUtils.decimalFormat.format((float) size / 1048576L) + " MB";
        } else if (size / 1024L < 1L) {
            sizeValue = size + " B";
        } else {
            sizeValue = IoUtils.decimalFormat.format((float) size / 1024L) + " KB";
        }
        sizeText.setText(sizeValue);
        ((TextView) view.findViewById(R.id.txtFileFormat))
                .setText(IoUtils.getMimeType(activityContext, Uri.parse(model.getMusicUri())));
        ((TextView) view.findViewById(R.id.txtFilePath)).setText(folderPath);
        TextView dateText = view.findViewById(R.id.txtFileDate);
        long dateAdded = model.getMusicDateAdded();
        // The added date is stored in seconds and multiplied by 1000 for Date, then printed in
        // US-locale 24-hour form.
        dateText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(dateAdded * 1000L)));
        cancel.setOnClickListener(new ActivityActionClickListener(this, 6));
        showDialog(view, true);
    }

    public final void updateRename(MusicModel model, File file, boolean renamed) {
        // Called with the outcome of a rename. The progress and dialog are closed first. Then, if
        // the renamed file exists, the media store is rescanned, the cached song is updated and a
        // toast shows the new name.
        Log.i(logTag, "updateRename: rename :- " + renamed + " exist :- "
                + (file != null ? String.valueOf(file.exists()) : "NULL"));
        UiUtils.dismissProgressDialog();
        dismissDialog();
        if (isActivityAlive()) {
            if (renamed && file != null && file.exists()) {
                Log.i(logTag, "updateRename: newFile name :- " + file.getName());
                MediaScannerConnection.scanFile(activityContext, new String[]{file.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i(logTag, "onScanCompleted: path :- " + path + " uri :- " + uri);
                            }
                        });
                // Only the cached entry in songs is updated in place. If the id is not
                // cached, the file is still renamed on disk and the success toast still shows, but
                // no model changes.
                MusicModel tempData = mediaRepository.songs.get(model.get_ID());
                if (tempData != null) {
                    tempData.setMusicTitle(file.getName());
                    tempData.setMusicFilePath(file.getAbsolutePath());
                    tempData.setMusicUri(Uri.fromFile(file).toString());
                    // Date added is kept in seconds
                    long lastModified = file.lastModified() / 1000L;
                    tempData.setMusicDateAdded(lastModified);
                    tempData.setDisplayDate(mediaRepository.dateFormat.format(new Date(lastModified * 1000L)));
                    // The playback notification is refreshed once if the renamed song is anywhere
                    // in the service's queue; the loop stops at the first match.
                    if (isServiceValid()) {
                        MusicPlayService service = musicService;
                        if (service.playlist.size() > 0) {
                            for (MusicModel item : service.playlist) {
                                if (item.get_ID().equals(model.get_ID())) {
                                    service.updateNotification(service.currentMusic, MusicPlayService.sharedPlayer.isPlaying(), false);
                                    break;
                                }
                            }
                        }
                    }
                    // SchedulerTask receives the old model, the updated cached model and the new
                    // file, and runs on a new background thread.
                    new Thread(new SchedulerTask(this, model, tempData, file)).start();
                } else {
                    Log.i(logTag, "updateRename: tempData NULL");
                }
                UiUtils.showToast(activityContext, activityContext.getString(R.string.renamed_msg, file.getName()));
            } else {
                UiUtils.showToast(activityContext, R.string.error_msg);
            }
        } else {
            Log.i(logTag, "updateRename: activity NULL");
        }
    }

    /**
     * Confirms or starts a delete. On API 30 and above, anything other than a playlist skips this
     * dialog and goes straight to the type 2 permission request, which deletes when granted. The
     * message joins the name and the suffix, such as "Chill" + " playlist".
     */
    public final void showDeleteDialog(Object object, String title, String ext) {
        dismissBottomSheet();
        dismissDialog();

        if (Build.VERSION.SDK_INT > 29 && !(object instanceof PlaylistModel)) {
            requestPermissionsFor(2, object);
        } else {
            View view = LayoutInflater.from(activityContext).inflate(R.layout.delete_dialog, null);
            TextView cancel = view.findViewById(R.id.txtCancel);
            TextView delete = view.findViewById(R.id.txtSubmit);
            TextView titleMsg = view.findViewById(R.id.txtTitle);
            titleMsg.setText(activityContext.getString(R.string.delete_dialog_title, ext));
            TextView msg = view.findViewById(R.id.txtMsg);
            msg.setText(activityContext.getString(R.string.delete_dialog_msg, StringUtils.concat(title, ext)));
            view.findViewById(R.id.txtSubMsg).setVisibility(View.GONE);
            cancel.setOnClickListener(new TimerOptionClickListener(this, 8));
            delete.setOnClickListener(new PlaylistActionClickListener(this, object));
            showDialog(view, false);
        }
    }

    /**
     * type selects what runs once storage permissions are granted: 1 loads media, 2 deletes the
     * FolderModel or MusicModel in data, 3 opens the rename dialog for a MusicModel.
     * noNeedToRefresh is set before the request, because the permission screen makes the activity
     * resume.
     */
    public void requestPermissionsFor(int type, Object data) {
        DebugLogger.log("requestPermissions: currentType :- ", type, logTag);
        noNeedToRefresh = true;
        PermissionHelper.requestStoragePermissions(activityContext,
                new PermissionCallback() {
                    @Override
                    public void onPermissionDenied() {
                        Log.i(logTag, "onPermissionDenied: ");
                    }

                    @Override
                    public void onAllPermissionGranted() {
                        Log.i(logTag, "onAllPermissionGranted: ");
                        noNeedToRefresh = true;
                        switch (type) {
                            case 1:
                                mediaRepository.startLoading(new ActivityCallbackAdapter(
                                        BusinessActivity.this
                                ));
                                break;
                            case 2:
                            // Cases 2 and 3 share one block that re-checks the type. A data object
                            // of the wrong type falls through to the mismatch log, so nothing
                            // happens for it.
                            case 3:
                                if (type == 2) {
                                    if (data instanceof FolderModel) {
                                        Log.i(logTag, "onAllPermissionGranted: folder");
                                        deleteFolder((FolderModel) data);
                                        break;
                                    } else if (data instanceof MusicModel) {
                                        Log.i(logTag, "onAllPermissionGranted: folder");
                                        deleteFile((MusicModel) data);
                                        break;
                                    }
                                } else if (type == 3) {
                                    if (data instanceof MusicModel) {
                                        Log.i(logTag, "onAllPermissionGranted: ");
                                        renameFile((MusicModel) data);
                                        break;
                                    }
                                }
                                Log.i(logTag, "onAllPermissionGranted: type mismatch");
                                break;
                        }
                    }

                    @Override
                    public void onAnyPermissionPermanentlyDenied() {
                        // When a permission is permanently denied, the result is a dialog with
                        // cancel and submit actions instead of a system prompt.
                        Log.i(logTag, "onAnyPermissionPermanentlyDenied: ");
                        View view = LayoutInflater.from(activityContext)
                                .inflate(R.layout.permission_dialog, null);
                        TextView txtCancel = view.findViewById(R.id.txtCancel);
                        TextView txtSubmit = view.findViewById(R.id.txtSubmit);
                        txtCancel.setOnClickListener(new ActivityActionClickListener(
                                BusinessActivity.this, 2));
                        txtSubmit.setOnClickListener(new TimerOptionClickListener(BusinessActivity.this, 4));
                        showDialog(view, true);
                    }
                });
    }

    public void toggleFavorite(MusicModel musicModel) {
        // The flag is flipped on the model first. The saved map then drops the song and puts it
        // back only if it is now a favourite, so a song added twice still keeps a single entry,
        // and unfavouriting removes it.
        musicModel.setFavoriteSong(!musicModel.isFavoriteSong());
        HashMap<Integer, MusicModel> previousData = prefsManager.getFavoriteMusic();
        PreferenceStore store = prefsManager;
        HashMap<Integer, MusicModel> favorites = store.getFavoriteMusic();
        favorites.remove(musicModel.get_ID());
        if (musicModel.isFavoriteSong()) {
            favorites.put(musicModel.get_ID(), musicModel);
        }
        store.setFavoriteMusic(store.getGson().toJson(favorites));
        // previousData is read before the change and currentData is a copy made after saving. Both
        // go to SchedulerTask on a background thread, while UiRefreshTask runs on the UI thread.
        HashMap<Integer, MusicModel> currentData = new HashMap<>(prefsManager.getFavoriteMusic());
        new Thread(new SchedulerTask(BusinessActivity.this, musicModel, previousData, currentData)).start();
        runOnUiThread(new UiRefreshTask(this, musicModel));
    }

    /**
     * Each of the three rows, call, notification and alarm, gets its own listener with the same
     * song.
     */
    public final void showRingtoneSheet(MusicModel musicModel) {
        dismissBottomSheet();
        bottomSheet = createBottomSheet(R.layout.bottom_sheet_ringtone);

        View call = bottomSheet.findViewById(R.id.layCallRingtone);
        call.setOnClickListener(new TrackActionClickListener(this, musicModel, 3));
        View notification = bottomSheet.findViewById(R.id.layNotificationRingtone);
        notification.setOnClickListener(new SongOptionClickListener(this, musicModel, 2));
        View alarm = bottomSheet.findViewById(R.id.layAlarmRingtone);
        alarm.setOnClickListener(new SongSheetClickListener(this, musicModel, 1));
        bottomSheet.show();
    }

    public final void changeRingtone(MusicModel model, int type) {
        // From API 23 onwards, write access to system settings is a special permission checked
        // with Settings.System.canWrite. Below 23 it is an ordinary permission check.
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= 23) {
            hasPermission = Settings.System.canWrite(activityContext);
        } else {
            hasPermission = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.WRITE_SETTINGS) == PackageManager.PERMISSION_GRANTED;
        }
        dismissBottomSheet();
        if (hasPermission) {
            UiUtils.showProgressDialog(activityContext, R.string.please_wait);
            // With permission, the ringtone is set by SetRingtoneTask on a background thread
            // behind a progress dialog.
            new Thread(new SetRingtoneTask(this, model, type)).start();
        } else {
            // Without permission, the user is sent to the system settings screen, or to a
            // permission request below API 23, both with request code 12. noNeedToRefresh keeps
            // the return from that screen from running a full resume pass.
            noNeedToRefresh = true;
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 12);
            } else {
                ActivityCompat.requestPermissions(activityContext, new String[]{Manifest.permission.WRITE_SETTINGS}, 12);
            }
        }
    }

    // ONLY ANDROID 11 OR ABOVE
    public final void requestTreeAccess(Object object) {
        // Opens the system document tree picker. The item being deleted is kept in
        // pendingTreeTarget, and the result goes to the SdCardDeleteResultCallback registered in
        // onCreate.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        noNeedToRefresh = true;
        pendingTreeTarget = object;
        openTreeLauncher.launch(intent, null);
    }

    /**
     * Builds the rename dialog. The extension is kept separate from the editable name, and the
     * submit listener gets the original path and extension to build the new file name.
     */
    private void renameFile(MusicModel model) {
        dismissDialog();

        final String musicPathValue = model.getMusicFilePath();
        // The extension is taken from the last dot, so "/x/song.flac" gives ".flac". A path with
        // no dot at all defaults to ".mp3".
        final String extValue = musicPathValue.contains(".") ?
                musicPathValue.substring(musicPathValue.lastIndexOf(".")) : ".mp3";
        LogUtil.log("renameFile: ext :- ", extValue, logTag);

        View view = LayoutInflater.from(activityContext).inflate(R.layout.rename_music_dialog, null);
        TextView txtCancel = view.findViewById(R.id.txtCancel);
        final TextView txtSubmit = view.findViewById(R.id.txtSubmit);
        TextView ext = view.findViewById(R.id.txtExt);
        final EditText fileName = view.findViewById(R.id.etPlayListName);

        String title = model.getMusicTitle();
        if (title != null && !title.trim().isEmpty()) {
            fileName.setText(title);
            // The cursor is placed after the prefilled title, so typing appends to it.
            fileName.setSelection(title.length());
        } else {
            fileName.setText("");
        }

        ext.setText(extValue);
        txtSubmit.setText(R.string.rename_dialog_ok);
        txtCancel.setText(R.string.rename_dialog_cancel);
        txtCancel.setOnClickListener(new MenuClickListener(this, 4));
        txtSubmit.setOnClickListener(new RenameFileClickListener(this,
                fileName, musicPathValue, extValue, txtSubmit, model));
        showDialog(view, false);
    }

    /**
     * Deletes one song according to where it lives. Paths under /storage/emulated/ are deleted
     * directly up to API 29 and scanned for SingleFileDeleteListener above that. Other /storage/
     * paths use SdCardDeleteTask up to API 29 and the tree picker above. Any other path is only
     * logged.
     */
    private void deleteFile(final MusicModel model) {
        String musicPathValue = model.getMusicFilePath();
        Log.i(logTag, "deleteFolder: musicFilePath :- " + musicPathValue);
        if (musicPathValue.startsWith("/storage/emulated/")) {
            if (Build.VERSION.SDK_INT <= 29) {
                File file = new File(musicPathValue);
                ArrayList<String> musicFiles = new ArrayList<>();
                boolean delete = IoUtils.deleteFile(file);
                Log.i(logTag, "deleteFolder: deleteFile deleted :- " + delete + " exists :- " + file.exists());
                if (delete) {
                    musicFiles.add(file.getAbsolutePath());
                }
                // Only a successful delete adds the path, so a failed delete passes an empty list
                // and onFilesDeleted shows the error toast.
                onFilesDeleted(activityContext, musicFiles, model);
            } else {
                Log.i(logTag, "deleteFolder: deleteFile stringFilePath :- " + model.getMusicFilePath());
                MediaScannerConnection.scanFile(activityContext, new String[]{model.getMusicFilePath()},
                        null, new SingleFileDeleteListener(this, model));
            }
        } else if (musicPathValue.startsWith("/storage/")) {
            if (Build.VERSION.SDK_INT <= 29) {
                UiUtils.showProgressDialog(activityContext, R.string.please_wait);
                new Thread(new SdCardDeleteTask(this, musicPathValue, model)).start();
            } else {
                requestTreeAccess(model);
            }
        } else {
            LogUtil.log("deleteFolder: other file :- ", musicPathValue, logTag);
        }
    }

    /**
     * Deletes a folder with the same path and SDK split as deleteFile. On API 30 and above, every
     * song path in the folder is scanned in one batch, and BatchDeleteScanListener collects the
     * URIs to delete.
     */
    private void deleteFolder(FolderModel folderModel) {
        String folderPath = folderModel.getFolderPath();
        Log.i(logTag, "deleteFolder: folderPath :- " + folderPath);
        if (folderPath.startsWith("/storage/emulated/")) {
            //Local
            if (Build.VERSION.SDK_INT > 29) {
                ArrayList<String> musicPathArrayList = new ArrayList<>();
                for (MusicModel model : folderModel.getFolderList()) {
                    musicPathArrayList.add(model.getMusicFilePath());
                }
                String[] stringFilePath = new String[musicPathArrayList.size()];
                musicPathArrayList.toArray(stringFilePath);
                // The one-element array gives the scan callbacks a shared mutable counter, since a
                // value captured by an anonymous class or lambda cannot be reassigned.
                int[] count = new int[]{0};
                final ArrayList<Uri> urisToModify = new ArrayList<>();
                DebugLogger.log("deleteFolder: deleteFile stringFilePath :- ", stringFilePath.length, logTag);
                MediaScannerConnection.scanFile(activityContext, stringFilePath, null,
                        new BatchDeleteScanListener(this, count, urisToModify, stringFilePath,
                                folderModel));
            } else {
                UiUtils.showProgressDialog(activityContext, R.string.please_wait);
                new Thread(new FolderDeleteTask(this, folderModel, 0)).start();
            }
        } else if (folderPath.startsWith("/storage/")) {
            if (Build.VERSION.SDK_INT > 29) {
                requestTreeAccess(folderModel);
            } else {
                UiUtils.showProgressDialog(activityContext, R.string.please_wait);
                new Thread(new SdCardDeleteTask(this, folderPath, folderModel)).start();
            }
        } else {
            LogUtil.log("deleteFolder: other file :- ", folderPath, logTag);
        }
    }


    /**
     * Finishes a delete. Non-empty paths refresh the UI, rescan the deleted paths so the media
     * store drops them, and toast the folder or song name. An object of another type still gets
     * the refresh and rescan but no toast.
     */
    public final void onFilesDeleted(Activity activity, List<String> paths, Object object) {
        UiUtils.dismissProgressDialog();
        if (paths.size() > 0) {
            updateUIOnDelete(object);
            String[] stringPath = new String[paths.size()];
            paths.toArray(stringPath);
            MediaScannerConnection.scanFile(activity, stringPath, null, new MediaScanListener(this));
            String msg;
            if (object instanceof FolderModel) {
                msg = activity.getString(R.string.deleted_msg, ((FolderModel) object).getFolderName() + " folder");
            } else if (object instanceof MusicModel) {
                msg = activity.getString(R.string.deleted_msg, ((MusicModel) object).getMusicTitle() + " music");
            } else {
                return;
            }
            UiUtils.showToast(activity, msg);
        } else {
            UiUtils.showToast(activity, R.string.error_msg);
        }
    }

    /**
     * Asks the Recent tab, when it exists, to reload its song list.
     */
    public final void refreshRecentList() {
        SubDataSongFragment recentSongFragment = getRecentFragment();
        if (recentSongFragment != null) {
            recentSongFragment.updateSongList();
        }
    }


    public final SubDataSongFragment getRecentFragment() {
        Fragment f = pagerAdapter.findFragment(SubDataSongFragment.class.getSimpleName());
        return f instanceof SubDataSongFragment ? (SubDataSongFragment) f : null;
    }

    /**
     * The refresh runs UiRefreshTask on a new background thread. toggleFavorite instead posts the
     * same task type to the UI thread.
     */
    public final void updateUIOnDelete(Object object) {
        if (object != null) {
            new Thread(new UiRefreshTask(this, object)).start();
        } else {
            Log.i(logTag, "updateUIOnDelete: object NULL");
        }
    }

    /**
     * Cancels any running timer, then acts on the value: -1 tells the UI to show end-of-track,
     * above 1000 ms starts a SleepTimer ticking every 1000 ms, and anything else tells the UI to
     * clear the timer. The sheet is closed even when the service is not bound.
     */
    public final void setUpTimer(long duration) {
        if (isServiceValid()) {
            MusicPlayService service = musicService;
            service.cancelSleepTimer();
            service.timerDuration = duration;
            Log.i(service.TAG, "setUpTimer: currentTimer :- " + service.timerDuration);
            long timerDuration = service.timerDuration;
            if (timerDuration == -1L) {
                MusicPlayService.PlayerUiCallback callback = service.uiCallback;
                if (callback != null) {
                    callback.onTimerUpdate(-1L, false);
                }
            } else if (timerDuration > 1000L) {
                service.countDownTimer = new SleepTimer(service, timerDuration, 1000L, true);
                service.countDownTimer.start();
            } else {
                MusicPlayService.PlayerUiCallback callback = service.uiCallback;
                if (callback != null) {
                    callback.onTimerUpdate(0L, true);
                }
            }
        }
        dismissBottomSheet();
    }

    /**
     * Before adding, every back stack entry is removed. If any removal took effect, both
     * overlay frames are hidden. Errors while clearing are logged, and the new fragment is still
     * added.
     */
    public final void changeFragment(Fragment fragment) {
        try {
            Log.i(logTag, "fragment -> " + fragment.getClass().getName());
            if (UiUtils.isActivityAlive(activityContext)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                int count = fragmentManager.getBackStackEntryCount();
                boolean change = false;
                try {
                    // count is re-read after each pop, and the loop ends only when it reaches 0.
                    while (count > 0) {
                        boolean done = fragmentManager.popBackStackImmediate();
                        // change becomes true once any pop succeeds and stays true, so a single
                        // effective pop is enough to hide both overlay frames.
                        change = done ? done : change;
                        Log.i(logTag, "changeFragment: remove fragment done :- " + done);
                        count = fragmentManager.getBackStackEntryCount();
                    }
                    if (change) {
                        if (playerHostFrame != null && playerHostFrame.getVisibility() == View.VISIBLE) {
                            playerHostFrame.setVisibility(View.GONE);
                        }
                        if (hostFrame != null && hostFrame.getVisibility() == View.VISIBLE) {
                            hostFrame.setVisibility(View.GONE);
                        }
                    }
                } catch (Throwable th) {
                    Log.i(logTag, "changeFragment: error :- " + th.getMessage());
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim, 0, 0);
                // The class name is used as the tag, matching every lookup through
                // findFragmentByTag(Class.getName()) in this activity.
                transaction.addToBackStack(fragment.getClass().getName());
                transaction.replace(hostFrame.getId(), fragment, fragment.getClass().getName());
                transaction.commit();
                // The host frame is shown only after the transaction is committed. showFrameLayout
                // also locks the drawer closed while the overlay is up.
                showFrameLayout(hostFrame);
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Log.i(logTag, "changeFragment: th :- " + th.getMessage());
        }
    }

    /**
     * The drawer is locked closed on every call, even when the view is already visible. The enter
     * animation plays only when the view was hidden.
     */
    public final void showFrameLayout(View view) {
        try {
            Log.i(logTag, "showFrameLayout: ");
            if (drawerLayout != null) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            if (view != null && view.getVisibility() != View.VISIBLE) {
                Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.bottom_to_top_enter_anim);
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animation);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The drawer unlocks only when both overlay frames are exactly GONE; any other visibility
     * leaves it locked.
     */
    public final void updateDrawerLock() {
        if (hostFrame != null && hostFrame.getVisibility() == View.GONE) {
            if (playerHostFrame != null && playerHostFrame.getVisibility() == View.GONE) {
                if (drawerLayout != null) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        }
    }

    /**
     * Builds and shows activeDialog with the given cancelable flag and a colour-0 (transparent)
     * window background. Does nothing once activityContext is null.
     */
    public final void showDialog(View view, boolean setCancelable) {
        if (activityContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext)
                    .setView(view);
            builder.setCancelable(setCancelable);
            activeDialog = builder.create();
            if (activeDialog.getWindow() != null) {
                WindowUtils.setWindowBackgroundColor(0, activeDialog.getWindow());
            }
            activeDialog.show();
        }
    }

    /**
     * Opens the full player in the player frame. Unlike changeFragment, the back stack is not
     * cleared first. The class-name tag matches the MainPlayerFragment lookups in this activity.
     */
    public final void showMainPlayer() {
        MainPlayerFragment fragment = new MainPlayerFragment();
        fragment.fragmentCallback = this;
        fragment.nativeAdsEnabled = true;
        Class klass = MainPlayerFragment.class;
        Log.i(logTag, "fragment -> " + klass.getName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_to_top_enter_anim, R.anim.bottom_to_top_exit_anim, 0, 0);
        transaction.addToBackStack(klass.getName());
        transaction.replace(playerHostFrame.getId(), fragment, klass.getName());
        transaction.commit();
        showFrameLayout(playerHostFrame);
    }

    /**
     * Colours the label with the selection colour when its text equals the service's playbackSpeed
     * string, and white otherwise. It needs a bound service.
     */
    public final void highlightSpeed(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(
                musicService.playbackSpeed.equals(textView.getText().toString()) ? activityContext : activityContext,
                musicService.playbackSpeed.equals(textView.getText().toString()) ? R.color.selection_color : R.color.white));
    }

    /**
     * Installed as the service's uiCallback in onServiceConnected. The service calls it for player
     * close, track and state changes, queue and mode changes, and sleep timer ticks.
     */
    public final MusicPlayService.PlayerUiCallback playerCallback = new MusicPlayService.PlayerUiCallback() {
        @Override
        public void onPlayerClosed(MusicModel musicModel) {
            // The mini player bar is hidden with the exit animation. The full player is reset only
            // when a model is passed.
            if (playerView != null && playerView.getVisibility() != View.GONE) {
                try {
                    Animation animation = AnimationUtils.loadAnimation(activityContext, R.anim.top_to_bottom_exit_anim);
                    playerView.startAnimation(animation);
                    playerView.setVisibility(View.GONE);
                } catch (Throwable th) {
                    Log.i(logTag, "hideKeyboard: throwable :- " + th);
                }
            }
            MainPlayerFragment fragment = (MainPlayerFragment) getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
            if (fragment != null && fragment.isAdded() && musicModel != null) {
                fragment.resetPlayer();
            }
        }

        @Override
        public void onViewUpdate(boolean playing, boolean onlyUpdateUi, MusicModel data) {
            Log.i(logTag, "onViewUpdate: currentMusicModel :- " + (currentMusic == null ? " NULL" : currentMusic));
            MainPlayerFragment fragment = (MainPlayerFragment) getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
            if (fragment != null && fragment.isAdded()) {
                if (data != null && isServiceValid()) {
                    // The same-track flag compares data with the previous currentMusic, because
                    // currentMusic is replaced only further down.
                    fragment.onViewUpdate(musicService, playing, data, currentMusic != null && currentMusic.get_ID().equals(data.get_ID()));
                } else {
                    Log.i(logTag, "onViewUpdate: close");
                    fragment.resetPlayer();
                }
            } else {
                Log.i(logTag, "onViewUpdate: mainPlayerFragment NULL");
            }
            // A track counts as recently played when it plays, not on a UI refresh, and differs
            // from currentMusic. currentMusic is replaced only after this check, so the order must
            // stay.
            if (data != null && playing && !onlyUpdateUi &&
                    !(currentMusic != null && currentMusic.get_ID().equals(data.get_ID()))) {
                PreferenceStore store = prefsManager;
                HashMap<Integer, MusicModel> recentMap = store.getRecentlyPlayed();
                // Removed, then re-added with the next count, so a replayed track moves to
                // the newest position instead of appearing twice.
                recentMap.remove(data.get_ID());
                // The pre-increment gives the newest play the highest index: with count at 9, this
                // track gets 10.
                data.setIndexValue(++store.count);
                recentMap.put(data.get_ID(), data);
                store.saveRecentlyPlayed(recentMap);
                PlayListFragment playListFragment = getPlaylistFragment();
                if (playListFragment != null) {
                    // With at least three playlist rows, row 1 is given the refreshed recently
                    // played map and redrawn on its own.
                    if (playListFragment.playLists.size() >= 3) {
                        playListFragment.playLists.get(1).setPlayListSongsHashMapList(playListFragment.getPlayListRepository().getRecentlyPlayed());
                        RecyclerView.Adapter detailsAdapter = playListFragment.playListAdapter;
                        if (detailsAdapter != null) {
                            detailsAdapter.notifyItemChanged(1);
                        } else {
                            Log.i(PlayListFragment.TAG, "updateRecentList: playlistDetailsAdapter NULL");
                        }
                    } else {
                        Log.i(PlayListFragment.TAG, "updateRecentList: displayPlayList :- " + playListFragment.playLists.size());
                    }
                }
                refreshRecentList();
            }
            // currentMusic follows data even when data is null. The title and artist are left
            // unchanged in that case.
            currentMusic = data;
            if (data != null) {
                titleText.setText(data.getMusicTitle());
                artistText.setText(data.getArtist());
            }

            if (playing) {
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
                titleText.setSelected(true);
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                titleText.setSelected(false);
            }
            Uri albumArtUri;
            // Returning false from both Glide callbacks lets Glide handle the target as usual. The
            // callbacks only switch which thumbnail image is visible.
            if (data != null && (albumArtUri = MusicRepository.albumArtUri(activityContext, data.getAlbumID())) != null) {
                imageLoader.load(albumArtUri).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object obj,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean z
                    ) {
                        setThumbnailVisible(BusinessActivity.this, true);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(
                            GlideException exception,
                            Object obj,
                            Target<Drawable> target,
                            boolean z
                    ) {
                        setThumbnailVisible(BusinessActivity.this, false);
                        return false;
                    }
                }).into(thumbnailImage);
            } else {
                setThumbnailVisible(BusinessActivity.this, false);
            }
            // The mini player bar slides in on any view update while it is hidden.
            if (playerView != null && playerView.getVisibility() != View.VISIBLE) {
                try {
                    Animation exitAnimation = AnimationUtils.loadAnimation(activityContext, R.anim.bottom_to_top_enter_anim);
                    playerView.startAnimation(exitAnimation);
                    playerView.setVisibility(View.VISIBLE);
                } catch (Throwable th) {
                    Log.i(logTag, "hideKeyboard: throwable :- " + th);
                }
            }
        }

        @Override
        public void onMusicCleared() {
            currentMusic = null;
        }

        @Override
        public void onPlaylistUpdated() {
            // The queue sheet, when open, redraws its rows, its count and the play mode.
            if (songListAdapter != null) {
                songListAdapter.notifyDataSetChanged();
            }
            updateRepeatModeUi();
        }

        @Override
        public void onPlayModeChanged() {
            updateRepeatModeUi();
        }

        // totalDurationMillis above 0 without stopPlayback shows the remaining time. -1 shows the
        // end-of-track label, which matches setUpTimer's -1 case. Any other value, such as 0 with
        // stopPlayback, resets the label and hides it.
        @Override
        public void onTimerUpdate(long totalDurationMillis, boolean stopPlayback) {
            MainPlayerFragment fragment = (MainPlayerFragment) getSupportFragmentManager().findFragmentByTag(MainPlayerFragment.class.getName());
            if (fragment != null && fragment.isAdded()) {
                if (!stopPlayback && totalDurationMillis > 0) {
                    fragment.sleepTimeText.setText(IoUtils.formatDuration(totalDurationMillis));
                } else {
                    TextView sleepTimerTextView;
                    if (totalDurationMillis != -1) {
                        sleepTimerTextView = fragment.sleepTimeText;
                        sleepTimerTextView.setText(R.string.default_time);
                        fragment.sleepTimeText.setVisibility(View.GONE);
                        return;
                    }
                    sleepTimerTextView = fragment.sleepTimeText;
                    sleepTimerTextView.setText(R.string.end_of_track);
                }
                fragment.sleepTimeText.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Exactly one of the album art and the placeholder image is visible at a time.
     */
    public static void setThumbnailVisible(BusinessActivity businessActivity, boolean z) {
        businessActivity.thumbnailImage.setVisibility(z ? View.VISIBLE : View.GONE);
        businessActivity.emptyThumbnailImage.setVisibility(!z ? View.VISIBLE : View.GONE);
    }

    /**
     * obj is not used. obj1 goes to DataViewUpdateTask, run on the UI thread with null data and
     * mode 0.
     */
    public final void postUiUpdate(Object obj, Object obj1) {
        runOnUiThread(new DataViewUpdateTask(this, null, obj1, 0));
    }

    /**
     * Refreshes the queue sheet's count and play-mode button, and does nothing for views that were
     * never set. Mode 6 shows repeat-one and mode 7 shows shuffle, each with its own padding;
     * other modes show repeat-all.
     */
    public final void updateRepeatModeUi() {
        float f;
        int mode;
        if (playListTitleText != null) {
            playListTitleText.setText(getString(R.string.total_list_size, String.valueOf(musicService.playlist.size())));
        }
        if (playModeButton != null) {
            int mode2 = musicService.playMode;
            if (mode2 == 6) {
                playModeButton.setImageResource(R.drawable.ic_repeat_one);
                f = DisplayUtils.dpToPx(activityContext, 10.0F);
            } else if (mode2 == 7) {
                playModeButton.setImageResource(R.drawable.ic_shuffle);
                f = DisplayUtils.dpToPx(activityContext, 12.0F);
            } else {
                playModeButton.setImageResource(R.drawable.ic_repeat_all);
                f = DisplayUtils.dpToPx(activityContext, 10.0F);
            }
            // The dp size is truncated to whole pixels: 12 dp at a density of 2.75 gives 33 px.
            mode = (int) f;
            playModeButton.setPadding(mode, mode, mode, mode);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i(logTag, "onServiceConnected: name " + name);
        if (isActivityAlive()) {
            // The LocalBinder cast works only for an in-process bind to MusicPlayService.
            musicService = ((MusicPlayService.LocalBinder) service).service;
            songListAdapter = new SongAdapter2(activityContext,
                    musicService.playlist, 2, true, false,
                    musicService.shuffleOrder);
            songListAdapter.listener = this;
            musicService.uiCallback = playerCallback;
            Player player = MusicPlayService.sharedPlayer;
            if (player != null) {
                boolean playing = player.isPlaying();
                MusicModel current = null;
                if (musicService.isCurrentIndexValid()) {
                    current = musicService.playlist.get(MusicPlayService.sharedPlayer.getCurrentMediaItemIndex());
                }
                // The bar is filled at once from the player's current state. On a first connection
                // currentMusic is null, so a playing track passes the recent-list check in
                // onViewUpdate and is recorded.
                playerCallback.onViewUpdate(playing, false, current);
            }
            if (openPlayerOnStart) {
                // A pending open-player request is carried out by clicking the mini player bar,
                // which runs that bar's listener.
                playerView.performClick();
            }
            getIntent().removeExtra("open_player");
            openPlayerOnStart = false;
        } else {
            // If the activity is already finishing or destroyed when the bind completes, the
            // service is stopped instead of being used.
            stopMusicService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The musicService field is not cleared here; only stopMusicService runs.
        Log.i(logTag, "onServiceDisconnected: ");
        stopMusicService();
    }
}
