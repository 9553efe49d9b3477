/*
 * Runs one of five click actions, chosen by the constructor that built the listener. The actions
 * are a splash-screen rate-us prompt, handing a song list from two fragments to their
 * FragmentCallback, opening the playlist dialog, and building the sort dialog for
 * SongListFragment. Each constructor fixes actionType and owner, and onClick casts owner back to
 * the matching type, so the two must stay paired. The sort dialog is inflated and preset from the
 * fragment's sortMode and ascending fields. Its OK button hands both radio groups to
 * SortDialogClickListener, which applies the choice.
 */
package com.callevex.music.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callevex.music.musicplayer.R;

import callbacks.FragmentCallback;
import app.music.ui.AllSongsFragment;
import app.music.ui.FragmentClickListener;
import app.music.ui.PlayListFragment;
import app.music.ui.RadioCheckListener;
import app.music.ui.SongListFragment;
import app.music.ui.SubDataSongFragment;
import app.util.UiUtils;

// Click listener shared by the splash screen and several fragments
public final class MultiActionClickListener2 implements View.OnClickListener {

    /**
     * Set only by the constructors: 0 splash, 1 all songs, 2 playlist, 3 sub-data songs, 4 song
     * list. No case label matches 4, so it reaches the default branch.
     */
    public final int actionType;
    public final Object owner;

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: { // SplashScreenActivity rate us
                SplashScreenActivity act = (SplashScreenActivity) owner;
                act.dismissUpdateDialog();
                UiUtils.openRateUs(act, true);
                break;
            }
            case 1: { // AllSongsFragment: pass visible songs to listener
                AllSongsFragment frag = (AllSongsFragment) owner;
                FragmentCallback listener = frag.itemListener;
                if (listener != null) {
                    // The whole visible list goes to the listener with position -1. If
                    // itemListener is null, the click does nothing.
                    listener.onDataClick(frag.visibleSongs, -1);
                }
                break;
            }
            case 2: { // PlayListFragment: show playlist dialog
                PlayListFragment frag = (PlayListFragment) owner;
                // Both the song and the second argument are passed as null.
                frag.showPlayListDialog(frag.context, null, null);
                break;
            }
            case 3: { // SubDataSongFragment: pass songs to listener
                SubDataSongFragment frag = (SubDataSongFragment) owner;
                FragmentCallback listener = frag.adapterListener;
                if (listener != null) {
                    // This is the same pattern as the all-songs case: the full list with -1, and
                    // nothing happens without a listener.
                    listener.onDataClick(frag.songs, -1);
                }
                break;
            }
            default: { // SongListFragment showSortingDialog
                SongListFragment frag = (SongListFragment) owner;
                // Any earlier dialog is dismissed before frag.dialog is overwritten below, so it
                // is not left showing.
                frag.dismissDialog();
                View sortViewRoot = LayoutInflater.from(frag.context).inflate(R.layout.sorting_dialog, null);
                RadioGroup radioSort = (RadioGroup) sortViewRoot.findViewById(R.id.mainRadioGroup);
                RadioGroup radioType = (RadioGroup) sortViewRoot.findViewById(R.id.subRadioGroup);
                RadioButton radioAZ = (RadioButton) sortViewRoot.findViewById(R.id.radioSortAZ);
                RadioButton radioZA = (RadioButton) sortViewRoot.findViewById(R.id.radioSortZA);
                TextView txtCancel = (TextView) sortViewRoot.findViewById(R.id.txtCancel);
                TextView txtOk = (TextView) sortViewRoot.findViewById(R.id.txtOk);
                // The listener is attached before the checks below. RadioGroup.check also fires
                // it, so the presets run through RadioCheckListener.
                radioType.setOnCheckedChangeListener(new RadioCheckListener(frag, radioAZ, radioZA));
                frag.updateSortLabels(radioType, radioAZ, radioZA);
                // Codes are 1 date, 2 name, 3 size, 4 length, the same mapping
                // SortDialogClickListener reads back. Any other sortMode leaves the type group
                // unchecked, and OK then yields -1.
                switch (frag.sortMode) {
                    case 1:
                        radioType.check(R.id.radioSortDate);
                        break;
                    case 2:
                        radioType.check(R.id.radioShortName);
                        break;
                    case 3:
                        radioType.check(R.id.radioSortSize);
                        break;
                    case 4:
                        radioType.check(R.id.radioSortLength);
                        break;
                }
                // true checks A–Z and false checks Z–A. The OK handler treats anything other than
                // A–Z as descending.
                if (frag.ascending) {
                    radioSort.check(R.id.radioSortAZ);
                } else {
                    radioSort.check(R.id.radioSortZA);
                }
                txtCancel.setOnClickListener(new FragmentClickListener(frag, 1));
                // The groups are read when OK is tapped, not now, so the user's changes are what
                // gets applied.
                txtOk.setOnClickListener(new SortDialogClickListener(frag, radioSort, radioType));
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(frag.context);
                builder.setView(sortViewRoot);
                builder.setCancelable(true);
                // builder.show() creates and displays the dialog and returns it.
                frag.dialog = builder.show();
                if (frag.dialog.getWindow() != null) {
                    // A transparent color-0 background replaces the default window background, so
                    // only the inflated layout draws. getWindow can return null, hence the check.
                    frag.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                break;
            }
        }
    }

    public MultiActionClickListener2(SplashScreenActivity act) {
        actionType = 0;
        owner = act;
    }

    /**
     * Code 4 has no case label and is handled by the default branch.
     */
    public MultiActionClickListener2(SongListFragment frag) {
        actionType = 4;
        owner = frag;
    }

    public MultiActionClickListener2(AllSongsFragment frag) {
        actionType = 1;
        owner = frag;
    }

    public MultiActionClickListener2(PlayListFragment frag) {
        actionType = 2;
        owner = frag;
    }

    public MultiActionClickListener2(SubDataSongFragment frag) {
        actionType = 3;
        owner = frag;
    }
}
