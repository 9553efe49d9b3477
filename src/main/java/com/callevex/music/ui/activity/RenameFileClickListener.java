package com.callevex.music.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.model.MusicModel;
import app.util.UiUtils;

import com.callevex.music.musicplayer.R;

import java.io.File;

/**
 * Validates the name typed in the rename dialog and starts the rename on a background thread. An
 * invalid name only shows a toast and leaves the dialog open.
 */
public final class RenameFileClickListener implements View.OnClickListener {
    public final BusinessActivity activity;
    public final EditText nameInput;
    public final String filePath, extension;
    public final TextView progressView;
    public final MusicModel song;

    @Override
    public final void onClick(View v) {
        BusinessActivity activity = this.activity;
        EditText nameInput = this.nameInput;
        String filePath = this.filePath;
        String extension = this.extension;
        TextView progressView = this.progressView;
        MusicModel song = this.song;
        int message;

        // Trimmed, so a whitespace-only name counts as empty. The name may not contain "." because
        // the stored extension is appended verbatim: "song" + ".mp3" gives "song.mp3". So
        // extension must carry its own leading dot.
        String valueName = nameInput.getText().toString().trim();

        // Check if the entered string is not empty.
        if (!valueName.isEmpty()) {
            // Check if the entered string contains a "." and if not, proceed with the file rename operation.
            if (!valueName.contains(".")) {

                // Log the file path for debugging purposes.
                Log.i(activity.logTag, "renameFile: filePath :- " + filePath);

                // Create a new file object using the old file path.
                File oldFile = new File(filePath);

                // Create a new file object using the entered name and the old file's parent directory.
                File finalFile = new File(oldFile.getParentFile(), valueName + extension);

                // Check if the final file already exists and log the result.
                Log.i(activity.logTag, "renameFile: file exist :- " + finalFile.exists());

                // If the final file does not exist, proceed with the file rename operation.
                if (!finalFile.exists()) {
                    // Keyboard and dialog are closed before the progress dialog appears. The early
                    // return below means no toast is shown on this path.
                    UiUtils.hideKeyboardFromActivity(activity.activityContext, progressView);
                    activity.dismissDialog();
                    UiUtils.showProgressDialog(activity.activityContext, R.string.please_wait);

                    // A one-element array, so the task can change the flag it shares with this
                    // method. It starts false.
                    final boolean[] showUri = {false};
                    // Start a new thread to perform the file rename operation.
                    new Thread(new FileRenameTask(activity, filePath, showUri, oldFile, finalFile, song, valueName)).start();

                    // Return from the method to prevent further execution.
                    return;
                } else {
                    // If the final file already exists, display a toast message indicating that the name already exists.
                    message = R.string.name_exist_msg;
                }
            } else {
                // If the entered string contains a ".", display a toast message indicating that the name is not valid.
                message = R.string.name_valid_msg;
            }
        } else {
            // If the entered string is empty, display a toast message indicating that the name cannot be empty.
            message = R.string.play_list_empty_name_msg;
        }

        // Show the appropriate toast message using the UiUtils class.
        UiUtils.showToast(activity.activityContext, message);
    }

    public RenameFileClickListener(BusinessActivity activity, EditText nameInput, String filePath, String extension, TextView progressView, MusicModel song) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.filePath = filePath;
        this.extension = extension;
        this.progressView = progressView;
        this.song = song;
    }
}
