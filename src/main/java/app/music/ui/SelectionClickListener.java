/*
 * Runs one of two click actions on a SubPlaylistFragment, chosen by mode. Mode 0 hands the
 * fragment's sortedSongs to the host callback; any other mode closes the add-songs panel.
 */
package app.music.ui;

import android.view.View;

import callbacks.FragmentCallback;

public final class SelectionClickListener implements View.OnClickListener {
    public final int mode;
    public final SubPlaylistFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SubPlaylistFragment fragment = this.owner;
        switch (mode) {
            case 0:
                FragmentCallback fragmentCallback = fragment.listener;
                if (fragmentCallback != null) {
                    // Index -1 is not a position in sortedSongs, so the call refers to the whole
                    // list rather than to one song.
                    fragmentCallback.onDataClick(fragment.sortedSongs, -1);
                }
                break;
            default:
                String playlistTag = SubPlaylistFragment.TAG;
                fragment.closeAddSongsPanel(false);
                break;
        }
    }

    public SelectionClickListener(SubPlaylistFragment subPlaylistFragment, int mode) {
        this.mode = mode;
        this.owner = subPlaylistFragment;
    }
}
