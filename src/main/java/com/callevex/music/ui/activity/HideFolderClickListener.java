/*
 * Runs a two-step hide or unhide flow for a folder on a BusinessActivity. Mode 0, the first click,
 * builds a confirmation dialog whose texts depend on whether the folder is already hidden, and
 * wires its submit button to a new instance in mode 1. Mode 1 updates the hidden-folder list in
 * preferences and starts a background thread while a progress dialog shows. The two constructors
 * differ only in parameter order, and that order selects the mode.
 */
package com.callevex.music.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callevex.music.musicplayer.R;

import java.util.HashMap;

import app.model.FolderModel;
import app.prefs.PreferenceStore;
import app.util.UiUtils;
import o4.TaskRunnable;

public final class HideFolderClickListener implements View.OnClickListener {
    public final int mode;
    public final BusinessActivity target;
    public final FolderModel item;
    /**
     * True when the folder is currently hidden, so the action offered is to display it again.
     */
    public final boolean hidden;

    public HideFolderClickListener(BusinessActivity target, FolderModel folderModel, boolean hidden) {
        this.mode = 0;
        this.target = target;
        this.item = folderModel;
        this.hidden = hidden;
    }

    public HideFolderClickListener(BusinessActivity target, boolean hidden, FolderModel folderModel) {
        this.mode = 1;
        this.target = target;
        this.hidden = hidden;
        this.item = folderModel;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                BusinessActivity target1 = this.target;
                FolderModel folderModel = this.item;
                boolean hidden = this.hidden;
                // Any open sheet and dialog are closed before the confirmation dialog is shown.
                target1.dismissBottomSheet();
                target1.dismissDialog();
                // Inflated with a null parent, so the root view gets no layout params from a
                // container.
                final View dialogView = LayoutInflater.from(target1.activityContext).inflate(R.layout.hide_folder_dialog, null);
                TextView cancel = dialogView.findViewById(R.id.txtCancel);
                TextView submit = dialogView.findViewById(R.id.txtSubmit);
                TextView alertTitle = dialogView.findViewById(R.id.txtNotDisplayTitle);
                TextView txtNotDisplayMsg = dialogView.findViewById(R.id.txtNotDisplayMsg);
                // Example: hidden true shows display_title and display_msg, and false shows the
                // not_display pair.
                alertTitle.setText(hidden ? R.string.display_title : R.string.not_display_title);
                txtNotDisplayMsg.setText(hidden ? R.string.display_msg : R.string.not_display_msg);
                // Cancel uses TimerOptionClickListener mode 7, which only dismisses the dialog.
                // Submit gets a mode 1 instance with the same folder and flag.
                cancel.setOnClickListener(new TimerOptionClickListener(target1, 7));
                submit.setOnClickListener(new HideFolderClickListener(target1, hidden, folderModel));
                target1.showDialog(dialogView, true);
                break;
            default:
                BusinessActivity target2 = this.target;
                boolean hidden1 = this.hidden;
                FolderModel folderModel1 = this.item;
                target2.dismissDialog();
                // Unhide path. The folder's path is removed from the stored map, and the whole map
                // is written back as Gson JSON under "hide_folder_list".
                if (hidden1) {
                    PreferenceStore storage = target2.prefsManager;
                    HashMap<String, FolderModel> hiddenMap = storage.getHideFolderList();
                    // The map is keyed by folder path, and removing a key that is absent leaves
                    // the map unchanged.
                    hiddenMap.remove(folderModel1.getFolderPath());
                    String newJson = storage.getGson().toJson(hiddenMap);
                    storage.editor.putString("hide_folder_list", newJson);
                    storage.editor.apply();
                    UiUtils.showProgressDialog(target2.activityContext, R.string.please_wait);
                    new Thread(new TaskRunnable(target2, folderModel1)).start();
                } else if (target2.prefsManager.addHiddenFolder(target2.activityContext, folderModel1)) {
                    UiUtils.showProgressDialog(target2.activityContext, R.string.please_wait);
                    new Thread(new FolderRemoveTask(target2, folderModel1, 1)).start();
                }
                break;
        }
    }
}
