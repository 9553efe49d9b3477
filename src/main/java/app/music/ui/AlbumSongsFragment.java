/*
 * Shows the repository's albums in a vertical RecyclerView. onCreate runs the first load after
 * onAttach has stored the context that MusicRepository.getInstance needs. At that point no view
 * exists yet, so the load only fills songList. onViewCreated then builds the AlbumAdapter from
 * that list and hands it the listener. Later reloads come from setUserVisibleHint; they copy the
 * albums again and push the new list into the existing adapter.
 */
package app.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.AlbumAdapter;
import app.model.AlbumModel;
import app.util.MusicRepository;
import callbacks.FragmentCallback;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists albums from MusicRepository, shows an empty view when there are none, and reloads when
 * BusinessActivity.albumRefresh is set.
 */
public class AlbumSongsFragment extends Fragment {
    public static final String TAG = AlbumSongsFragment.class.getSimpleName();
    public AlbumAdapter adapter;
    public Context context;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    /**
     * Each reload replaces this with a fresh copy instead of editing it in place, and the adapter
     * receives the new reference.
     */
    public List<AlbumModel> songList;
    /**
     * This is copied into the adapter only in onViewCreated, so it must be assigned before the
     * view is created. Assigning it later does not reach an adapter that already exists.
     */
    public FragmentCallback listener;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager);
        AlbumAdapter songAdapter = new AlbumAdapter(this.context, this.songList);
        this.adapter = songAdapter;
        songAdapter.listener = this.listener;
        recyclerView2.setAdapter(songAdapter);
    }

    public void updateSongList(SongListFragment playerFragmentIn, int which) {
        // Copying into a new ArrayList gives this fragment its own list. Later changes to the
        // repository's album list stay hidden until the next reload.
        this.songList = new ArrayList(MusicRepository.getInstance(this.context).albums);
        String str = TAG;
        StringBuilder builder = new StringBuilder("setSongList: displayMusicList size :- ");
        builder.append(this.songList.size());
        Log.i(str, builder.toString());
        List<AlbumModel> list = this.songList;
        // When there are no albums, only the empty view changes; the adapter keeps whatever list
        // it already had.
        if (list == null || list.size() <= 0) {
            RelativeLayout relativeLayout = this.emptyView;
            if (relativeLayout != null) {
                // 0 is View.VISIBLE and 8 is View.GONE. emptyView is still null during the first
                // load from onCreate, which is why it is checked.
                relativeLayout.setVisibility(0);
            }
        } else {
            RelativeLayout relativeLayout2 = this.emptyView;
            if (relativeLayout2 != null) {
                relativeLayout2.setVisibility(8);
            }
            // The adapter may not exist yet. Then only the field is replaced, and onViewCreated later builds
            // the adapter from it.
            AlbumAdapter songAdapter = this.adapter;
            if (songAdapter != null) {
                songAdapter.songs = this.songList;
                songAdapter.notifyDataSetChanged();
            }
        }
        // Only pushes songs to the host when it is given, it is added and which is inside the
        // list. The calls here pass null and -1, so they skip this.
        if (!(playerFragmentIn == null || !playerFragmentIn.isAdded() || this.songList == null || this.songList.size() <= which)) {
            playerFragmentIn.setSongList(this.songList.get(which).getAlbumSongsList());
        }
        // Cleared after every reload, so setUserVisibleHint reloads at most once per time the flag is set.
        BusinessActivity.albumRefresh = false;
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSongList(null, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_album_song, container, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.listMusic);
        this.emptyView = (RelativeLayout) inflate.findViewById(R.id.layEmptyView);
        // The shuffle row in fragment_album_song is hidden (View.GONE) for this list.
        inflate.findViewById(R.id.mainLayShuffle).setVisibility(8);
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String str = TAG;
        StringBuilder builder = new StringBuilder("setUserVisibleHint: ARTIST_REFRESH ");
        builder.append(BusinessActivity.albumRefresh);
        builder.append(" isVisibleToUser :- ");
        builder.append(isVisibleToUser);
        Log.i(str, builder.toString());
        // A reload happens only when the page is becoming visible and albumRefresh is set. Showing
        // the page while the flag is clear keeps the current list.
        if (isVisibleToUser && BusinessActivity.albumRefresh) {
            updateSongList(null, -1);
        }
    }
}
