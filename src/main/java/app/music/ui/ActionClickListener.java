/*
 * Handles a click on a cancel or clear control in one of several fragments. The constructor
 * overload fixes the action as a kind from the target's type: 0 AllSongsFragment, 1
 * HiddenFolderFragment, 2 PermissionFragment, 3 PlayListFragment, 4 SearchFragment. Most kinds
 * close the fragment's dialog or ask its callback to remove the fragment. The SearchFragment kind
 * replaces any open dialog with a clear-history confirmation whose buttons route back through
 * ClearSearchClickListener and SearchClickListener. target is held as Object and cast in onClick,
 * so it must match the kind set beside it.
 */
package app.music.ui;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.callevex.music.musicplayer.R;

import app.util.UiUtils;
import callbacks.FragmentCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only the five constructors set this, and each pairs it with a target of the type onClick
     * casts to for that kind.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int windowType = this.kind;
        // Kind 0 is handled in the last else branch. Any value other than 0 to 3 reaches the
        // SearchFragment branch, and only the kind 4 constructor produces such a value.
        if (windowType != 0) {
            boolean cancelable = true;
            if (windowType == 1) {
                FragmentCallback callback = ((HiddenFolderFragment) this.target).fragmentCallback;
                // When the fragment has no callback set, this click does nothing.
                if (callback != null) {
                    callback.onAction("remove_fragment");
                }
            } else if (windowType == 2) {
                PermissionFragment permissionFragment = (PermissionFragment) this.target;
                String str = PermissionFragment.TAG;
                permissionFragment.dismissDialog();
            } else if (windowType == 3) {
                PlayListFragment playListFragment = (PlayListFragment) this.target;
                String str2 = PlayListFragment.TAG;
                playListFragment.getClass();
                Log.i(PlayListFragment.TAG, "showPlayListDialog: txtCancel ");
                playListFragment.dismissDialog();
            } else {
                SearchFragment searchFragment = (SearchFragment) this.target;
                String str4 = SearchFragment.TAG;
                // The current dialog is closed first because searchFragment.dialog is overwritten
                // below, so the field keeps pointing at the one dialog that is open.
                searchFragment.dismissDialog();
                UiUtils.hideKeyboard(searchFragment.context, searchFragment.searchEditText);
                androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(searchFragment.context);
                View view2 = LayoutInflater.from(searchFragment.context).inflate(R.layout.clear_history_data_dialog, null);
                dialogBuilder.setView(view2);
                ((TextView) view2.findViewById(R.id.txtSubTitle)).setText(searchFragment.context.getString(R.string.clear_history_msg, new Object[]{searchFragment.context.getString(R.string.clear_sub_msg)}));
                ((TextView) view2.findViewById(R.id.txtSubmit)).setText(searchFragment.context.getString(R.string.clear_ok));
                // Cancel goes to ClearSearchClickListener with kind 1 and confirm to
                // SearchClickListener with kind 2.
                view2.findViewById(R.id.txtCancel).setOnClickListener(new ClearSearchClickListener(searchFragment, 1));
                view2.findViewById(R.id.txtSubmit).setOnClickListener(new SearchClickListener(searchFragment, 2));
                dialogBuilder.setCancelable(cancelable);
                // The dialog is stored on the fragment so that its dismissDialog, called from this
                // listener and from onDetach, can close it later.
                searchFragment.dialog = dialogBuilder.show();
                if (searchFragment.dialog.getWindow() != null) {
                    // Color 0 is fully transparent, so the default dialog window background is not
                    // drawn and only the inflated layout shows.
                    searchFragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
            }
        } else {
            AllSongsFragment allSongsFragment2 = (AllSongsFragment) this.target;
            String str5 = AllSongsFragment.TAG;
            allSongsFragment2.dismissDialog();
        }
    }

    public ActionClickListener(AllSongsFragment allSongsFragmentIn) {
        this.kind = 0;
        this.target = allSongsFragmentIn;
    }

    public ActionClickListener(HiddenFolderFragment hiddenFolderFragmentIn) {
        this.kind = 1;
        this.target = hiddenFolderFragmentIn;
    }

    public ActionClickListener(PermissionFragment permissionFragmentIn) {
        this.kind = 2;
        this.target = permissionFragmentIn;
    }

    public ActionClickListener(PlayListFragment playListFragmentIn) {
        this.kind = 3;
        this.target = playListFragmentIn;
    }

    public ActionClickListener(SearchFragment searchFragmentIn) {
        this.kind = 4;
        this.target = searchFragmentIn;
    }
}
