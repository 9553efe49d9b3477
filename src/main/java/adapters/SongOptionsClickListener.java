package adapters;

import android.view.View;

import app.model.FolderModel;
import callbacks.FragmentCallback;

/**
 * The options button of a song or folder row. Mode 0 is a song row: in the queue (ads enabled)
 * the button removes the song from the queue, otherwise it opens the song's options sheet. Mode 1
 * is a folder row and opens the folder's options sheet; in selection mode (hidden folders) the
 * sheet offers to display the folder again.
 */
public final class SongOptionsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final int position;
    public final FolderModel folder;

    public SongOptionsClickListener(SongAdapter2.SongViewHolder holder, int position) {
        this.mode = 0;
        this.holder = holder;
        this.position = position;
        this.folder = null;
    }

    public SongOptionsClickListener(FolderAdapter.SelectableViewHolder holder, FolderModel folder) {
        this.mode = 1;
        this.holder = holder;
        this.position = -1;
        this.folder = folder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SongAdapter2 adapter = ((SongAdapter2.SongViewHolder) holder).adapter;
                FragmentCallback callback = adapter.listener;
                if (callback != null) {
                    // position is the song's index in the play order, as set when the row was
                    // bound.
                    if (adapter.adsEnabled) {
                        callback.onDataClick(position, "remove_from_position");
                    } else {
                        callback.onItemAction(adapter.songs, position, "show_options", adapter.isPlayListSong);
                    }
                }
                break;
            }
            default: {
                FolderAdapter adapter = ((FolderAdapter.SelectableViewHolder) holder).adapter;
                FragmentCallback callback = adapter.listener;
                if (callback != null) {
                    callback.onItemAction(folder, adapter.selectionMode, "show_options", false);
                }
                break;
            }
        }
    }
}
