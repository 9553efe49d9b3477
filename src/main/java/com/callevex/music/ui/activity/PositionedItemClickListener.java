/*
 * Handles a tap on a row or button, choosing one of seven behaviours by which constructor built
 * the listener. Each constructor records an owner (an activity or a view holder), a payload model
 * and a position, and onClick casts them back according to actionType. Most adapter cases only
 * forward the item and position to the adapter's FragmentCallback. The song-list case plays
 * through the music service. The song case may reorder the adapter's list. The playlist-selection
 * case saves the playlist and updates the activity.
 */
package com.callevex.music.ui.activity;

import android.os.Handler;
import android.view.View;

import com.callevex.music.musicplayer.R;

import java.util.List;

import adapters.AlbumAdapter;
import adapters.ArtistAdapter;
import adapters.FolderAdapter;
import adapters.PlaylistAdapter;
import adapters.PlaylistSelectionAdapter;
import adapters.SongAdapter2;
import callbacks.FragmentCallback;
import app.music.ui.PlayListFragment;
import app.model.AlbumModel;
import app.model.ArtistModel;
import app.model.FolderModel;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.prefs.PreferenceStore;
import task.PlayMusicListTask;
import app.transport.EventTask;
import app.util.UiUtils;

public final class PositionedItemClickListener implements View.OnClickListener {
    /**
     * Captured when the listener is built. onClick uses this stored value and never asks the view
     * for its current position.
     */
    public final int position;
    /**
     * 0 activity song list, 1 album, 2 artist, 3 folder, 4 song, 5 playlist, 6 playlist selection.
     * Any other value does nothing.
     */
    public final int actionType;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: { // Generic song list playback
                BusinessActivity act = (BusinessActivity) owner;
                List songs = (List) payload;
                int pos = position;

                // The sheet closes before playback, whether playback is immediate or deferred.
                act.dismissBottomSheet();

                // Same as folder playback: if the service is unbound, PlayMusicListTask replays
                // list and position after 700 ms.
                if (act.validateService()) {
                    act.musicService.playMusicList(songs, pos, 5);
                } else {
                    new Handler().postDelayed(new PlayMusicListTask(act, songs, pos), 700L);
                }
                break;
            }
            case 1: { // Album item
                AlbumAdapter.AlbumItemHolder holder = (AlbumAdapter.AlbumItemHolder) owner;
                AlbumModel data = (AlbumModel) payload;
                int pos = position;
                // A null adapter listener makes the tap do nothing. The artist and playlist cases
                // use the same guard.
                FragmentCallback callback = holder.adapter.listener;
                if (callback != null)
                    callback.onDataClick(data, pos);
                break;
            }
            case 2: { // Artist item
                ArtistAdapter.ArtistItemHolder holder = (ArtistAdapter.ArtistItemHolder) owner;
                ArtistModel artist = (ArtistModel) payload;
                int pos = position;
                FragmentCallback callback = holder.adapter.listener;
                if (callback != null)
                    callback.onDataClick(artist, pos);
                break;
            }
            case 3: { // Folder item
                FolderAdapter.SelectableViewHolder holder = (FolderAdapter.SelectableViewHolder) owner;
                FolderModel folder = (FolderModel) payload;
                int pos = position;
                FolderAdapter adapt = holder.adapter;
                // In selection mode the tap is redirected to the row's options button, and the
                // folder is not passed to the callback.
                if (adapt.selectionMode) {
                    holder.optionsButton.performClick();
                } else {
                    FragmentCallback callback = adapt.listener;
                    if (callback != null) {
                        callback.onDataClick(folder, pos);
                    }
                }
                break;
            }
            case 4: { // Song item
                SongAdapter2.SongViewHolder holder = (SongAdapter2.SongViewHolder) owner;
                int pos = position;
                MusicModel song = (MusicModel) payload;
                SongAdapter2 adapt = holder.adapter;
                FragmentCallback callback = adapt.listener;
                if (callback != null) {
                    // With ads enabled, the callback gets the position and the tag
                    // seek_to_position instead of the list. The argument order is the reverse of
                    // the other branch.
                    if (adapt.adsEnabled) {
                        callback.onDataClick(pos, "seek_to_position");
                    } else {
                        callback.onDataClick(adapt.songs, pos);
                    }
                    // With playlist id "-2" the tapped song is moved. If more than one entry
                    // remains after removal it goes to the front, otherwise it is appended.
                    // [A,B,C] tapping C gives [C,A,B]; [A,B] tapping B gives [A,B].
                    if (adapt.playlistId.equals("-2")) {
                        // remove(Object) drops the first entry equal to the song. If the song is
                        // absent, the size check below still runs and adds it.
                        adapt.songs.remove(song);
                        if (adapt.songs.size() > 1) {
                            adapt.songs.add(0, song);
                        } else {
                            adapt.songs.add(song);
                        }
                        // The whole list is refreshed because an item may move from any index to
                        // the front.
                        adapt.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 5: { // Playlist item
                PlaylistAdapter.PlaylistViewHolder holder = (PlaylistAdapter.PlaylistViewHolder) owner;
                PlaylistModel playlist = (PlaylistModel) payload;
                int pos = position;
                FragmentCallback callback = holder.adapter.listener;
                if (callback != null)
                    callback.onDataClick(playlist, pos);
                break;
            }
            case 6: { // Playlist selection for adding songs
                PlaylistSelectionAdapter.PlaylistSelectionViewHolder holder = (PlaylistSelectionAdapter.PlaylistSelectionViewHolder) owner;
                PlaylistModel playlist = (PlaylistModel) payload;
                PlaylistSelectionAdapter.PlaylistSelectionListener listener = holder.adapter.listener;
                if (listener != null) {
                    // The listener must be an EventTask, or this cast throws ClassCastException.
                    // Its target is used as the BusinessActivity and its payload as the song to
                    // add.
                    EventTask pl = (EventTask) listener;
                    BusinessActivity act = (BusinessActivity) pl.target;
                    MusicModel song = (MusicModel) pl.payload;
                    // An entry with id "-20" does not receive the song. Instead the sheet closes
                    // and the playlist fragment's dialog opens with the song, if that fragment
                    // exists.
                    if ("-20".equals(playlist.getPlayListID())) {
                        act.dismissBottomSheet();
                        PlayListFragment fragment = act.getPlaylistFragment();
                        if (fragment != null) {
                            fragment.showPlayListDialog(act.activityContext, song, null);
                        }
                    } else {
                        // The steps run in order: change the model, persist it through
                        // PreferenceStore, notify the activity with update_data, close the sheet,
                        // then show the toast.
                        playlist.addToPlayList(song);
                        PreferenceStore.getInstance(act.activityContext).updatePlayList(playlist);
                        act.onDataClick(playlist, "update_data");
                        act.dismissBottomSheet();
                        UiUtils.showToast(act.activityContext, R.string.song_added_to_playlist);
                    }
                }
                break;
            }
        }
    }

    public PositionedItemClickListener(BusinessActivity act, List songs, int pos) {
        actionType = 0;
        owner = act;
        payload = songs;
        position = pos;
    }

    public PositionedItemClickListener(AlbumAdapter.AlbumItemHolder holder, AlbumModel data, int pos) {
        actionType = 1;
        owner = holder;
        payload = data;
        position = pos;
    }

    public PositionedItemClickListener(ArtistAdapter.ArtistItemHolder holder, ArtistModel artist, int pos) {
        actionType = 2;
        owner = holder;
        payload = artist;
        position = pos;
    }

    public PositionedItemClickListener(FolderAdapter.SelectableViewHolder holder, FolderModel folder, int pos) {
        actionType = 3;
        owner = holder;
        payload = folder;
        position = pos;
    }

    /**
     * Unlike the other constructors, this one takes the position before the model.
     */
    public PositionedItemClickListener(SongAdapter2.SongViewHolder holder, int pos, MusicModel song) {
        actionType = 4;
        owner = holder;
        position = pos;
        payload = song;
    }

    public PositionedItemClickListener(PlaylistAdapter.PlaylistViewHolder holder, PlaylistModel playlist, int pos) {
        actionType = 5;
        owner = holder;
        payload = playlist;
        position = pos;
    }

    public PositionedItemClickListener(PlaylistSelectionAdapter.PlaylistSelectionViewHolder holder, PlaylistModel playlist, int pos) {
        actionType = 6;
        owner = holder;
        payload = playlist;
        position = pos;
    }
}
