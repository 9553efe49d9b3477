/*
 * Applies a dialog choice when its OK button is tapped. It either starts a timer on
 * BusinessActivity from two Long values, or applies a sort to one of three song fragments. For a
 * sort it reads the direction and field from two radio groups. Each constructor sets actionType
 * and stores the owner and two arguments, which onClick casts back. The three sort cases each
 * close the dialog, map the checked radio ids to the same codes, and re-sort only when direction
 * or field differs from the fragment's current values. Only the all-songs case also saves the
 * choice to preferences.
 */
package com.callevex.music.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.callevex.music.musicplayer.R;

import app.music.ui.AllSongsFragment;
import app.music.ui.SongListFragment;
import app.music.ui.SubPlaylistFragment;
import app.prefs.PreferenceStore;

public final class SortDialogClickListener implements View.OnClickListener {

    /**
     * 0 timer, 1 all songs, 2 song list, 3 sub-playlist. Value 3 has no case label and reaches the
     * default branch.
     */
    public final int actionType;
    public final Object owner;
    public final Object firstArg;
    public final Object secondArg;

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0: { // Set up timer
                BusinessActivity act = (BusinessActivity) owner;
                Long duration = (Long) firstArg;
                Long position = (Long) secondArg;
                // Unboxes both values, so a null Long throws. Example: duration 5000 and position
                // 2000 pass 3000 to setUpTimer.
                long remaining = duration - position;
                act.setUpTimer(remaining);
                break;
            }
            case 1: { // Sort all songs
                AllSongsFragment frag = (AllSongsFragment) owner;
                RadioGroup radioSort = (RadioGroup) firstArg;
                RadioGroup radioType = (RadioGroup) secondArg;
                frag.dismissDialog();
                // Any state other than A–Z checked, including nothing checked, counts as
                // descending.
                boolean asc = radioSort.getCheckedRadioButtonId() == R.id.radioSortAZ;
                int sortType = 0;
                // Radio ids map to 1 date, 2 name, 3 size, 4 length, matching the presets in the
                // sort dialog builder. If nothing is checked, the result is -1.
                switch (radioType.getCheckedRadioButtonId()) {
                    case R.id.radioShortName:
                        sortType = 2;
                        break;
                    case R.id.radioSortDate:
                        sortType = 1;
                        break;
                    case R.id.radioSortLength:
                        sortType = 4;
                        break;
                    case R.id.radioSortSize:
                        sortType = 3;
                        break;
                    default:
                        sortType = -1;
                        break;
                }
                // The sort is skipped when both values match. For example, picking name with A–Z
                // while sortType is 2 and ascendingOrder is true only logs.
                if (asc != frag.ascendingOrder || sortType != frag.sortType) {
                    // The fields are assigned before sortAndUpdate, so the sort sees the new
                    // values.
                    frag.ascendingOrder = asc;
                    frag.sortType = sortType;
                    frag.sortAndUpdate();
                    // settings is created on the first save and reused afterwards.
                    if (frag.settings == null)
                        frag.settings = PreferenceStore.getInstance(frag.context);
                    PreferenceStore prefs = frag.settings;
                    int typeVal = frag.sortType;
                    Log.i(prefs.tag, "setLastSortingForAll: lastSortingType :- " + typeVal);
                    // Two keys are written, each followed by its own apply call. The values come
                    // from the fields just assigned.
                    prefs.editor.putInt("last_sorting_type", typeVal);
                    prefs.editor.apply();
                    prefs = frag.settings;
                    boolean orderVal = frag.ascendingOrder;
                    Log.i(prefs.tag, "setLastSortingForAll: lastOrder :- " + orderVal);
                    prefs.editor.putBoolean("last_sorting_order", orderVal);
                    prefs.editor.apply();
                } else {
                    Log.i(AllSongsFragment.TAG, "showSortingDialog: current type exists");
                }
                break;
            }
            case 2: { // Sort song list
                SongListFragment frag = (SongListFragment) owner;
                RadioGroup radioSort = (RadioGroup) firstArg;
                RadioGroup radioType = (RadioGroup) secondArg;
                frag.dismissDialog();
                boolean asc = radioSort.getCheckedRadioButtonId() == R.id.radioSortAZ;
                int sortType = 0;
                switch (radioType.getCheckedRadioButtonId()) {
                    case R.id.radioShortName:
                        sortType = 2;
                        break;
                    case R.id.radioSortDate:
                        sortType = 1;
                        break;
                    case R.id.radioSortLength:
                        sortType = 4;
                        break;
                    case R.id.radioSortSize:
                        sortType = 3;
                        break;
                    default:
                        sortType = -1;
                        break;
                }
                // This follows the same compare-then-assign rule as the all-songs case, but no
                // preferences are written here.
                if (asc != frag.ascending || sortType != frag.sortMode) {
                    frag.ascending = asc;
                    frag.sortMode = sortType;
                    frag.setSongList(frag.songList);
                } else {
                    Log.i(SongListFragment.TAG, "showSortingDialog: current type exists");
                }
                break;
            }
            default: { // Sort sub-playlist
                SubPlaylistFragment frag = (SubPlaylistFragment) owner;
                RadioGroup radioSort = (RadioGroup) firstArg;
                RadioGroup radioType = (RadioGroup) secondArg;
                frag.dismissDialog();
                boolean asc = radioSort.getCheckedRadioButtonId() == R.id.radioSortAZ;
                int sortType = 0;
                switch (radioType.getCheckedRadioButtonId()) {
                    case R.id.radioShortName:
                        sortType = 2;
                        break;
                    case R.id.radioSortDate:
                        sortType = 1;
                        break;
                    case R.id.radioSortLength:
                        sortType = 4;
                        break;
                    case R.id.radioSortSize:
                        sortType = 3;
                        break;
                    default:
                        sortType = -1;
                        break;
                }
                // This compares against the fragment's ascending and sortType fields. As in the
                // song-list case, nothing is persisted.
                if (asc != frag.ascending || sortType != frag.sortType) {
                    frag.ascending = asc;
                    frag.sortType = sortType;
                    frag.sortSongs();
                } else {
                    Log.i(SubPlaylistFragment.TAG, "showSortingDialog: current type exists");
                }
                break;
            }
        }
    }

    /**
     * setUpTimer receives firstArg minus secondArg, so the two Longs must come in that order, and
     * neither may be null.
     */
    public SortDialogClickListener(BusinessActivity activity, Long remaining, Long total) {
        actionType = 0;
        owner = activity;
        firstArg = remaining;
        secondArg = total;
    }

    public SortDialogClickListener(SongListFragment frag, RadioGroup radioSort, RadioGroup radioType) {
        actionType = 2;
        owner = frag;
        firstArg = radioSort;
        secondArg = radioType;
    }

    public SortDialogClickListener(AllSongsFragment frag, RadioGroup radioSort, RadioGroup radioType) {
        actionType = 1;
        owner = frag;
        firstArg = radioSort;
        secondArg = radioType;
    }

    public SortDialogClickListener(SubPlaylistFragment frag, RadioGroup radioSort, RadioGroup radioType) {
        actionType = 3;
        owner = frag;
        firstArg = radioSort;
        secondArg = radioType;
    }
}
