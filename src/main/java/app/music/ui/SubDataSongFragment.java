/*
 * Fragment that lists recently played songs from PreferenceStore. onCreate loads them into the
 * final songs list before any view exists. onCreateView finds the views, applies hideToolBar and
 * hides the shuffle bar. onViewCreated builds a SongAdapter2 over that same list and attaches the
 * back and shuffle listeners. updateSongList is the one reload path: it refills songs, then
 * updates the adapter, empty view and shuffle label whenever they exist, and clears
 * BusinessActivity.recentRefresh.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.SongAdapter2;
import app.model.MusicModel;
import app.prefs.PreferenceStore;
import callbacks.FragmentCallback;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.MultiActionClickListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Shows recently played songs sorted with IndexDescComparator, and an empty view when there are none.
 */
public class SubDataSongFragment extends Fragment {

    public static final String TAG = SubDataSongFragment.class.getSimpleName();
    /**
     * One list instance for the whole fragment. updateSongList clears and refills it, and the
     * adapter is built over it.
     */
    public final List<MusicModel> songs = new ArrayList<>();
    public LinearLayout shuffleLayout;
    public FastScrollRecyclerView songList;
    public ImageView backButton;
    public TextView shuffleAllText;
    public TextView titleText;
    public RelativeLayout emptyView;
    /**
     * Read only in onCreateView, so it must be set before the view is created.
     */
    public boolean hideToolBar = false;
    public SongAdapter2 songAdapter;
    /**
     * Copied to the adapter only once, in onViewCreated, so it must be set before the view is
     * created to take effect.
     */
    public FragmentCallback adapterListener;
    /**
     * Shown in titleText by onViewCreated, so it must be set before the view is created.
     */
    public String title;
    public Context context;

    public SubDataSongFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        titleText.setText(title);
        songList.setHasFixedSize(true);
        songList.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        songAdapter = new SongAdapter2(context, songs, -1, false, true, null);
        songAdapter.listener = adapterListener;
        songList.setAdapter(songAdapter);

        // DialogClickListener handles the back button and receives this fragment.
        backButton.setOnClickListener(new DialogClickListener(this));

        shuffleLayout.setOnClickListener(new MultiActionClickListener2(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach has set context but before onCreateView, so songAdapter, emptyView
        // and shuffleAllText are still null here and only songs is filled.
        updateSongList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_data_song, container, false);
        shuffleLayout = view.findViewById(R.id.layShuffle);
        songList =
                view.findViewById(R.id.listMusic);
        backButton = view.findViewById(R.id.imgBack);
        shuffleAllText = view.findViewById(R.id.txtShuffleAll);
        titleText = view.findViewById(R.id.txtTitle);
        emptyView = view.findViewById(R.id.layEmptyView);

        songList.setBubbleVisible(false);

        View toolBar = view.findViewById(R.id.toolBar);
        toolBar.setVisibility(hideToolBar ? View.GONE : View.VISIBLE);

        View mainLayShuffle = view.findViewById(R.id.mainLayShuffle);
        // The shuffle bar is always hidden here, even though onViewCreated still sets a listener on
        // shuffleLayout.
        mainLayShuffle.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: RECENT_TAB_SONG_REFRESH "
                + BusinessActivity.recentRefresh
                + " isVisibleToUser :- "
                + isVisibleToUser);
        // Reloads only when shown and recentRefresh is set. updateSongList clears the flag.
        if (isVisibleToUser && BusinessActivity.recentRefresh) {
            updateSongList();
        }
    }

    /**
     * Order matters here: songs is refilled before the adapter, empty view and label read its
     * size.
     */
    public void updateSongList() {
        ArrayList<MusicModel> sortedSongs = new ArrayList<>();
        PreferenceStore playListRepository =
                PreferenceStore.getInstance(context);
        HashMap<Integer, MusicModel> recentlyPlayed = playListRepository.getRecentlyPlayed();
        // A null or empty map leaves sortedSongs empty, so songs ends up empty and the empty view
        // is shown.
        if (recentlyPlayed != null && recentlyPlayed.size() > 0) {
            sortedSongs.addAll(recentlyPlayed.values());
            Collections.sort(sortedSongs, IndexDescComparator.INSTANCE);
        }
        songs.clear();
        if (sortedSongs.size() > 0) {
            songs.addAll(sortedSongs);
        }
        // songAdapter exists only after onViewCreated, and updateSongs passes it the refilled
        // list.
        if (songAdapter != null) {
            songAdapter.updateSongs(songs);
        }
        // With 0 songs emptyView becomes visible. With 12 songs it is hidden.
        if (songs.size() > 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        if (shuffleAllText != null) {
            // Needs a non-null context, which onAttach provides before onCreate first calls this
            // method. With 12 songs the label is filled with "12".
            shuffleAllText.setText(context.getString(R.string.shuffle_all,
                    String.valueOf(songs.size())));
        }
        // Cleared on every call, including the one from onCreate, so a later visibility change
        // reloads only after something sets the flag again.
        BusinessActivity.recentRefresh = false;
    }
}
