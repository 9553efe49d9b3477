/*
 * Shows the songs of one playlist in a sortable list, with a slide-in panel for picking songs to
 * add. playlistModel must be set before onCreate and onViewCreated, since makeSelectionList and
 * sortSongs read it. onViewCreated wires the click listeners, sorts, and builds SongAdapter2 over
 * sortedSongs; sortSongs refills sortedSongs from the playlist's song map and always ends in
 * updateUI, which pushes the list into the adapter and picks the list, an empty view or an
 * add-songs prompt. makeSelectionList flags each song in the repository's shared map by playlist
 * membership and copies them all into selectionList for SelectionAdapter. Playlist IDs -1, -2 and
 * -3 are handled specially throughout.
 */
package app.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.callevex.music.musicplayer.R;

import adapters.SelectionAdapter;
import adapters.SongAdapter2;
import adapters.SongComparator;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.prefs.MusicComparator;
import app.util.MusicRepository;
import callbacks.FragmentCallback;
import ui.DisplayUtils;
import sorting.SizeDescComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment used in playlist details screen to show playlist details.
 */

@SuppressWarnings("unchecked")
public class SubPlaylistFragment extends androidx.fragment.app.Fragment {

    public static final String TAG = SubPlaylistFragment.class.getSimpleName();
    /**
     * Variable to store context of activity.
     */
    public Context context;
    /**
     * Variable to store current playlist model object of song item.
     */
    public PlaylistModel playlistModel;
    /**
     * Variable to store adapter object of song item.
     */
    public SongAdapter2 musicDetailsAdapter;
    /**
     * Variable to store callback object of song item.
     */
    public FragmentCallback listener;
    /**
     * RecyclerView used in this screen
     */
    public FastScrollRecyclerView musicRecyclerView, addMusicRecyclerView;
    /**
     * Relative layout used in this screen
     */
    public RelativeLayout emptyLayout, addSongsLayout, addSongsPlaylistLayout, mainDataLayout, mainShuffleLayout;
    /**
     * Frame layout used in this screen
     */
    public FrameLayout hostFragmentLayout;
    /**
     * Linear layout used in this screen
     */
    public LinearLayout shuffleLayout;
    /**
     * ImageView used in this screen
     */
    public ImageView backButton, optionsButton, sortingButton, secondBackButton;
    /**
     * TextView used in this screen
     */
    public TextView titleText, addSongsText, shuffleAllText, selectSongsText;
    /**
     * Selection adapter object
     */
    public SelectionAdapter addMusicAdapter;
    /**
     * Dialog shown from this screen
     */
    public androidx.appcompat.app.AlertDialog dialog;
    /**
     * Songs offered for adding to the current playlist
     */
    public final List<MusicModel> selectionList = new ArrayList<>();
    /**
     * Songs of the current playlist in display order
     */
    public final List<MusicModel> sortedSongs = new ArrayList<>();
    public int selectedIndex;
    /**
     * Direction read by sortSongs; false picks the second comparator of each sort type.
     */
    public boolean ascending = true;
    /**
     * Sort key switched on in sortSongs (1 to 4) and handed to SongAdapter2 and updateUI; any
     * other value leaves the songs in the map's iteration order.
     */
    public int sortType = 2;

