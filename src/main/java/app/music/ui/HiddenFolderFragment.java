/*
 * Shows the folders from PreferenceStore's hidden-folder map as a list sorted by name. onAttach
 * keeps the context, and onCreate uses it to get the PreferenceStore. onCreateView binds the views
 * and hides the shuffle row. onViewCreated then fills the list through setSongList and only
 * afterwards builds a FolderAdapter over that same songs list, so on that first pass songAdapter
 * is still null and only the list and the empty view change. Later calls to setSongList reload in
 * place and refresh the adapter.
 */
package app.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.FragmentCallback;
import app.model.FolderModel;
import app.prefs.PreferenceStore;
import adapters.FolderAdapter;
import com.callevex.music.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HiddenFolderFragment extends androidx.fragment.app.Fragment {
    public FolderAdapter songAdapter;
    public PreferenceStore repository;
    public static final String TAG = HiddenFolderFragment.class.getSimpleName();
    public ImageView backButton;
    public Context context;
    public FragmentCallback fragmentCallback;
    public RelativeLayout emptyView;
    public RecyclerView songList;

    /**
     * Final and handed to the adapter by reference, so the clear and addAll in setSongList change
     * what the adapter shows without building a new list.
     */
    public final List<FolderModel> songs = new ArrayList();
    public TextView titleText;

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        this.backButton.setOnClickListener(new ActionClickListener(this));
        this.titleText.setText(getString(R.string.hide_folder_title));
        setSongList();
        this.songList.setHasFixedSize(true);
        this.songList.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        FolderAdapter folderAdapter = new FolderAdapter(this.context, this.songs, true);
        this.songAdapter = folderAdapter;
        folderAdapter.listener = this.fragmentCallback;
        this.songList.setAdapter(folderAdapter);
    }

    public void setSongList() {
        this.songs.clear();
        // The map's values are copied in and then sorted below, so the display order never depends
        // on how the map iterates.
        this.songs.addAll(this.repository.getHideFolderList().values());
        String str = TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("setSongList: displayMusicList size :- ");
        sb.append(this.songs.size());
        Log.i(str, sb.toString());
        // The adapter is told to refresh either way, so the last row goes once no folder remains.
        if (this.songs.size() > 0) {
            RelativeLayout relativeLayout = this.emptyView;
            if (relativeLayout != null) {
                // 8 is View.GONE: the empty-state layout is removed while there are folders to
                // show.
                relativeLayout.setVisibility(8);
            }
            Collections.sort(this.songs, FolderNameComparator.instance);
            FolderAdapter folderAdapter = this.songAdapter;
            if (folderAdapter != null) {
                // items is pointed at the same songs list before the refresh, keeping the adapter
                // and this fragment on one list.
                folderAdapter.items = this.songs;
                folderAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        RelativeLayout relativeLayout2 = this.emptyView;
        if (relativeLayout2 != null) {
            // 0 is View.VISIBLE: the empty-state layout shows when the hidden-folder map has no
            // entries.
            relativeLayout2.setVisibility(0);
        }
        if (this.songAdapter != null) {
            this.songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Relies on onAttach, which runs before onCreate, having already stored this.context.
        this.repository = PreferenceStore.getInstance(this.context);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_sub_data_song, viewGroup, false);
        this.songList = (RecyclerView) inflate.findViewById(R.id.listMusic);
        this.backButton = (ImageView) inflate.findViewById(R.id.imgBack);
        this.titleText = (TextView) inflate.findViewById(R.id.txtTitle);
        this.emptyView = (RelativeLayout) inflate.findViewById(R.id.layEmptyView);
        // The shared list layout has a shuffle row that this screen does not use, so it is set to
        // GONE (8).
        inflate.findViewById(R.id.mainLayShuffle).setVisibility(8);
        return inflate;
    }
}
