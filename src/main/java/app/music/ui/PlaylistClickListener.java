/*
 * Runs one of three click actions on a SubPlaylistFragment; the action is chosen by the mode given
 * to the constructor. Mode 0 asks the host callback to remove the fragment. Mode 1 rebuilds the
 * playlist from the selection list, then sorts, saves it through PreferenceStore, tells the host
 * and closes the add-songs panel. Any other mode closes the fragment's dialog;
 * ToolbarClickListener uses mode 2 for the sort dialog's cancel button.
 */
package app.music.ui;

import android.view.View;

import callbacks.FragmentCallback;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.prefs.PreferenceStore;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int mode;
    public final SubPlaylistFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SubPlaylistFragment subPlaylistFragment = this.owner;
        switch (mode) {
            case 0:
                FragmentCallback fragmentCallback = subPlaylistFragment.listener;
                if (fragmentCallback != null) {
                    fragmentCallback.onAction("remove_fragment");
                }
                break;
            case 1:
                PlaylistModel playlistModel = subPlaylistFragment.playlistModel;
                // With no playlist loaded, the click does nothing and the add-songs panel stays
                // open.
                if (playlistModel != null) {
                    // The stored song list is emptied first, so it is refilled only from the songs
                    // marked with isAddedToList below; earlier entries do not stay alongside the
                    // new ones.
                    playlistModel.getPlayListSongsHashMapList().clear();
                    for (MusicModel item : subPlaylistFragment.selectionList) {
                        if (item.isAddedToList()) {
                            subPlaylistFragment.playlistModel.addToPlayList(item);
                        }
                    }
                    // Sorting and saving come before the callback, so the host receives the
                    // playlistModel already in its final order and persisted state.
                    subPlaylistFragment.sortSongs();
                    PreferenceStore.getInstance(subPlaylistFragment.context).updatePlayList(subPlaylistFragment.playlistModel);
                    FragmentCallback playlistCallback = subPlaylistFragment.listener;
                    if (playlistCallback != null) {
                        // The playlist is passed together with the fragment's selectedIndex and
                        // the "add_data" action, so the host can tell which playlist entry
                        // changed.
                        playlistCallback.onItemAction(subPlaylistFragment.playlistModel, subPlaylistFragment.selectedIndex, "add_data", true);
                    }
                    subPlaylistFragment.closeAddSongsPanel(false);
                }
                break;
            default:
                String playlistTag = SubPlaylistFragment.TAG;
                subPlaylistFragment.dismissDialog();
                break;
        }
    }

    public PlaylistClickListener(SubPlaylistFragment subPlaylistFragment, int mode) {
        this.mode = mode;
        this.owner = subPlaylistFragment;
    }
}
