/*
 * Fragment that lists three built-in playlists, All, Recently Played and Favorite (IDs "-1" to
 * "-3"), followed by the user's saved playlists from PreferenceStore, with a count label above
 * them. onCreate fills the shared playLists list, and onViewCreated gives that same list to the
 * adapter. updateData and updateRecentList later change it in place and notify the adapter.
 * showPlayListDialog builds a create-or-rename dialog whose buttons and dismiss listener call back
 * into this fragment. dialog and playListNameInput hold the open dialog's state, and dismissDialog
 * closes it on detach or before a new dialog opens.
 */
package app.music.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlaylistAdapter;
import app.model.MusicModel;
import app.model.PlaylistModel;
import app.prefs.PreferenceStore;
import app.util.MusicRepository;
import app.util.UiUtils;
import callbacks.FragmentCallback;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.BusinessActivity;
import com.callevex.music.ui.activity.MultiActionClickListener2;
import com.callevex.music.ui.activity.PlaylistClickListener;
import com.callevex.music.ui.activity.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayListFragment extends Fragment {

    public static final String TAG = PlayListFragment.class.getSimpleName();
    public PlaylistAdapter playListAdapter;
    public AlertDialog dialog;
    /**
     * Final and refilled in place. After updateData, index 2 is always the Favorite entry, which
     * updateRecentList depends on.
     */
    public final List<PlaylistModel> playLists = new ArrayList<>();
    public FragmentCallback adapterListener;
    /**
     * Assigned while a playlist dialog is open and nulled by PlayListDialogDismissListener when
     * that dialog closes.
     */
    public EditText playListNameInput;
    public RecyclerView recyclerView;
    public TextView countText;
    public ImageView addButton;
    /**
     * Set in onAttach, so it is available before onCreate runs updateData.
     */
    public Context context;

    public PlayListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG, "onDetach: ");
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        addButton.setOnClickListener(new MultiActionClickListener2(this));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                false));
        // The adapter receives the playLists list that onCreate already filled, so rows appear
        // without a further reload.
        playListAdapter = new PlaylistAdapter(context, playLists);
        playListAdapter.listener = adapterListener;
        recyclerView.setAdapter(playListAdapter);
        // The first updateData runs from onCreate while countText is still null, so the label is
        // first written here. For example, two user playlists make it show 5.
        if (countText != null && context != null) {
            countText.setText(context.getString(R.string.play_list,
                    String.valueOf(playLists.size())));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPlayListRepository();
        // Fills playLists before the view is built, so the count shown in onViewCreated already includes every
        // entry.
        updateData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlist, container, false);
        // These views are null before this runs, which is why updateData checks countText and
        // playListAdapter for null.
        recyclerView = view.findViewById(R.id.listMusic);
        countText = view.findViewById(R.id.txtPlayList);
        addButton = view.findViewById(R.id.imgAddPlayList);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint: PLAYLIST_REFRESH "
                + BusinessActivity.playlistRefresh
                + " isVisibleToUser :- "
                + isVisibleToUser);
        // Reloads only when shown and playlistRefresh is set. updateData clears the flag, so
        // repeated calls do not reload again.
        if (isVisibleToUser && BusinessActivity.playlistRefresh) {
            updateData();
        }
    }

    /**
     * Looks up the PreferenceStore for the current context on every call instead of caching it.
     */
    public final PreferenceStore getPlayListRepository() {
        return PreferenceStore.getInstance(context);
    }

    public final void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * A null model opens a create dialog that keeps the layout's default texts. A non-null model
     * switches the title and OK text to rename and prefills the name. addedMusic and model are
     * passed on to PlaylistClickListener.
     */
    public void showPlayListDialog(Context context, MusicModel addedMusic, PlaylistModel
            model) {
        Log.i(TAG, "showPlayListDialog: ");
        // Closes any earlier dialog first, so dialog only tracks one window.
        dismissDialog();
        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.create_playlist_dialog,
                null);
        TextView dialogTitle = dialogLayout.findViewById(R.id.dialogTitle);
        TextView cancelText = dialogLayout.findViewById(R.id.txtCancel);
        TextView okText = dialogLayout.findViewById(R.id.txtOk);
        playListNameInput =
                dialogLayout.findViewById(R.id.etPlayListName);
        UiUtils.showKeyboard(context, playListNameInput);
        if (model != null) {
            String playListName = model.getPlayListName();
            // A blank or whitespace-only name produces an empty field, so "  " shows nothing.
            // "Road" is kept, with the cursor placed at index 4.
            if (playListName != null && !playListName.trim().isEmpty()) {
                playListNameInput.setText(playListName);
                // move cursor to end of string
                playListNameInput.setSelection(playListName.length());
            } else {
                playListNameInput.setText("");
            }
            okText.setText(R.string.rename_play_list_ok);
            dialogTitle.setText(R.string.rename_play_list);
        }
        cancelText.setOnClickListener(new ActionClickListener(this));
        okText.setOnClickListener(new PlaylistClickListener(this, addedMusic, model, context));
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context).setView(dialogLayout);
        builder.setCancelable(true);
        // show() both creates and displays the dialog, so dialog is non-null from here on.
        dialog = builder.show();
        if (dialog.getWindow() != null) {
            WindowUtils.setWindowBackgroundColor(0, dialog.getWindow());
        }

        // on dialog dismiss close keyboard
        dialog.setOnDismissListener(new PlayListDialogDismissListener(this, context));
    }

    /**
     * Rebuilds playLists from scratch: first the three fixed entries, then the user playlists in
     * the order getSortedUserPlayLists returns them.
     */
    public void updateData() {
        Log.i(TAG, "updateData: ");
        playLists.clear();

        PlaylistModel listAllSongs = new PlaylistModel(0);
        listAllSongs.setPlayListID("-1");
        listAllSongs.setPlayListName("All");
        listAllSongs.setPlayListDescription("All songs are collected in this playlist");
        // The HashMap constructor gives the All entry its own map rather than the repository's
        // songs map.
        HashMap<Integer, MusicModel> musicHashMap = new HashMap<>(MusicRepository.getInstance(context).songs);
        listAllSongs.setPlayListSongsHashMapList(musicHashMap);

        PlaylistModel listlastHundredSongs = new PlaylistModel(0);
        listlastHundredSongs.setPlayListID("-2");
        listlastHundredSongs.setPlayListName("Recently Played");
        listlastHundredSongs.setPlayListDescription("Latest 100 songs are collected in " +
                "this playlist");
        // Unlike the All entry, this map is used as returned and is not copied.
        HashMap<Integer, MusicModel> recentlyPlayedMusic =
                getPlayListRepository().getRecentlyPlayed();
        listlastHundredSongs.setPlayListSongsHashMapList(recentlyPlayedMusic);

        PlaylistModel favouriteList = new PlaylistModel(0);
        favouriteList.setPlayListID("-3");
        favouriteList.setPlayListName("Favorite");
        favouriteList.setPlayListDescription("You can add your" +
                " favorite songs into this playlist");
        HashMap<Integer, MusicModel> favoriteMusic = getPlayListRepository().getFavoriteMusic();
        favouriteList.setPlayListSongsHashMapList(favoriteMusic);

        playLists.add(listAllSongs);
        playLists.add(listlastHundredSongs);
        playLists.add(favouriteList);

        // With 4 user playlists, playLists ends with 7 entries and the label shows 7.
        playLists.addAll(getPlayListRepository().getSortedUserPlayLists());

        if (countText != null && context != null) {
            countText.setText(
                    context.getString(R.string.play_list, String.valueOf(playLists.size())));
        }

        // The adapter is null on the call from onCreate. Later calls point it at the refilled list
        // and redraw every row.
        if (playListAdapter != null) {
            playListAdapter.playlists = playLists;
            playListAdapter.notifyDataSetChanged();
        }
        // Clears the refresh flag so setUserVisibleHint skips reloading until the flag is set again.
        BusinessActivity.playlistRefresh = false;
    }

    /**
     * Refreshes only the Favorite entry at index 2 from PreferenceStore and redraws just that row.
     */
    public void updateRecentList() {
        // Fewer than three entries means updateData has not yet added the fixed playlists, so
        // nothing is changed and only the size is logged.
        if (playLists.size() >= 3) {
            PlaylistModel favouriteList = playLists.get(2);
            HashMap<Integer, MusicModel> favoriteMusic = getPlayListRepository().getFavoriteMusic();
            favouriteList.setPlayListSongsHashMapList(favoriteMusic);
            if (playListAdapter != null) {
                playListAdapter.notifyItemChanged(2);
            } else {
                Log.i(TAG, "updateRecentList: playlistDetailsAdapter NULL");
            }
        } else {
            Log.i(TAG, "updateRecentList: displayPlayList :- " + playLists.size());
        }
    }
}
