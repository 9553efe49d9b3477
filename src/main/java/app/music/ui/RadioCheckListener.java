/*
 * Passes a change of sort criterion in a radio group on to one of three fragments, which then
 * relabel the two direction buttons. Each constructor fixes the mode from the fragment type it
 * receives: 0 for AllSongsFragment, 1 for SongListFragment and 2 for SubPlaylistFragment. It also
 * stores the two buttons. onCheckedChanged casts target back to that type and hands it the group
 * and both stored buttons.
 */
package app.music.ui;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    /**
     * Held as Object; the casts in onCheckedChanged are only valid because every constructor pairs
     * the mode with the matching fragment type.
     */
    public final Object target;
    public final RadioButton firstButton;
    public final RadioButton secondButton;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The buttons are the ones given at construction, not looked up in radioGroup. Each
        // fragment reads the checked id from the group itself, so checkedId is not passed on.
        RadioButton radio = this.firstButton;
        RadioButton radio2 = this.secondButton;
        switch (mode) {
            case 0:
                AllSongsFragment allSongsFragment = (AllSongsFragment) this.target;
                String allSongsTag = AllSongsFragment.TAG;
                allSongsFragment.setSortLabels(radioGroup, radio, radio2);
                break;
            case 1:
                SongListFragment songListFragment = (SongListFragment) this.target;
                String songListTag = SongListFragment.TAG;
                songListFragment.updateSortLabels(radioGroup, radio, radio2);
                break;
            // Reached only for mode 2, which only the SubPlaylistFragment constructor sets.
            default:
                SubPlaylistFragment subPlaylistFragment = (SubPlaylistFragment) this.target;
                String playlistTag = SubPlaylistFragment.TAG;
                subPlaylistFragment.updateSortLabels(radioGroup, radio, radio2);
                break;
        }
    }

    public RadioCheckListener(SongListFragment songListFragment, RadioButton radioButton, RadioButton radioButton2) {
        this.mode = 1;
        this.target = songListFragment;
        this.firstButton = radioButton;
        this.secondButton = radioButton2;
    }

    public RadioCheckListener(AllSongsFragment allSongsFragment, RadioButton radioButton, RadioButton radioButton2) {
        this.mode = 0;
        this.target = allSongsFragment;
        this.firstButton = radioButton;
        this.secondButton = radioButton2;
    }

    public RadioCheckListener(SubPlaylistFragment subPlaylistFragment, RadioButton radioButton, RadioButton radioButton2) {
        this.mode = 2;
        this.target = subPlaylistFragment;
        this.firstButton = radioButton;
        this.secondButton = radioButton2;
    }
}
