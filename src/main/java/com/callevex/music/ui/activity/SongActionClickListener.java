/*
 * Handles three kinds of taps, chosen by actionType: queuing a folder's songs on the music service
 * from BusinessActivity, flipping a song's selected flag in a selection list, and opening a
 * YouTube video. The constructor chosen sets actionType, owner and payload, and onClick casts them
 * back.
 */
package com.callevex.music.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import adapters.SelectionAdapter;
import adapters.YoutubeAdapter;
import app.model.FolderModel;
import app.model.MusicModel;
import v4.FolderListUpdateTask;
import app.youtube.model.YoutubeSearchModel;

// Click listener for folder playback, song selection and YouTube items
public final class SongActionClickListener implements View.OnClickListener {

    /**
     * 0 folder, 1 selection toggle, 2 YouTube. Any other value does nothing.
     */
    public final int actionType;
    public final Object owner;
    public final Object payload;

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: { // Folder added to the end of the queue (played if the queue is empty)
                BusinessActivity act = (BusinessActivity) owner;
                FolderModel folder = (FolderModel) payload;
                act.dismissBottomSheet();
                // If the service is not bound yet, the folder is not queued now;
                // FolderListUpdateTask retries once after 700 ms.
                if (act.validateService()) {
                    act.musicService.insertMusicList(folder.getFolderList(), false);
                } else {
                    new Handler().postDelayed(new FolderListUpdateTask(act, folder), 700L);
                }
                break;
            }
            case 1: { // Selection adapter toggle
                SelectionAdapter.SelectionViewHolder holder = (SelectionAdapter.SelectionViewHolder) owner;
                MusicModel song = (MusicModel) payload;
                // The model flag flips first and the radio button then mirrors it, so the model
                // holds the checked state. Tapping twice restores the original value.
                song.setAddedToList(!song.isAddedToList());
                holder.selectRadio.setChecked(song.isAddedToList());
                break;
            }
            case 2: { // YouTube open
                YoutubeAdapter.YoutubeViewHolder holder = (YoutubeAdapter.YoutubeViewHolder) owner;
                YoutubeSearchModel.Item item = (YoutubeSearchModel.Item) payload;
                YoutubeAdapter adapt = holder.adapter;
                Context ctx = adapt.context;
                // The id is read once and reused for both intents.
                String ytId = item.getId().getVideoId();
                Intent ytIntent = new Intent(Intent.ACTION_VIEW);
                ytIntent.setData(Uri.parse("https://www.youtube.com/watch?v=" + ytId));
                // Limiting the intent to the YouTube app package makes startActivity throw
                // ActivityNotFoundException when that app is absent, which leads to the fallback
                // below.
                ytIntent.setPackage("com.google.android.youtube");
                try {
                    ctx.startActivity(ytIntent);
                } catch (ActivityNotFoundException ex) {
                    // The fallback intent has no package, so any handler for the https URL can
                    // open it. This second call is not wrapped, so an exception from it
                    // propagates.
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v=" + ytId)));
                }
                break;
            }
        }
    }

    public SongActionClickListener(BusinessActivity activity, FolderModel folder) {
        actionType = 0;
        owner = activity;
        payload = folder;
    }

    public SongActionClickListener(SelectionAdapter.SelectionViewHolder holder, MusicModel song) {
        actionType = 1;
        owner = holder;
        payload = song;
    }

    public SongActionClickListener(YoutubeAdapter.YoutubeViewHolder holder, YoutubeSearchModel.Item item) {
        actionType = 2;
        owner = holder;
        payload = item;
    }
}