    /*-------------------------------------------------------------------------------*/
    //Fragment life cycle methods

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept because onCreate and onCreateView use it before any view exists.
        this.context = context;
    }

    /**
     * Relies on context from onAttach and on playlistModel being set beforehand. If playlistModel is
     * still null here, selectionList stays empty until makeSelectionList runs again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makeSelectionList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_playlist, container, false);

        shuffleLayout = view.findViewById(R.id.layShuffle);
        mainShuffleLayout = view.findViewById(R.id.mainLayShuffle);
        mainDataLayout = view.findViewById(R.id.layMainDataShow);
        musicRecyclerView = view.findViewById(R.id.listMusic);
        backButton = view.findViewById(R.id.imgBack);
        optionsButton = view.findViewById(R.id.imgOptions);
        titleText = view.findViewById(R.id.txtTitle);
        addSongsText = view.findViewById(R.id.txtAddSongs);
        addSongsLayout = view.findViewById(R.id.layAddSongs);
        sortingButton = view.findViewById(R.id.imgSorting);
        emptyLayout = view.findViewById(R.id.layEmptyView);
        shuffleAllText = view.findViewById(R.id.txtShuffleAll);
        hostFragmentLayout = view.findViewById(R.id.layHostFragment);
        addMusicRecyclerView = view.findViewById(R.id.listAddMusicData);
        selectSongsText = view.findViewById(R.id.txtSelectSongs);
        secondBackButton = view.findViewById(R.id.imgBack1);
        addSongsPlaylistLayout = view.findViewById(R.id.layAddSongsPlaylist);

        // Built over selectionList, which makeSelectionList already filled in onCreate when
        // playlistModel was set.
        addMusicAdapter = new SelectionAdapter(context, selectionList);
        addMusicRecyclerView.setHasFixedSize(true);
        addMusicRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        addMusicRecyclerView.setAdapter(addMusicAdapter);
        // The add-songs list never shows the fast-scroll bubble, whatever the sort.
        addMusicRecyclerView.setBubbleVisible(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (playlistModel != null) {
            String playlistID = playlistModel.getPlayListID();
            // IDs -1, -2 and -3 hide the options menu; a null ID counts as an ordinary playlist
            // and shows it.
            if (playlistID != null && (playlistID.equals("-1") || playlistID.equals("-2") || playlistID.equals("-3"))) {
                optionsButton.setVisibility(View.GONE);
            } else {
                optionsButton.setVisibility(View.VISIBLE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainDataLayout.getLayoutParams();
            // For ID -2 the shuffle row is hidden and the list gets a 5 dp top margin; otherwise
            // the shuffle row shows and a -3 dp margin pulls the list up against it.
            if (playlistID != null && playlistID.equals("-2")) {
                mainShuffleLayout.setVisibility(View.GONE);
                layoutParams.topMargin = (int) DisplayUtils.dpToPx(context, 5.0F);
            } else {
                mainShuffleLayout.setVisibility(View.VISIBLE);
                layoutParams.topMargin = (int) DisplayUtils.dpToPx(context, -3.0F);
            }
            titleText.setText(playlistModel.getPlayListName());
        } else {
            titleText.setText(context.getString(R.string.sub_play_list_title));
        }
        // Each listener class takes this fragment plus an action code, so one class serves several
        // buttons, as PlayerControlsListener does.
        sortingButton.setOnClickListener(new ToolbarClickListener(this, 0));
        shuffleLayout.setOnClickListener(new SelectionClickListener(this, 0));
        backButton.setOnClickListener(new PlaylistClickListener(this, 0));
        addSongsText.setOnClickListener(new ToolbarClickListener(this, 1));
        secondBackButton.setOnClickListener(new SelectionClickListener(this, 1));
        selectSongsText.setOnClickListener(new PlaylistClickListener(this, 1));
        optionsButton.setOnClickListener(new ToolbarClickListener(this, 2));

        // On the first pass musicDetailsAdapter is still null, so updateUI here only sets the
        // empty views and shuffle label; the adapter is then built over the already sorted list.
        sortSongs();

        musicRecyclerView.setHasFixedSize(true);
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        musicDetailsAdapter = new SongAdapter2(context, sortedSongs, sortType, false, true, null);
        // Set after construction; playlistId falls back to "" when there is no playlist.
        musicDetailsAdapter.listener = listener;
        musicDetailsAdapter.playlistId = playlistModel != null ? playlistModel.getPlayListID() : "";
        musicRecyclerView.setAdapter(musicDetailsAdapter);
        if (sortedSongs.size() > 0 && shuffleAllText != null) {
            shuffleAllText.setText(context.getString(R.string.shuffle_all, String.valueOf(sortedSongs.size())));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        // Dismissed here so the dialog does not outlive the host it was shown over.
        dismissDialog();
    }

    /*-------------------------------------------------------------------------------*/
