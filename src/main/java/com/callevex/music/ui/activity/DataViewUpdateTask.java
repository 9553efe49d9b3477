/*
 * Runs on the UI thread in one of two modes. Mode 0 refreshes the activity's screens after a data
 * change. It raises the six static refresh flags, picks work by the message string and the pager's
 * current fragment, then refreshes the hidden-folder and search screens, and finally dismisses the
 * progress dialog. Any other mode treats payload as a song list and message as an Integer start
 * position, and asks the music service to play it. FolderRemoveTask posts mode 0 with the
 * "remove_from_position" message and the folder as payload.
 */
package com.callevex.music.ui.activity;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.MusicModel;
import app.music.ui.AlbumSongsFragment;
import app.music.ui.ArtistSongsFragment;
import app.music.ui.AllSongsFragment;
import app.music.ui.FolderSongsFragment;
import app.music.ui.HiddenFolderFragment;
import app.music.ui.PlayListFragment;
import app.music.ui.SearchFragment;
import app.music.ui.SongListFragment;
import app.music.ui.SubDataSongFragment;
import app.music.ui.SubPlaylistFragment;
import app.util.UiUtils;

public final class DataViewUpdateTask implements Runnable {
    /**
     * 0 selects the screen refresh; every other value selects playback.
     */
    public final int mode;
    public final BusinessActivity activity;
    /**
     * In mode 0, payload is the changed object and message the action string; in other modes they
     * hold the song list and the start position.
     */
    public final Object payload, message;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                BusinessActivity a = this.activity;
                Object object = this.payload;
                Object msg = this.message;

