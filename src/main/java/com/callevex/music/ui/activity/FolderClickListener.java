/*
 * Handles three unrelated clicks, chosen by which constructor was used. Each constructor fixes
 * mode and stores target and item as Object, and onClick casts them back according to mode. Mode 0
 * plays a folder's song list, mode 1 closes the splash screen's update dialog and continues with a
 * version, and mode 2 runs a search for a suggested word.
 */
package com.callevex.music.ui.activity;

import android.view.View;

import adapters.SearchWordsAdapter;
import app.config.AppVersionsModel;
import app.model.FolderModel;
import app.music.ui.SearchFragment;
import listeners.SearchWordClickListener;

public final class FolderClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0, 1 or 2. It must match the runtime types of target and
     * item, or the casts in onClick throw ClassCastException.
     */
    public final int mode;
    public final Object target;
    public final Object item;

    public FolderClickListener(BusinessActivity target, FolderModel folderModel) {
        this.mode = 0;
        this.target = target;
        this.item = folderModel;
    }

    public FolderClickListener(SplashScreenActivity target, AppVersionsModel.Version version) {
        this.mode = 1;
        this.target = target;
        this.item = version;
    }

    public FolderClickListener(SearchWordsAdapter.SearchWordViewHolder target, String searchWord) {
        this.mode = 2;
        this.target = target;
        this.item = searchWord;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BusinessActivity target1 = (BusinessActivity) this.target;
                FolderModel folderModel = (FolderModel) this.item;
                // Playback of the folder's list starts at its first song, index 0.
                target1.onDataClick(folderModel.getFolderList(), 0);
                break;
            case 1:
                SplashScreenActivity target2 = (SplashScreenActivity) this.target;
                AppVersionsModel.Version version = (AppVersionsModel.Version) this.item;
                // The update dialog is closed first, and then the splash flow continues with the
                // selected version.
                target2.dismissUpdateDialog();
                target2.proceedToNext(version);
                break;
            default:
                SearchWordsAdapter.SearchWordViewHolder target3 = (SearchWordsAdapter.SearchWordViewHolder) this.target;
                String searchWord = (String) this.item;
                // When the adapter has no listener, the click does nothing.
                if (target3.adapter.listener != null) {
                    // The adapter's listener must be a SearchWordClickListener whose fragment is a
                    // SearchFragment. The query is set before the simulated search click, and
                    // nothing runs if the button is null.
                    SearchWordClickListener listener = (SearchWordClickListener) target3.adapter.listener;
                    SearchFragment searchFragment = listener.fragment;
                    searchFragment.setQueryText(searchWord);
                    if (searchFragment.searchButton != null) {
                        searchFragment.searchButton.performClick();
                    }
                }
                break;
        }
    }
}
