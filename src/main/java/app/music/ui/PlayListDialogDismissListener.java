/*
 * Dismiss callback for the playlist-name dialog. When the dialog closes, it hides the keyboard for
 * the fragment's name input and then clears that reference.
 */
package app.music.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.util.UiUtils;

public final class PlayListDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        PlayListFragment fragment = this.fragment;
        UiUtils.hideKeyboard(context, fragment.playListNameInput);
        // Nulled only after hideKeyboard has used it, so the next showPlayListDialog must assign a
        // new input.
        fragment.playListNameInput = null;
    }

    public PlayListDialogDismissListener(PlayListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    public final PlayListFragment fragment;
    public final Context context;
}