                Log.i(a.logTag, "updateDataView: object :- " + object);
                Log.i(a.logTag, "updateDataView: msg :- " + msg);
                // All fragment work needs a live activity; when it is not alive, only the progress
                // dialog is dismissed at the end.
                if (a.isActivityAlive()) {
                    // Looked up by class-name tag and may be null; it is only handed on, with
                    // clickedPosition, to the folder, album and artist loaders.
                    SongListFragment songListFragment = (SongListFragment) a.getSupportFragmentManager()
                            .findFragmentByTag(SongListFragment.class.getName());
                    // With an empty pager no flags are raised and no message is handled.
                    if (a.pagerAdapter.getCount() > 0) {
                        // The flags are set before msg is checked, so they are raised even when
                        // msg is null.
                        BusinessActivity.allSongRefresh = true;
                        BusinessActivity.playlistRefresh = true;
                        BusinessActivity.folderRefresh = true;
                        BusinessActivity.albumRefresh = true;
                        BusinessActivity.artistRefresh = true;
                        BusinessActivity.recentRefresh = true;
                        if (msg != null) {
                            // Only the fragment at the pager's current index is refreshed in the
                            // branches below.
                            Fragment fragment = a.pagerAdapter.getItem(a.viewPager.getCurrentItem());
                            Log.i(a.logTag, "updateDataView: fragment :- " + fragment);
                            // Messages are compared with equals, so msg may be any object; a
                            // message matching none of the three strings, with a MusicModel
                            // payload, falls through to the last branch.
                            if (msg.equals("from_update_data")) {
                                if (fragment instanceof AllSongsFragment) {
                                    ((AllSongsFragment) fragment).loadSongs();
                                } else if (fragment instanceof PlayListFragment) {
                                    // updateData runs before the sub-playlist update and the
                                    // recent-list refresh.
                                    PlayListFragment playListFragment = (PlayListFragment) fragment;
                                    playListFragment.updateData();
                                    // The sub-playlist is updated only when it is found and added;
                                    // payload is then cast to MusicModel.
                                    SubPlaylistFragment subPlaylistFragment = (SubPlaylistFragment) a.getSupportFragmentManager()
                                            .findFragmentByTag(SubPlaylistFragment.class.getName());
                                    if (subPlaylistFragment != null && subPlaylistFragment.isAdded()) {
                                        subPlaylistFragment.removeSongFromPlaylist((MusicModel) object);
                                    }
                                    // PlayListFragment is the only fragment type whose refresh
                                    // here also closes the bottom sheet.
                                    playListFragment.updateRecentList();
                                    a.dismissBottomSheet();
                                } else if (fragment instanceof FolderSongsFragment) {
                                    ((FolderSongsFragment) fragment).loadFolders(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof AlbumSongsFragment) {
                                    ((AlbumSongsFragment) fragment).updateSongList(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof ArtistSongsFragment) {
                                    ((ArtistSongsFragment) fragment).loadArtists(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof SubDataSongFragment) {
                                    // SubDataSongFragment has no reload call of its own here; the
                                    // activity's recent list is refreshed instead.
                                    a.refreshRecentList();
                                }
                            } else if (msg.equals("remove_from_position")) {
                                if (fragment instanceof AllSongsFragment) {
                                    AllSongsFragment allSongsFragment = (AllSongsFragment) fragment;
                                    // The payload is cast to MusicModel here, so this branch
                                    // expects a single song.
                                    MusicModel music = (MusicModel) object;
                                    String tag = AllSongsFragment.TAG;
                                    List<MusicModel> displayMusicList = allSongsFragment.displaySongs;
                                    Log.i(tag, "removeFolder: displayMusicList :- "
                                            + (displayMusicList != null ? (Object) Integer.valueOf(displayMusicList.size()) : "NULL"));
                                    // A null or empty display list skips removal entirely, leaving
                                    // visibleSongs and the adapter untouched.
                                    if (displayMusicList != null && displayMusicList.size() > 0) {
                                        allSongsFragment.displaySongs.remove(music);
                                        // The song is removed from displaySongs by equality, then
                                        // looked up in visibleSongs. For example, with
                                        // visibleSongs [s1, s2, s3] and the song s2, index is 1
                                        // and the list becomes [s1, s3]. Index -1 means it is not
                                        // shown and nothing more changes.
                                        int index = allSongsFragment.visibleSongs.indexOf(music);
                                        Log.i(tag, "removeFolder: index :- " + index);
                                        if (index >= 0) {
                                            allSongsFragment.visibleSongs.remove(index);
                                            RecyclerView.Adapter adapter = allSongsFragment.adapter;
                                            // Without an adapter the lists still change, but no
                                            // change notice is sent.
                                            if (adapter != null) {
                                                // tells the adapter's observers that the data changed
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                Log.i(tag, "removeFolder: folderDetailsAdapter NULL");
                                            }
                                        }
                                    }
                                } else if (fragment instanceof FolderSongsFragment) {
                                    ((FolderSongsFragment) fragment).loadFolders(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof SubDataSongFragment) {
                                    a.refreshRecentList();
                                } else if (fragment instanceof ArtistSongsFragment) {
                                    ((ArtistSongsFragment) fragment).loadArtists(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof AlbumSongsFragment) {
                                    ((AlbumSongsFragment) fragment).updateSongList(songListFragment, a.clickedPosition);
                                }
                            } else if (msg.equals("add_from_position")) {
                                // Adding reloads the same tabs as removing, except that
                                // AllSongsFragment reloads fully and SubDataSongFragment is not
                                // handled.
                                if (fragment instanceof AllSongsFragment) {
                                    ((AllSongsFragment) fragment).loadSongs();
                                } else if (fragment instanceof FolderSongsFragment) {
                                    ((FolderSongsFragment) fragment).loadFolders(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof ArtistSongsFragment) {
                                    ((ArtistSongsFragment) fragment).loadArtists(songListFragment, a.clickedPosition);
                                } else if (fragment instanceof AlbumSongsFragment) {
                                    ((AlbumSongsFragment) fragment).updateSongList(songListFragment, a.clickedPosition);
                                }
                            } else if (object instanceof MusicModel) {
                                // Reached only for messages other than the three above, with a
                                // song as payload.
                                if (fragment instanceof AllSongsFragment) {
                                    if (msg.equals("from_update_data")) {
                                        ((AllSongsFragment) fragment).loadSongs();
                                    }
                                } else if (fragment instanceof PlayListFragment) {
                                    // Same sub-playlist removal as the update branch, but without
                                    // calling updateData first.
                                    SubPlaylistFragment playListFragment = (SubPlaylistFragment) a.getSupportFragmentManager()
                                            .findFragmentByTag(SubPlaylistFragment.class.getName());
                                    if (playListFragment != null && playListFragment.isAdded()) {
                                        playListFragment.removeSongFromPlaylist((MusicModel) object);
                                    }
                                    PlayListFragment playFragment2 = (PlayListFragment) fragment;
                                    playFragment2.updateRecentList();
                                    a.dismissBottomSheet();
                                }
                            }

                        } else {
                            Log.i(a.logTag, "updateDataView: object NULL");
                        }
                    }
                    // Hidden-folder and search screens are refreshed for every msg, including null
                    // and an empty pager, whenever they are found and added.
                    HiddenFolderFragment hiddenFolderFragment = (HiddenFolderFragment) a.getSupportFragmentManager()
                            .findFragmentByTag(HiddenFolderFragment.class.getName());
                    if (hiddenFolderFragment != null && hiddenFolderFragment.isAdded()) {
                        hiddenFolderFragment.setSongList();
                    }
                    SearchFragment searchFragment = (SearchFragment) a.getSupportFragmentManager()
                            .findFragmentByTag(SearchFragment.class.getName());
                    if (searchFragment != null && searchFragment.isAdded()) {
                        // The nested AllSongsFragment is only looked up when the search pager has
                        // more than one page; with zero or one page nothing reloads.
                        if (searchFragment.pagerAdapter != null && searchFragment.pagerAdapter.getCount() > 1) {
                            Fragment fragment = searchFragment.pagerAdapter.findFragment(AllSongsFragment.class.getSimpleName());
                            if (fragment instanceof AllSongsFragment) {
                                ((AllSongsFragment) fragment).loadSongs();
                            }
                        }
                    }
                } else {
                    Log.i(a.logTag, "updateDataView: activity NULL");
                }
                // Dismissed on every mode-0 path, whether or not the activity is alive.
                UiUtils.dismissProgressDialog();
                break;
            }

            default: {
                BusinessActivity activity = this.activity;
                Object songList = this.payload;
                Object position = this.message;
                // Without a valid service the request is only logged.
                if (activity.isServiceValid()) {
                    activity.noNeedToRefresh = true;
                    // message must be a non-null Integer, since it is unboxed. Position -1 passes
                    // 7 as the third argument and any other position passes 5; for example,
                    // position 3 passes 5.
                    activity.musicService.playMusicList((List<MusicModel>) songList, (Integer) position, (Integer) position == -1 ? 7 : 5);
                } else {
                    Log.i(activity.logTag, "onClick: no service");
                }
                break;
            }
        }
    }

    /**
     * mode is stored as given; only 0 selects the refresh path.
     */
    public DataViewUpdateTask(BusinessActivity a, Object object, Object msg, int mode) {
        this.mode = mode;
        activity = a;
        payload = object;
        message = msg;
    }
}
