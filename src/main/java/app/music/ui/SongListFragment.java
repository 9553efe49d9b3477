/*
 * Shows a titled list of songs in a fast-scroll RecyclerView, with a back button, a shuffle-all
 * row and a sort button. newInstance stores the host callback, the title and the source list.
 * onCreateView binds the views, and onViewCreated builds a SongAdapter2 over sortedSongs and then
 * calls setSongList. setSongList copies the source, sorts the copy by sortMode and ascending,
 * passes it to the adapter and toggles the empty view. updateSortLabels relabels a sort dialog's
 * direction buttons, and dismissDialog closes whatever dialog is stored in dialog.
 */
package app.music.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.MultiActionClickListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adapters.SongAdapter2;
import callbacks.FragmentCallback;
import app.model.MusicModel;
import app.prefs.PlaylistComparator;
import sorting.SizeDescComparator;

public class SongListFragment extends Fragment {
    public static final String TAG = SongListFragment.class.getSimpleName();
    /**
     * Dialog currently held by the fragment, if any; dismissDialog closes it and resets the field
     * to null.
     */
    public AlertDialog dialog;
    public SongAdapter2 adapter;
    /**
     * Direction used by setSongList: true picks the ascending comparator for the current
     * criterion, false picks the descending one.
     */
    public boolean ascending = true;
    public Context context;
    public FragmentCallback listener;
    public FastScrollRecyclerView recyclerView;
    public RelativeLayout emptyView;
    public List<MusicModel> songList;
    public ImageView sortingImage;
    public TextView titleText;
    /**
     * Sort criterion used by setSongList: 1 is date added, 2 is title (the default), 3 is size and
     * 4 is duration. Any other value leaves the input order as it is. The value is also copied to
     * the adapter.
     */
    public int sortMode = 2;
    /**
     * setSongList refills this list in place and never replaces it, so the reference given to the
     * SongAdapter2 constructor is the same list that gets sorted.
     */
    public final List<MusicModel> sortedSongs = new ArrayList();

