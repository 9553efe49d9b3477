/*
 * Dispatches a click by kind, which the constructor overload fixes from the target's type. Kind 0
 * (AllSongsFragment) opens a sort dialog. Kind 1 (SubDataSongFragment) asks its adapterListener to
 * remove the fragment. Kind 2 (SongListFragment) passes its sortedSongs with index -1 to its
 * listener. Kind 3 (YoutubeSearchFragment) reruns its last search when a network is available.
 * Kinds 1 and 2 do nothing when the callback is null. The sort dialog pre-selects the fragment's
 * current sortType and ascendingOrder, and its OK button hands both radio groups to
 * SortDialogClickListener.
 */
package app.music.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.SortDialogClickListener;

import app.util.UiUtils;
import callbacks.FragmentCallback;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AllSongsFragment fragmentIn = (AllSongsFragment) this.target;
                String str = AllSongsFragment.TAG;
                // Any dialog the fragment already has is closed before the sort dialog is built
                // and stored in loadingDialog below.
                fragmentIn.dismissDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(fragmentIn.context);
                View inflate = LayoutInflater.from(fragmentIn.context).inflate(R.layout.sorting_dialog, null);
                builder.setView(inflate);
                RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.mainRadioGroup);
                RadioGroup radioGroup2 = (RadioGroup) inflate.findViewById(R.id.subRadioGroup);
                RadioButton radioButton = (RadioButton) inflate.findViewById(R.id.radioSortAZ);
                RadioButton radioButton2 = (RadioButton) inflate.findViewById(R.id.radioSortZA);
                TextView textView = (TextView) inflate.findViewById(R.id.txtCancel);
                TextView textView2 = (TextView) inflate.findViewById(R.id.txtOk);
                // The listener is attached before the check calls below. Pre-selecting a sort
                // field therefore already runs RadioCheckListener with the two order buttons.
                radioGroup2.setOnCheckedChangeListener(new RadioCheckListener(fragmentIn, radioButton, radioButton2));
                fragmentIn.setSortLabels(radioGroup2, radioButton, radioButton2);
                // sortType 1 is date, 2 name, 3 size and 4 length. Any other value, 0 included,
                // leaves the field group with nothing checked.
                int i = fragmentIn.sortType;
                if (i == 1) {
                    radioGroup2.check(R.id.radioSortDate);
                } else if (i == 2) {
                    radioGroup2.check(R.id.radioShortName);
                } else if (i == 3) {
                    radioGroup2.check(R.id.radioSortSize);
                } else if (i == 4) {
                    radioGroup2.check(R.id.radioSortLength);
                }
                if (fragmentIn.ascendingOrder) {
                    radioGroup.check(R.id.radioSortAZ);
                } else {
                    radioGroup.check(R.id.radioSortZA);
                }
                // Cancel reuses ActionClickListener kind 0, which only calls the fragment's
                // dismissDialog.
                textView.setOnClickListener(new ActionClickListener(fragmentIn));
                textView2.setOnClickListener(new SortDialogClickListener(fragmentIn, radioGroup, radioGroup2));
                builder.setCancelable(true);
                // The dialog is kept on the fragment, and its window background is set to
                // transparent color 0 so only the inflated layout is drawn.
                fragmentIn.loadingDialog = builder.show();
                if (fragmentIn.loadingDialog.getWindow() != null) {
                    fragmentIn.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    return;
                }
                return;
            case 1:
                FragmentCallback callback = ((SubDataSongFragment) this.target).adapterListener;
                if (callback != null) {
                    callback.onAction("remove_fragment");
                    return;
                }
                return;
            case 2:
                SongListFragment playerFragmentIn = (SongListFragment) this.target;
                FragmentCallback fragmentCallback = playerFragmentIn.listener;
                if (fragmentCallback != null) {
                    fragmentCallback.onDataClick(playerFragmentIn.sortedSongs, -1);
                    return;
                }
                return;
            // Only kind 3 reaches this case. Without a network the click is ignored; otherwise
            // lastSearch is submitted again through setFilter.
            default:
                YoutubeSearchFragment youtubeSearchFragmentIn = (YoutubeSearchFragment) this.target;
                if (UiUtils.isNetworkAvailable(youtubeSearchFragmentIn.context)) {
                    youtubeSearchFragmentIn.setFilter(youtubeSearchFragmentIn.lastSearch);
                    return;
                }
                return;
        }
    }

    public DialogClickListener(SongListFragment playerFragmentIn) {
        this.kind = 2;
        this.target = playerFragmentIn;
    }

    public DialogClickListener(AllSongsFragment allSongsFragmentIn) {
        this.kind = 0;
        this.target = allSongsFragmentIn;
    }

    public DialogClickListener(YoutubeSearchFragment youtubeSearchFragmentIn) {
        this.kind = 3;
        this.target = youtubeSearchFragmentIn;
    }

    public DialogClickListener(SubDataSongFragment subDataSongFragmentIn) {
        this.kind = 1;
        this.target = subDataSongFragmentIn;
    }
}
