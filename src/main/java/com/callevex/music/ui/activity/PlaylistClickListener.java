/*
 * Serves as the click handler for two dialogs, chosen by the constructor used. Mode 0 toggles a
 * song's favorite state through the BusinessActivity and switches the given label and icon to
 * match. Mode 1 submits a PlayListFragment's playlist name dialog. It builds a PlaylistModel from
 * the typed name and checks it against the stored user playlists. It then either renames
 * oldPlayList or adds a new playlist, and writes the whole map back as JSON through
 * PreferenceStore. After a save it dismisses the dialog and refreshes the fragment's list, adapter
 * and count text.
 */
package com.callevex.music.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import common.AppConstants;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.prefs.PreferenceStore;
import app.music.ui.PlayListFragment;
import app.util.UiUtils;

import com.callevex.music.musicplayer.R;

import java.util.HashMap;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Both modes reuse these untyped fields, and onClick casts them back by mode. In mode 0 they
     * hold the activity, the label and the icon. In mode 1 they hold the fragment, the playlist
     * being renamed (or null) and a Context.
     */
    public final Object owner, payload, context;
    public final MusicModel song;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                BusinessActivity activity = (BusinessActivity) owner;
                MusicModel musicModel = song;
                TextView txtAddFav = (TextView) payload;
                ImageView imageAddFav = (ImageView) context;
                int message;
                // The state is read after the toggle, so the label offers the opposite action: a
                // song that just became a favorite shows the remove text.
                activity.toggleFavorite(musicModel);
                if (musicModel.isFavoriteSong()) {
                    txtAddFav.setText(R.string.remove_favorite);
                    imageAddFav.setImageResource(R.drawable.ic_music_unfavorite);
                    message = R.string.added_to_favorite_msg;
                } else {
                    txtAddFav.setText(R.string.add_favorite);
                    imageAddFav.setImageResource(R.drawable.ic_music_favorite);
                    message = R.string.removed_to_favorite_msg;
                }

                UiUtils.showToast(activity, message);
                break;
            default:
                PlayListFragment fragment = (PlayListFragment) owner;
                MusicModel songForPlayList = song;
                PlaylistModel oldPlayList = (PlaylistModel) payload;
                Context ctx = (Context) context;
                String logFlag = PlayListFragment.TAG;
                Log.i(logFlag, "showPlayListDialog: txtSubmit ");
                String name = fragment.playListNameInput.getText().toString();

                // Create a new instance of the PlaylistModel
                PlaylistModel model = new PlaylistModel(0);

                // Set the new ID based on the size of the existing playlist collection.
                String newId = String.valueOf(fragment.getPlayListRepository().getUserPlayLists().size());
                // For example, with three stored user playlists the ID becomes "3". The model has
                // only an ID, a name and an optional song until copyDataForRename fills in the
                // rest for a rename.
                model.setPlayListID(newId);

                // Set name
                model.setPlayListName(name);

                // Add the song to the new playlist, if one was given
                if (songForPlayList != null) {
                    model.addToPlayList(songForPlayList);
                }

                boolean isPlayListAdded = false;

                // Check if oldPlayList is not null(for rename)
                if (oldPlayList != null) {
                    PreferenceStore prefs = fragment.getPlayListRepository();

                    // The map is keyed by playlist name, so the name checks below are key lookups.
                    HashMap<String, PlaylistModel> userPlayLists = prefs.getUserPlayLists();
                    Log.i(prefs.tag, "updatePlayListData: size :- " + userPlayLists.size() + " oldName :- " + oldPlayList.getPlayListName());

                    // Check if the playlist is valid
                    boolean isPlayListValid = true;

                    // Check if the playlist name is not empty
                    if (model.getPlayListName() == null || model.getPlayListName().isEmpty()) {
                        UiUtils.showToast(ctx, R.string.play_list_empty_name_msg);
                        isPlayListValid = false;
                    } else {
                        // The name is known to be non-empty here, so substring(0, 1) is safe. Only
                        // that first character is checked against NAME_PATTERN.
                        if (!AppConstants.NAME_PATTERN.matcher(model.getPlayListName().substring(0, 1)).find()) {
                            UiUtils.showToast(ctx, R.string.name_valid_msg);
                            isPlayListValid = false;
                        } else {
                            // Check if the playlist name is already in use
                            PlaylistModel nameExistModel = userPlayLists.get(model.getPlayListName());
                            // A name owned by the playlist being renamed is its current name,
                            // which passes; IDs are not unique once a playlist was deleted.
                            if (nameExistModel != null && !model.getPlayListName().equals(oldPlayList.getPlayListName())) {
                                UiUtils.showToast(ctx, R.string.play_list_exists_name_msg);
                                isPlayListValid = false;
                            }
                        }
                    }

                    // If the playlist is valid, update its data
                    if (isPlayListValid) {
                        int userPlaylistsSize = userPlayLists.size();
                        if (userPlaylistsSize > 0) {
                            // The old playlist must still be stored under its old name. If it is
                            // not, nothing is saved and isPlayListAdded stays false.
                            PlaylistModel updatePlayList = userPlayLists.get(oldPlayList.getPlayListName());
                            if (updatePlayList != null) {
                                // The JSON is built from userPlayLists as loaded, which is still
                                // keyed by the old name. That is why a changed name is patched
                                // into the string afterwards rather than in the map.
                                model.copyDataForRename(oldPlayList);
                                // Convert the user playlists to json
                                String jsonPlaylist = prefs.getGson().toJson(userPlayLists);

                                Log.i(prefs.tag, "updatePlayListData: updateString :- " + jsonPlaylist);

                                // Check if the playlist name has changed
                                if (oldPlayList.getPlayListName().equals(model.getPlayListName())) {
                                    Log.i(prefs.tag, "updatePlayListData: simple save");
                                } else {
                                    Log.i(prefs.tag, "updatePlayListData: need modification");
                                    // The names as Gson writes them, quoted and escaped.
                                    String oldName = prefs.getGson().toJson(oldPlayList.getPlayListName());
                                    String newName = prefs.getGson().toJson(model.getPlayListName());

                                    // Swap the old name for the new one in the map key and in the stored playlist name
                                    String oldKey = oldName + ":{\"_ID\":";
                                    // For example, renaming Rock to Jazz turns "Rock":{"_ID": into
                                    // "Jazz":{"_ID":, and the playlist_name field is rewritten the
                                    // same way. These patterns depend on the field names and order
                                    // in which Gson writes PlaylistModel.
                                    String newKey = newName + ":{\"_ID\":";
                                    String oldValue = ",\"playlist_name\":" + oldName + ",\"playlist_songs_list\":";
                                    String newValue = ",\"playlist_name\":" + newName + ",\"playlist_songs_list\":";
                                    // String.replace rewrites every occurrence of each pattern,
                                    // not just the first one.
                                    jsonPlaylist = jsonPlaylist.replace(oldKey, newKey).replace(oldValue, newValue);
                                }
                                // Set the updated playlist collection as the user's playlists
                                prefs.setUserPlayLists(jsonPlaylist);
                                isPlayListAdded = true;
                            } else {
                                Log.i(prefs.tag, "updatePlayListData: playlist not exist");
                            }
                        } else {
                            Log.i(prefs.tag, "updatePlayListData: size 0");
                        }
                    }

                    Log.i(logFlag, "showPlayListDialog: rename isPlayListAdded :- " + isPlayListAdded);
                    if (isPlayListAdded) {
                        fragment.dismissDialog();
                        // The playlist object shown in the adapter is updated in place, so
                        // notifyDataSetChanged redraws it under the new name.
                        oldPlayList.updateData(model);
                        fragment.playListAdapter.notifyDataSetChanged();
                        fragment.countText.setText(ctx.getString(R.string.play_list, String.valueOf(fragment.playLists.size())));
                        UiUtils.showToast(ctx, ctx.getString(R.string.renamed_msg, model.getPlayListName()));
                        if (fragment.adapterListener != null) {
                            fragment.adapterListener.onDataClick(model, "update_playlist");
                        }
                    }
                } else {
                    PreferenceStore prefs = fragment.getPlayListRepository();
                    Log.i(prefs.tag, "addUserPlayList: ");
                    HashMap<String, PlaylistModel> userPlayLists = prefs.getUserPlayLists();

                    // Check if the playlist model is valid
                    boolean isPlayListValid = true;
                    if (model.getPlayListName() == null || model.getPlayListName().isEmpty()) {
                        UiUtils.showToast(ctx, R.string.play_list_empty_name_msg);
                        isPlayListValid = false;
                    } else {
                        if (!AppConstants.NAME_PATTERN.matcher(model.getPlayListName().substring(0, 1)).find()) {
                            UiUtils.showToast(ctx, R.string.name_valid_msg);
                            isPlayListValid = false;
                        } else {
                            // Check if the playlist name is already in use
                            PlaylistModel nameExistModel = userPlayLists.get(model.getPlayListName());
                            if (nameExistModel != null) {
                                isPlayListValid = false;
                                UiUtils.showToast(ctx, R.string.play_list_exists_name_msg);
                            }
                        }
                    }

                    // If the playlist model is valid, add it to the user's playlists
                    if (isPlayListValid) {
                        // Entries are keyed by name, so the duplicate check above is what stops an
                        // existing playlist from being overwritten.
                        userPlayLists.put(model.getPlayListName(), model);
                        prefs.setUserPlayLists(prefs.getGson().toJson(userPlayLists));
                        isPlayListAdded = true;
                    }

                    Log.i(logFlag, "showPlayListDialog: update isPlayListAdded :- " + isPlayListAdded);
                    if (isPlayListAdded) {
                        fragment.dismissDialog();
                        //Add new user playlist to adapter
                        fragment.playLists.add(3, model);
                        // The new playlist goes in at index 3, so the fragment list must already
                        // hold at least three entries. Every row from 3 onward shifts down, which
                        // is why that whole range is refreshed.
                        fragment.playListAdapter.notifyItemRangeChanged(3, fragment.playLists.size());
                        fragment.countText.setText(ctx.getString(R.string.play_list, String.valueOf(fragment.playLists.size())));
                        // A dialog opened to add a song gets a different toast from one that only
                        // creates an empty playlist.
                        if (songForPlayList != null) {
                            UiUtils.showToast(ctx, R.string.song_added_to_playlist);
                        } else {
                            UiUtils.showToast(ctx, fragment.getString(R.string.playlist_created_msg, model.getPlayListName()));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Mode 0 constructor: the favorite toggle for a song.
     */
    public PlaylistClickListener(BusinessActivity activty, MusicModel musicModel, TextView txtAddFav, ImageView imageAddFav) {
        mode = 0;
        this.owner = activty;
        this.song = musicModel;
        this.payload = txtAddFav;
        this.context = imageAddFav;
    }

    /**
     * Mode 1 constructor: submits the playlist name dialog. A null oldPlayList means create, and a
     * non-null one means rename.
     */
    public PlaylistClickListener(PlayListFragment fragment, MusicModel songForPlayList, PlaylistModel oldPlayList, Context ctx) {
        mode = 1;
        this.owner = fragment;
        this.song = songForPlayList;
        this.payload = oldPlayList;
        this.context = ctx;
    }


}
