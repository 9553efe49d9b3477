/*
 * Lists artists from the shared music repository and can refresh an open song list with one
 * artist's songs. loadArtists copies the repository's artist list, updates the adapter and empty
 * view when they exist, and clears BusinessActivity.artistRefresh. Its first run is in onCreate,
 * before any view exists, so onViewCreated builds the adapter from the list already loaded. Later
 * loads run whenever the page becomes visible with the refresh flag set.
 */
package app.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ArtistAdapter;
import callbacks.FragmentCallback;
import app.model.ArtistModel;
import app.util.MusicRepository;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.util.ArrayList;
import java.util.List;

public class ArtistSongsFragment extends Fragment {

    public final String TAG = ArtistSongsFragment.class.getSimpleName();
    public Context context;
    public List<ArtistModel> albums;
    public RelativeLayout emptyLayout;
    public RecyclerView recyclerView;
    public ArtistAdapter adapter;
    public FragmentCallback itemListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so only the albums list is filled here; the adapter and empty
        // view are still null.
        loadArtists(null, -1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_song, container, false);
        recyclerView = view.findViewById(R.id.listMusic);
        emptyLayout = view.findViewById(R.id.layEmptyView);
        // The shuffle row from the shared layout is hidden on this page.
        view.findViewById(R.id.mainLayShuffle).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built from the list loaded in onCreate; later loads swap the adapter's items instead of
        // building a new adapter.
        adapter = new ArtistAdapter(context, albums);
        adapter.listener = itemListener;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: ALBUM_REFRESH " + BusinessActivity.artistRefresh + " isVisibleToUser :- " + isVisibleToUser);
        if (isVisibleToUser) {
            // Unlike the all-songs page, there is no first-time check, so the very first visible
            // hint also reloads when the flag is set.
            if (BusinessActivity.artistRefresh) {
                loadArtists(null, -1);
            }
        }
    }

    /**
     * Reloads artists; when songListFragment is attached and position is below the list size, that
     * artist's songs are handed to it. Callers that pass null use -1 as position, which is then
     * never read.
     */
    public void loadArtists(SongListFragment songListFragment, int position) {
        albums = new ArrayList<>(MusicRepository.getInstance(context).artists);
        Log.i(TAG, "setSongList: displayMusicList size :- " + albums.size());
        if (albums != null && albums.size() > 0) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
            if (adapter != null) {
                // Swaps in the new list and redraws; skipped before onViewCreated, which builds
                // the adapter itself.
                adapter.items = albums;
                adapter.notifyDataSetChanged();
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        if (songListFragment != null && songListFragment.isAdded()) {
            if (albums != null && albums.size() > position) {
                songListFragment.setSongList(albums.get(position).getArtistSongsList());
            }
        }
        // Cleared last so the next visible hint does not reload until the flag is set again.
        BusinessActivity.artistRefresh = false;
    }

}
