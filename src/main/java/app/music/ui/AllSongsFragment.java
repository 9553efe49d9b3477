/*
 * Shows every song from the shared music repository in a fast-scroll list that can be filtered by
 * title and sorted four ways. Data flows loadSongs, then setFilter, then sortAndUpdate: a snapshot
 * of the repository songs goes into displaySongs, title matches into searchResults, and a sorted
 * copy into visibleSongs, which the adapter, empty view and shuffle label reflect. The sort type
 * and direction are read from preferences in onViewCreated before the first load. Later reloads
 * happen when the page becomes visible while BusinessActivity.allSongRefresh is set, and each load
 * clears that flag.
 */
package app.music.ui;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.MultiActionClickListener2;

import adapters.SongAdapter2;
import callbacks.FragmentCallback;
import app.model.MusicModel;
import app.prefs.PreferenceStore;
import app.remoteconfig.LogUtil;
import sorting.SizeDescComparator;
import app.util.MusicRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllSongsFragment extends Fragment {

    public static final String TAG = AllSongsFragment.class.getSimpleName();
    public Context context;
    public PreferenceStore settings;
    public FastScrollRecyclerView musicList;
    public LinearLayout shuffleLayout;
    public SongAdapter2 adapter;
    public List<MusicModel> displaySongs;
    /**
     * Title matches taken from displaySongs, in unsorted form; emptied and refilled on every
     * setFilter call.
     */
    public final List<MusicModel> searchResults = new ArrayList<>();
    /**
     * Sorted copy of searchResults that the adapter shows; this one list object lives as long as
     * the fragment and is cleared and refilled, never replaced.
     */
    public final List<MusicModel> visibleSongs = new ArrayList<>();
    /**
     * Last search text, reapplied by loadSongs so a reload keeps the current search; null means no
     * filter.
     */
    public String filterText = null;
    public androidx.appcompat.app.AlertDialog loadingDialog;
    public ImageView sortButton;
    public RelativeLayout emptyLayout;
    public TextView shuffleAllText;
    /**
     * Cleared on the first visible hint; while it is set, a visible hint never triggers a reload.
     */
    public boolean firstTime = true;
    public boolean ascendingOrder = true;
    /**
     * Picks the comparator pair in sortAndUpdate (1 to 4); 2 is also the fallback when no sort
     * type has been stored.
     */
    public int sortType = 2;

    public FragmentCallback itemListener;

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        // Closes any loading dialog so it is not left showing once the fragment leaves its
        // activity.
        dismissDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for repository, preference and string lookups, which all run after attachment.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        settings = PreferenceStore.getInstance(context);
        // Sort settings are read before loadSongs so the first sort already uses the saved choice.
        ascendingOrder = settings.prefs.getBoolean("last_sorting_order", true);
        sortType = settings.prefs.getInt("last_sorting_type", 2);

        // Runs before the adapter exists, so sortAndUpdate only fills visibleSongs and the adapter
        // below is built straight from that list.
        loadSongs();
        sortButton.setOnClickListener(new DialogClickListener(this));
        shuffleLayout.setOnClickListener(new MultiActionClickListener2(this));
        musicList.setHasFixedSize(true);
        musicList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SongAdapter2(context, visibleSongs, sortType, false, false, null);
        adapter.listener = itemListener;
        musicList.setAdapter(adapter);
        // The label carries the count, e.g. 120 visible songs fills the shuffle_all string with
        // "120".
        if (visibleSongs.size() > 0) {
            if (shuffleAllText != null) {
                shuffleAllText.setText(context.getString(R.string.shuffle_all, String.valueOf(visibleSongs.size())));
            }
        }
    }

    /**
     * Copies searchResults into visibleSongs, sorts by sortType in the direction set by
     * ascendingOrder, then syncs the empty view, adapter and shuffle label. A sortType outside 1
     * to 4 leaves the list in search order.
     */
    public final void sortAndUpdate() {
        visibleSongs.clear();
        visibleSongs.addAll(searchResults);
        Log.i(TAG, "sortingSearchList: sortAllMusicList :- " + visibleSongs.size() + " currentType :- " + sortType + " isAscendingOrder :- " + ascendingOrder);
        if (visibleSongs.size() > 0) {
            switch (sortType) {
                case 1:
                    if (ascendingOrder) {
                        Collections.sort(visibleSongs, DateAddedComparator.INSTANCE);
                    } else {
                        Collections.sort(visibleSongs, ReverseSortComparator.BY_DATE_ADDED_DESC);
                    }
                    break;
                case 2:
                    if (ascendingOrder) {
                        Collections.sort(visibleSongs, SortComparator.BY_TITLE);
                    } else {
                        Collections.sort(visibleSongs, ReverseSortComparator.BY_TITLE_DESC);
                    }
                    break;
                case 3:
                    if (ascendingOrder) {
                        Collections.sort(visibleSongs, SizeComparator.INSTANCE);
                    } else {
                        Collections.sort(visibleSongs, SizeDescComparator.BY_SIZE_DESC);
                    }
                    break;
                case 4:
                    if (ascendingOrder) {
                        Collections.sort(visibleSongs, DurationAlbumComparator.BY_DURATION);
                    } else {
                        Collections.sort(visibleSongs, DurationDescComparator.INSTANCE);
                    }
                    break;
            }
        }
        Log.i(TAG, "updateUI: sortAllMusicList :- " + visibleSongs.size());
        if (visibleSongs.size() > 0) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            Log.i(TAG, "updateUI: musicDetailsAdapter :- " + adapter);
            if (adapter != null) {
                // The fast-scroll bubble is hidden for types 3 and 4 and shown for the others,
                // e.g. type 2 shows it.
                musicList.setBubbleVisible(sortType != 4 && sortType != 3);
                adapter.sortMode = sortType;
                adapter.updateSongs(visibleSongs);
            }
        } else {
            // With no songs the empty view is shown, and the adapter still receives the empty
            // list.
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            if (adapter != null) {
                adapter.updateSongs(visibleSongs);
            }
        }
        if (shuffleAllText != null) {
            shuffleAllText.setText(context.getString(R.string.shuffle_all, String.valueOf(visibleSongs.size())));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only finds views here; wiring waits for onViewCreated, and other methods null-check
        // these fields because setUserVisibleHint can start a load before the view exists.
        View view = inflater.inflate(R.layout.fragment_all_song, container, false);
        musicList = view.findViewById(R.id.listMusic);
        shuffleLayout = view.findViewById(R.id.layShuffle);
        sortButton = view.findViewById(R.id.imgSorting);
        emptyLayout = view.findViewById(R.id.layEmptyView);
        shuffleAllText = view.findViewById(R.id.txtShuffleAll);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ALL_SONG_REFRESH " + BusinessActivity.allSongRefresh + " isVisibleToUser :- " + isVisibleToUser + " isFirstTime :- " + firstTime);
        if (isVisibleToUser) {
            // Reloads only when the refresh flag has been set elsewhere and this is not the first
            // visible hint.
            if (BusinessActivity.allSongRefresh && !firstTime) {
                loadSongs();
            }
            firstTime = false;
        }
    }

    public final void dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Cleared so a repeated call does nothing and the dialog is no longer referenced.
            loadingDialog = null;
        }
    }

    /**
     * Rebuilds searchResults from displaySongs and re-sorts. Null or empty text keeps all songs;
     * otherwise a title matches when it contains the text ignoring case, e.g. "love" matches
     * "Lovely Day". With no songs loaded yet, searchResults is only emptied and the view is left
     * as is.
     */
    public void setFilter(String str) {
        searchResults.clear();
        filterText = str;
        Log.i(TAG, "setFilter: displayMusicList :- " + (displaySongs != null ? displaySongs.size() : "NULL"));
        if (displaySongs != null) {
            LogUtil.log("setFilter: search :- ", str, TAG);
            if (str == null || str.length() <= 0) {
                searchResults.addAll(displaySongs);
            } else {
                for (MusicModel musicModel : displaySongs) {
                    if (musicModel.getMusicTitle().toLowerCase().contains(str.toLowerCase())) {
                        searchResults.add(musicModel);
                    }
                }
            }
            Log.i(TAG, "setFilter: searchAllMusicList :- " + searchResults.size());
            sortAndUpdate();
        }
    }


    public void loadSongs() {
        // A fresh list of the song map's values, so later changes to that map's contents do not
        // reach this snapshot until the next load.
        displaySongs = new ArrayList<>(MusicRepository.getInstance(context).songs.values());
        Log.i(TAG, "setSongList: displayMusicList size :- " + displaySongs.size());
        setFilter(filterText);
        // Cleared after loading so visible hints stop reloading until the flag is set again.
        BusinessActivity.allSongRefresh = false;

    }

    /**
     * Fills the two direction labels of the sort dialog from the checked sort button; any other
     * checked id, including none, leaves both labels unchanged.
     */
    public final void setSortLabels(RadioGroup sort, RadioButton stitles, RadioButton sbtitles) {
        switch (sort.getCheckedRadioButtonId()) {
            case R.id.radioShortName:
                stitles.setText(getString(R.string.sort_ascending, "A to Z"));
                sbtitles.setText(getString(R.string.sort_ascending, "Z to A"));
                break;
            case R.id.radioSortDate:
                stitles.setText(getString(R.string.sort_ascending, "old to new"));
                sbtitles.setText(getString(R.string.sort_ascending, "new to old"));
                break;
            case R.id.radioSortSize:
                stitles.setText(getString(R.string.sort_ascending, "small to big"));
                sbtitles.setText(getString(R.string.sort_ascending, "big to small"));
                break;
            case R.id.radioSortLength:
                stitles.setText(getString(R.string.sort_ascending, "short to long"));
                sbtitles.setText(getString(R.string.sort_ascending, "long to short"));
                break;
            default:
                break;
        }
    }
}