// Library functions

    /**
     * Method used to update UI of screen when sorting is change.
     */
    public final void updateUI() {
        Log.i(TAG, "updateUI: sortAllMusicList :- " + sortedSongs.size());
        if (sortedSongs.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            addSongsLayout.setVisibility(View.GONE);
            Log.i(TAG, "updateUI: musicDetailsAdapter :- " + musicDetailsAdapter);
            if (musicDetailsAdapter != null) {
                // The fast-scroll bubble shows for sort types 1 and 2 and hides for 3 and 4.
                musicRecyclerView.setBubbleVisible(sortType != 4 && sortType != 3);
                musicDetailsAdapter.sortMode = sortType;
                musicDetailsAdapter.updateSongs(sortedSongs);
            }
        } else {

            // An empty list gives IDs -1, -2 and -3 the plain empty view; any other playlist, or
            // no playlist at all, gets the add-songs prompt instead.
            if (playlistModel != null && ("-1".equals(playlistModel.getPlayListID())
                    || "-2".equals(playlistModel.getPlayListID())
                    || "-3".equals(playlistModel.getPlayListID()))) {
                emptyLayout.setVisibility(View.VISIBLE);
                addSongsLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                addSongsLayout.setVisibility(View.VISIBLE);
            }
        }
        // Updated even when empty, so a list of 0 songs shows the shuffle_all text with "0".
        if (shuffleAllText != null) {
            shuffleAllText.setText(context.getString(R.string.shuffle_all, String.valueOf(sortedSongs.size())));
        }
    }

    /**
     * Method to dismiss the dialog.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Cleared even when it was not showing, so a second call does nothing.
            dialog = null;
        }
    }

    /**
     * Closes Add Songs visible panel.
     */
    public boolean closeAddSongsPanel(boolean isSongsAdded) {
        // Returns true only when the panel was open and has now been closed, so the caller can
        // tell whether there was anything to close.
        if (addSongsPlaylistLayout != null && addSongsPlaylistLayout.getVisibility() != View.GONE) {
            // Without an add, the list is rebuilt so each song's added-to-list flag again matches
            // the playlist's contents.
            if (!isSongsAdded) {
                makeSelectionList();
            }
            Animation slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.top_to_bottom_exit_anim);
            addSongsPlaylistLayout.startAnimation(slideUpAnimation);
            addSongsPlaylistLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Method to make list for adding songs to current playlist
     */
    public final void makeSelectionList() {
        Log.i(TAG, "makeSelectionList: ");
        if (playlistModel == null) {
            Log.i(TAG, "makeSelectionList: playlistModel NULL");
            return;
        }
        // Works on the repository's shared MusicModel objects, so the flags set below are seen by
        // every other holder of those same objects.
        HashMap<Integer, MusicModel> findMapList = MusicRepository.getInstance(context).songs;
        // Every flag is cleared first, so songs that have left the playlist lose their mark.
        for (MusicModel musicModel : findMapList.values()) {
            musicModel.setAddedToList(false);
        }
        HashMap<Integer, MusicModel> tempList = playlistModel.getPlayListSongsHashMapList();
        Log.i(TAG, "makeSelectionList: tempList :- " + tempList.size());
        if (tempList.size() > 0 && findMapList.size() > 0) {
            for (MusicModel musicModel : tempList.values()) {
                // Matched by ID; a playlist entry whose ID is not in the repository map is skipped
                // and cannot appear in selectionList.
                MusicModel musicModel1 = findMapList.get(musicModel.get_ID());
                if (musicModel1 != null) {
                    Log.i(TAG, "makeSelectionList: match true");
                    musicModel1.setAddedToList(true);
                }
            }
        }
        // selectionList holds every repository song, whether flagged or not.
        selectionList.clear();
        selectionList.addAll(findMapList.values());
        if (selectionList.size() > 0) {
            Collections.sort(selectionList, MusicComparator.BY_DATE_ADDED);
        }
    }

    /**
     * Method to sort the song list.
     */
    public final void sortSongs() {
        // Cleared first, so with no playlist the screen ends up empty and updateUI shows the
        // add-songs prompt.
        sortedSongs.clear();
        if (playlistModel != null) {
            String currentPlayListID = playlistModel.getPlayListID();
            // Playlist -2 ignores sortType and ascending and is always ordered by
            // IndexDescComparator.
            if (currentPlayListID != null && currentPlayListID.equals("-2")) {
                sortedSongs.addAll(playlistModel.getPlayListSongsHashMapList().values());
                Log.i(TAG, "sortingSearchList: not need to sort :- ");
                Log.i(TAG, "sortingSearchList: sortAllMusicList :- " + sortedSongs.size() + " currentType :- " + sortType + " isAscendingOrder :- " + ascending);
                Collections.sort(sortedSongs, IndexDescComparator.INSTANCE);
            } else {
                sortedSongs.addAll(playlistModel.getPlayListSongsHashMapList().values());
                Log.i(TAG, "sortingSearchList: sortAllMusicList :- " + sortedSongs.size() + " currentType :- " + sortType + " isAscendingOrder :- " + ascending);
                Log.i(TAG, "sortingSearchList: need to sort :- ");
                if (sortedSongs.size() > 0) {
                    // Types 1 to 4 each pick one comparator per direction, e.g. type 3 with
                    // ascending false uses SizeDescComparator.BY_SIZE_DESC.
                    switch (sortType) {
                        case 2:
                            if (ascending) {
                                Collections.sort(sortedSongs, TitleComparator.INSTANCE);
                            } else {
                                Collections.sort(sortedSongs, ReverseTitleComparator.INSTANCE);
                            }
                            break;
                        case 3:
                            if (ascending) {
                                Collections.sort(sortedSongs, SizeComparator.INSTANCE);
                            } else {
                                Collections.sort(sortedSongs, SizeDescComparator.BY_SIZE_DESC);
                            }
                            break;
                        case 1:
                            if (ascending) {
                                Collections.sort(sortedSongs, SortComparator.BY_DATE_ADDED);
                            } else {
                                Collections.sort(sortedSongs, ReverseSortComparator.BY_DATE_ADDED_DESC);
                            }
                            break;
                        case 4:
                            if (ascending) {
                                Collections.sort(sortedSongs, DurationComparator.INSTANCE);
                            } else {
                                Collections.sort(sortedSongs, SongComparator.BY_DURATION);
                            }
                            break;
                    }
                }
            }
        }
        // Reached on every path, including the no-playlist case, so the visible views always match
        // sortedSongs.
        updateUI();
    }

    /*-------------------------------------------------------------------------------*/

    /**
     * Method to remove song from current playlist.
     */
    public void removeSongFromPlaylist(MusicModel musicModel) {
        // Only playlist -3 allows removal; for any other playlist, or a null song or playlist,
        // nothing changes.
        if (musicModel != null && playlistModel != null && "-3".equals(playlistModel.getPlayListID())) {
            // Removed from the map by ID and from sortedSongs through List.remove(Object), which
            // matches by equals.
            playlistModel.getPlayListSongsHashMapList().remove(musicModel.get_ID());
            sortedSongs.remove(musicModel);
            updateUI();
            // Rebuilt so the removed song is no longer flagged as added in the add-songs panel.
            makeSelectionList();
        }
    }

    /*-------------------------------------------------------------------------------*/
// Dialog functions

    /**
     * Method to update sort string labels based on checked group id of respected group.
     */
    public final void updateSortLabels(RadioGroup radioGroup, RadioButton first, RadioButton second) {
        // Both buttons use the sort_ascending format with a direction phrase; an unmatched ID,
        // including -1 when nothing is checked, leaves the labels as they were.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.radioShortName:
                first.setText(getString(R.string.sort_ascending, "A to Z"));
                second.setText(getString(R.string.sort_ascending, "Z to A"));
                break;
            case R.id.radioSortSize:
                first.setText(getString(R.string.sort_ascending, "small to big"));
                second.setText(getString(R.string.sort_ascending, "big to small"));
                break;
            case R.id.radioSortDate:
                first.setText(getString(R.string.sort_ascending, "old to new"));
                second.setText(getString(R.string.sort_ascending, "new to old"));
                break;
            case R.id.radioSortLength:
                first.setText(getString(R.string.sort_ascending, "short to long"));
                second.setText(getString(R.string.sort_ascending, "long to short"));
                break;
        }
    }

}
