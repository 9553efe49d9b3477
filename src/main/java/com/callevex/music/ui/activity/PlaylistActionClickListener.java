/*
 * Carries four unrelated click actions selected by constructor. Mode 0 queues a folder's songs,
 * mode 1 deletes a user playlist or requests permissions for another item, mode 2 reruns a search
 * from a history keyword, and mode 3 shares a video link through the system chooser. Target and
 * item are stored as Object and cast back in onClick according to mode, so the mode and the stored
 * types must match.
 */
package com.callevex.music.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.callevex.music.musicplayer.R;

import java.util.HashMap;

import adapters.HistoryAdapter;
import adapters.YoutubeAdapter;
import app.model.FolderModel;
import app.model.PlaylistModel;
import app.music.ui.PlayListFragment;
import app.music.ui.SearchFragment;
import app.prefs.PreferenceStore;
import app.util.UiUtils;
import app.youtube.model.YoutubeSearchModel;
import listeners.HistoryItemListener;

public final class PlaylistActionClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object item;

    public PlaylistActionClickListener(BusinessActivity target, FolderModel folderModel) {
        this.mode = 0;
        this.target = target;
        this.item = folderModel;
    }

    /**
     * Overload resolution sends an argument whose static type is FolderModel to the mode 0
     * constructor, so mode 1 receives every other static type.
     */
    public PlaylistActionClickListener(BusinessActivity target, Object object) {
        this.mode = 1;
        this.target = target;
        this.item = object;
    }

    public PlaylistActionClickListener(HistoryAdapter.HistoryViewHolder target, String keyword) {
        this.mode = 2;
        this.target = target;
        this.item = keyword;
    }

    public PlaylistActionClickListener(YoutubeAdapter.YoutubeViewHolder target, YoutubeSearchModel.Item youtubeSearchModel) {
        this.mode = 3;
        this.target = target;
        this.item = youtubeSearchModel;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BusinessActivity target1 = (BusinessActivity) this.target;
                FolderModel folder = (FolderModel) this.item;
                target1.dismissBottomSheet();
                if (target1.validateService()) {
                    // The folder's whole list goes to insertMusicList with true. If the service is
                    // not ready, FolderDeleteTask in mode 1 is posted after 700 ms on the click
                    // thread's looper.
                    target1.musicService.insertMusicList(folder.getFolderList(), true);
                } else {
                    new Handler().postDelayed(new FolderDeleteTask(target1, folder, 1), 700);
                }
                break;
            case 1:
                BusinessActivity target2 = (BusinessActivity) this.target;
                Object input = this.item;
                target2.dismissDialog();
                // A PlaylistModel is deleted. Any other object is passed to requestPermissionsFor
                // along with 2.
                if (input instanceof PlaylistModel) {
                    PlaylistModel model = (PlaylistModel) input;
                    // The name is read before deletion so that the toast can show it.
                    String playListName = model.getPlayListName();
                    PreferenceStore prefsManager = target2.prefsManager;
                    HashMap<String, PlaylistModel> playlistModelHashMap = prefsManager.getUserPlayLists();
                    Log.i(prefsManager.tag, "updatePlayListData: size :- " + playlistModelHashMap.size());
                    // User playlists are keyed by name. The stored JSON is rewritten only when
                    // that key exists, and the empty and missing cases only log.
                    if (playlistModelHashMap.size() > 0) {
                        if (playlistModelHashMap.get(model.getPlayListName()) != null) {
                            playlistModelHashMap.remove(model.getPlayListName());
                            prefsManager.setUserPlayLists(prefsManager.getGson().toJson(playlistModelHashMap));
                        } else {
                            Log.i(prefsManager.tag, "deletePlayListData: playlist not exist");
                        }
                    } else {
                        Log.i(prefsManager.tag, "deletePlayListData: size 0");
                    }
                    // Refreshing the playlist fragment, the toast and hideFragments all run
                    // whether or not anything was removed.
                    PlayListFragment playListFragment = target2.getPlaylistFragment();
                    if (playListFragment != null) {
                        playListFragment.updateData();
                    }
                    UiUtils.showToast(target2.activityContext, target2.getString(R.string.playlist_deleted_msg, playListName));
                    target2.hideFragments();
                } else {
                    target2.requestPermissionsFor(2, input);
                }
                break;
            case 2:
                HistoryAdapter.HistoryViewHolder target3 = (HistoryAdapter.HistoryViewHolder) this.target;
                String selectedKeyword = (String) this.item;
                // Same path as FolderClickListener mode 2, but through a HistoryItemListener whose
                // fragment must be a SearchFragment. The query is set before the search button is
                // clicked.
                if (target3.adapter.listener != null) {
                    HistoryItemListener historyListener = (HistoryItemListener) target3.adapter.listener;
                    SearchFragment fragment = (SearchFragment) historyListener.fragment;
                    fragment.setQueryText(selectedKeyword);
                    if (fragment.searchButton != null) {
                        fragment.searchButton.performClick();
                    }
                }
                break;
            default:
                YoutubeAdapter.YoutubeViewHolder target4 = (YoutubeAdapter.YoutubeViewHolder) this.target;
                YoutubeSearchModel.Item youtubeSearchModel = (YoutubeSearchModel.Item) this.item;
                Context context = target4.adapter.context;
                // The video id is appended to a YouTube watch URL, and the link is shared as plain
                // text so the user can choose the receiving app.
                String videoId = youtubeSearchModel.getId().getVideoId();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                String videoLink = "https://www.youtube.com/watch?v=" + videoId;
                String shareBodyText = "Click the below link to play video \n\n" + videoLink;
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                context.startActivity(Intent.createChooser(sendIntent, "Share"));
                break;
        }
    }
}