    /**
     * songList is kept by reference here; it is only copied into sortedSongs when setSongList runs
     * from onViewCreated.
     */
    public static SongListFragment newInstance(FragmentCallback fragmentCallback, String title, List<MusicModel> songList) {
        SongListFragment fragment = new SongListFragment();
        // On a fresh instance listener is still null, so the callback is always stored.
        if (fragment.listener == null) {
            fragment.listener = fragmentCallback;
        }
        fragment.title = title;
        fragment.songList = songList;
        return fragment;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        dismissDialog();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_sub_data_song, container, false);
        this.shuffleLayout = (LinearLayout) rootView.findViewById(R.id.layShuffle);
        this.recyclerView = (FastScrollRecyclerView) rootView.findViewById(R.id.listMusic);
        this.sortingImage = (ImageView) rootView.findViewById(R.id.imgSorting);
        this.backImage = (ImageView) rootView.findViewById(R.id.imgBack);
        this.shuffleAllText = (TextView) rootView.findViewById(R.id.txtShuffleAll);
        this.titleText = (TextView) rootView.findViewById(R.id.txtTitle);
        this.emptyView = (RelativeLayout) rootView.findViewById(R.id.layEmptyView);
        rootView.findViewById(R.id.toolBar).setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onViewCreated, which builds the layout manager and adapter, and for
        // setSongList's shuffle_all text; both need onAttach to have run first.
        this.context = context;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Needs the views from onCreateView and the title set in newInstance.
        this.titleText.setText(this.title);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        // For a new fragment, sortedSongs is still empty when the adapter is built; setSongList
        // below fills it.
        SongAdapter2 songAdapter = new SongAdapter2(this.context, this.sortedSongs, this.sortMode, false, false, null);
        this.adapter = songAdapter;
        songAdapter.listener = this.listener;
        this.recyclerView.setAdapter(this.adapter);
        // Called only after adapter and recyclerView exist, so its null checks pass and the list,
        // bubble and empty view all update. If setSongList runs before this point, it only fills
        // sortedSongs.
        setSongList(this.songList);
        this.backImage.setOnClickListener(new FragmentClickListener(this, 0));
        this.shuffleLayout.setOnClickListener(new DialogClickListener(this));
        this.sortingImage.setOnClickListener(new MultiActionClickListener2(this));
    }

    public final void dismissDialog() {
        // The field is reset even when the dialog is not showing, so a second call finds null and
        // does nothing.
        Dialog alertDialog = this.dialog;
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog = null;
        }
    }

    /**
     * Copies songList into sortedSongs, sorts the copy and refreshes the views. A null or empty
     * input leaves sortedSongs empty, shows the empty view and passes the empty list to the
     * adapter.
     */
    public void setSongList(List<MusicModel> songList) {
        this.sortedSongs.clear();
        this.songList = songList;
        if (songList != null && songList.size() > 0) {
            // Sorting happens only on this copy, so the caller's list keeps its own order.
            this.sortedSongs.addAll(songList);
        }
        Log.i(TAG, "setSongList: sortingMusicList size :- " + this.sortedSongs.size());
        if (this.sortedSongs.size() > 0) {
            // Picks a comparator from sortMode and ascending. For example, sortMode 2 with
            // ascending true uses SortComparator.BY_TITLE, so "beta" and "Alpha" end up as Alpha,
            // beta. Setting ascending to false switches to ReverseSortComparator.BY_TITLE_DESC. A
            // mode outside 1..4 skips sorting.
            int i = this.sortMode;
            List list = null;
            Comparator comparator;
            if (i == 1) {
                if (this.ascending) {
                    list = this.sortedSongs;
                    comparator = SortComparator.BY_DATE_ADDED;
                } else {
                    list = this.sortedSongs;
                    comparator = PlaylistComparator.BY_DATE_ADDED;
                }
                Collections.sort(list, comparator);
            } else if (i == 2) {
                if (this.ascending) {
                    list = this.sortedSongs;
                    comparator = SortComparator.BY_TITLE;
                } else {
                    list = this.sortedSongs;
                    comparator = ReverseSortComparator.BY_TITLE_DESC;
                }
                Collections.sort(list, comparator);
            } else if (i == 3) {
                if (this.ascending) {
                    list = this.sortedSongs;
                    comparator = SizeComparator.INSTANCE;
                } else {
                    list = this.sortedSongs;
                    comparator = SizeDescComparator.BY_SIZE_DESC;
                }
                Collections.sort(list, comparator);
            } else if (i == 4) {
                if (this.ascending) {
                    list = this.sortedSongs;
                    comparator = DurationComparator.INSTANCE;
                } else {
                    list = this.sortedSongs;
                    comparator = DurationDescComparator.INSTANCE;
                }
                Collections.sort(list, comparator);
            }
            SongAdapter2 songAdapter = this.adapter;
            if (songAdapter != null) {
                // The fast-scroll bubble is hidden for size (3) and duration (4) and shown for
                // every other mode, including modes that do no sorting.
                this.recyclerView.setBubbleVisible(i != 4 && i != 3);
                // The adapter's sortMode is updated before updateSongs, so the adapter already has
                // the new mode when it gets the new list.
                this.adapter.sortMode = this.sortMode;
                this.adapter.updateSongs(this.sortedSongs);
            }
            RelativeLayout relativeLayout = this.emptyView;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(View.GONE);
            }
        } else {
            RelativeLayout relativeLayout2 = this.emptyView;
            if (relativeLayout2 != null) {
                relativeLayout2.setVisibility(View.VISIBLE);
            }
            if (this.adapter != null) {
                this.adapter.updateSongs(this.sortedSongs);
            }
        }
        // This runs for both empty and non-empty lists, so an empty list shows shuffle_all
        // formatted with "0". It needs context, which onAttach sets.
        TextView textView = this.shuffleAllText;
        if (textView != null) {
            textView.setText(this.context.getString(R.string.shuffle_all, String.valueOf(this.sortedSongs.size())));
        }
    }

    public LinearLayout shuffleLayout;
    public String title;
    public TextView shuffleAllText;
    public ImageView backImage;

    /**
     * RadioCheckListener mode 1 calls this whenever the criterion group changes. It sets both
     * direction labels from the checked criterion; for example, radioSortLength gives "short to
     * long" and "long to short". Any other checked id, including none, leaves the labels
     * unchanged.
     */
    public final void updateSortLabels(RadioGroup radioGroup, RadioButton ascendingButton, RadioButton descendingButton) {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.radioShortName) {
            ascendingButton.setText(getString(R.string.sort_ascending, "A to Z"));
            descendingButton.setText(getString(R.string.sort_ascending, "Z to A"));
        } else if (checkedRadioButtonId == R.id.radioSortDate) {
            ascendingButton.setText(getString(R.string.sort_ascending, "old to new"));
            descendingButton.setText(getString(R.string.sort_ascending, "new to old"));
        } else if (checkedRadioButtonId == R.id.radioSortLength) {
            ascendingButton.setText(getString(R.string.sort_ascending, "short to long"));
            descendingButton.setText(getString(R.string.sort_ascending, "long to short"));
        } else if (checkedRadioButtonId == R.id.radioSortSize) {
            ascendingButton.setText(getString(R.string.sort_ascending, "small to big"));
            descendingButton.setText(getString(R.string.sort_ascending, "big to small"));
        }
    }
}
