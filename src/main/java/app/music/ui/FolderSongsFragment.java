/*
 * Lists song folders from the shared music repository and can refresh an open song list with one
 * folder's contents. loadFolders copies the repository's folder list, hands it to the adapter,
 * toggles the empty view and clears BusinessActivity.folderRefresh. Its first run is in onCreate,
 * before the view exists, so onViewCreated builds the adapter from that list. Later loads run when
 * the page becomes visible with the refresh flag set.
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

import adapters.FolderAdapter;
import callbacks.FragmentCallback;
import app.model.FolderModel;
import app.util.MusicRepository;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;

import java.util.ArrayList;
import java.util.List;

public class FolderSongsFragment extends Fragment {

    public static final String TAG = FolderSongsFragment.class.getSimpleName();
    public Context context;
    public List<FolderModel> folders;
    public RecyclerView recyclerView;
    public RelativeLayout emptyLayout;
    public FolderAdapter adapter;
    public FragmentCallback itemListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the adapter and empty view are null and only the folders
        // list is filled.
        loadFolders(null, -1);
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
        // Built from the list loaded in onCreate; later loads replace its items on this same
        // adapter.
        adapter = new FolderAdapter(context, folders, false);
        adapter.listener = itemListener;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: FOLDER_REFRESH " + BusinessActivity.folderRefresh + " isVisibleToUser :- " + isVisibleToUser);
        if (isVisibleToUser) {
            // No first-time check here, so the first visible hint also reloads when the flag is
            // set.
            if (BusinessActivity.folderRefresh) {
                loadFolders(null, -1);
            }
        }
    }

    /**
     * Reloads folders; when songListFragment is attached and position is below the list size, that
     * folder's song list is pushed to it. Callers passing null use -1, which is then never read.
     */
    public void loadFolders(SongListFragment songListFragment, int position) {
        folders = new ArrayList<>(MusicRepository.getInstance(context).folders);
        Log.i(TAG, "setSongList: displayMusicList size :- " + folders.size());
        // The adapter gets the new list before the emptiness check, so even an empty result
        // replaces its items.
        if (adapter != null) {
            adapter.items = folders;
            adapter.notifyDataSetChanged();
        }
        if (folders != null && folders.size() > 0) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
        if (songListFragment != null && songListFragment.isAdded()) {
            if (folders != null && folders.size() > position) {
                songListFragment.setSongList(folders.get(position).getFolderList());
            }
        }
        // Cleared last so visible hints stop reloading until the flag is set again.
        BusinessActivity.folderRefresh = false;
    }
}
