/*
 * Runs one of three toolbar actions on a SubPlaylistFragment, chosen by mode. Mode 0 builds and
 * shows the sort dialog, pre-checks the fragment's current sortType and direction, and wires
 * cancel to PlaylistClickListener mode 2 and OK to SortDialogClickListener. Mode 1 refreshes the
 * add-songs adapter from selectionList and slides the panel up. Any other mode pops up the options
 * menu, anchored on optionsButton. The new dialog is stored on the fragment so that its
 * dismissDialog can close it later.
 */
package app.music.ui;

import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.SortDialogClickListener;

import adapters.SelectionAdapter;
import app.transport.PopupMenuListener;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode;
    public final SubPlaylistFragment owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        SubPlaylistFragment subPlaylistFragment = this.owner;
        switch (mode) {
            case 0:
                String tag = SubPlaylistFragment.TAG;
                // Closing any earlier dialog first means the field never gets overwritten while a
                // previous dialog is still showing and still referenced.
                subPlaylistFragment.dismissDialog();
                // The parent is null because the AlertDialog supplies the container for this view.
                View dialogView = LayoutInflater.from(subPlaylistFragment.context).inflate(R.layout.sorting_dialog, null);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.mainRadioGroup);
                RadioGroup radioGroup2 = (RadioGroup) dialogView.findViewById(R.id.subRadioGroup);
                RadioButton radio = (RadioButton) dialogView.findViewById(R.id.radioSortAZ);
                RadioButton radio2 = (RadioButton) dialogView.findViewById(R.id.radioSortZA);
                TextView textView = (TextView) dialogView.findViewById(R.id.txtCancel);
                TextView textView2 = (TextView) dialogView.findViewById(R.id.txtOk);
                // The listener is attached before the check calls below, so each check call fires
                // it and relabels the direction buttons for the preselected criterion.
                radioGroup2.setOnCheckedChangeListener(new RadioCheckListener(subPlaylistFragment, radio, radio2));
                // Sets the labels once directly, in case no check call fires the listener, for
                // example when sortType is outside 1..4.
                subPlaylistFragment.updateSortLabels(radioGroup2, radio, radio2);
                // The sortType numbers follow SongListFragment's sortMode: 1 is date, 2 is name, 3
                // is size and 4 is length.
                int sortType = subPlaylistFragment.sortType;
                if (sortType == 1) {
                    radioGroup2.check(R.id.radioSortDate);
                } else if (sortType == 2) {
                    radioGroup2.check(R.id.radioShortName);
                } else if (sortType == 3) {
                    radioGroup2.check(R.id.radioSortSize);
                } else if (sortType == 4) {
                    radioGroup2.check(R.id.radioSortLength);
                }
                // The direction group keeps the radioSortAZ and radioSortZA ids for ascending and
                // descending under every criterion; only the button texts change.
                if (subPlaylistFragment.ascending) {
                    radioGroup.check(R.id.radioSortAZ);
                } else {
                    radioGroup.check(R.id.radioSortZA);
                }
                textView.setOnClickListener(new PlaylistClickListener(subPlaylistFragment, 2));
                // The OK handler receives both groups so it can read the chosen criterion and
                // direction at the moment it is clicked.
                textView2.setOnClickListener(new SortDialogClickListener(subPlaylistFragment, radioGroup, radioGroup2));
                AlertDialog.Builder builder = new AlertDialog.Builder(subPlaylistFragment.context);
                builder.setView(dialogView);
                // When the dialog is cancelled by back or an outside tap,
                // subPlaylistFragment.dialog stays set until dismissDialog runs.
                builder.setCancelable(true);
                subPlaylistFragment.dialog = builder.show();
                if (subPlaylistFragment.dialog.getWindow() != null) {
                    // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                    // background is drawn.
                    subPlaylistFragment.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    break;
                }
                break;
            case 1:
                String selectionTag = SubPlaylistFragment.TAG;
                Log.i(selectionTag, "showSelection: ");
                RelativeLayout relativeLayout = subPlaylistFragment.addSongsPlaylistLayout;
                // The panel only opens when it exists and is not already visible, so repeated taps
                // do not restart the animation or reload the adapter.
                if (relativeLayout != null && relativeLayout.getVisibility() != View.VISIBLE) {
                    Log.i(selectionTag, "showSelection: 12");
                    SelectionAdapter selectionAdapter = subPlaylistFragment.addMusicAdapter;
                    if (selectionAdapter != null) {
                        // The adapter's songs field is pointed at selectionList, and
                        // notifyDataSetChanged redraws every row from it.
                        selectionAdapter.songs = subPlaylistFragment.selectionList;
                        selectionAdapter.notifyDataSetChanged();
                    }
                    Animation animation = AnimationUtils.loadAnimation(subPlaylistFragment.context, R.anim.bottom_to_top_enter_anim);
                    subPlaylistFragment.addSongsPlaylistLayout.startAnimation(animation);
                    subPlaylistFragment.addSongsPlaylistLayout.setVisibility(View.VISIBLE);
                    break;
                }
                break;
            default:
                String popupTag = SubPlaylistFragment.TAG;
                // The ContextThemeWrapper applies CustomPopupStyle to the popup without changing
                // the fragment's own theme.
                ContextThemeWrapper themeWrapper = new ContextThemeWrapper(subPlaylistFragment.context, R.style.CustomPopupStyle);
                PopupMenu popupMenu = new PopupMenu(themeWrapper, subPlaylistFragment.optionsButton);
                new SupportMenuInflater(themeWrapper).inflate(R.menu.popup_menu, popupMenu.getMenu());
                // PopupMenuListener receives the fragment, so menu item clicks can act on this
                // playlist screen.
                popupMenu.setOnMenuItemClickListener(new PopupMenuListener(subPlaylistFragment));
                popupMenu.show();
                break;
        }
    }

    public ToolbarClickListener(SubPlaylistFragment subPlaylistFragment, int mode) {
        this.mode = mode;
        this.owner = subPlaylistFragment;
    }
}
