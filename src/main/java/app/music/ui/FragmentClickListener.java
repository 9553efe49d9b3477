/*
 * Handles a click for a SongListFragment by kind. Kind 0 asks the fragment's listener to remove
 * the fragment and does nothing when no listener is set; any other kind closes the fragment's
 * dialog.
 */
package app.music.ui;

import android.view.View;

public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final SongListFragment fragment;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            SongListFragment playerFragmentIn = this.fragment;
            String str = SongListFragment.TAG;
            playerFragmentIn.dismissDialog();
        } else if (this.fragment.listener != null) {
            this.fragment.listener.onAction("remove_fragment");
        }
    }

    public FragmentClickListener(SongListFragment playerFragmentIn, int i) {
        this.kind = i;
        this.fragment = playerFragmentIn;
    }
}
