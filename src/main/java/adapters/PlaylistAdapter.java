/*
 * Shows each playlist as a numbered row with its name, a song count and a play button, in list
 * order. onCreateViewHolder inflates the playlist row layout for every view type. onBindViewHolder
 * fills that row from the model at the given position and attaches click listeners built from the
 * holder and the playlist. The count is the size of the playlist's song map list, or 0 when that
 * list is null, and the play button is hidden when the count is 0.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.MultiActionClickListener;
import com.callevex.music.ui.activity.PositionedItemClickListener;

import callbacks.FragmentCallback;
import app.model.PlaylistModel;

import java.util.List;

/**
 * An adapter which creates and manages the views of a list of playlists.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<PlaylistModel> playlists;
    public FragmentCallback listener;

    public PlaylistAdapter(Context context, List<PlaylistModel> playlists) {
        this.context = context;
        this.playlists = playlists;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return playlists != null ? playlists.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (playlists.get(position).get_ID() == -10) {
            return -10;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_item, parent, false);
            return new PlaylistViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder playlistHolder = (PlaylistViewHolder) holder;
            PlaylistModel playlist = playlists.get(position);
            // Row numbers are one-based: the row at position 0 shows "1", the row at position 4
            // shows "5".
            playlistHolder.numberView.setText(String.valueOf(position + 1));
            playlistHolder.titleView.setText(playlist.getPlayListName());
            int songNumbers = 0;
            if(null!=playlist.getPlayListSongsHashMapList())
                songNumbers = playlist.getPlayListSongsHashMapList().size();

            // The count goes through a string resource that takes the number as text, so a
            // playlist with 3 songs passes "3".
            playlistHolder.songsCountView.setText(context.getString(R.string.play_list_songs_count,
                   String.valueOf(songNumbers)));

            // GONE rather than INVISIBLE, so a playlist with no songs keeps no space for the
            // button.
            playlistHolder.playButton.setVisibility(songNumbers <= 0 ? View.GONE : View.VISIBLE);

            playlistHolder.playButton.setOnClickListener(new MultiActionClickListener(playlistHolder,
                    playlist));
            // The row click also carries the adapter position, while the play button's listener
            // gets only the holder and the playlist.
            playlistHolder.itemView.setOnClickListener(new PositionedItemClickListener(playlistHolder,
                    playlist, position));
        }
    }

    public class PlaylistViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the enclosing adapter to any code that holds only the view holder.
         */
        public final PlaylistAdapter adapter = PlaylistAdapter.this;
        public final TextView numberView, titleView, songsCountView;
        public final ImageView playButton;

        public static final int INITIAL_STATE = 0;

        public PlaylistViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.txtNumber);
            titleView = view.findViewById(R.id.txtTitle);
            songsCountView = view.findViewById(R.id.txtSongsCount);
            playButton = view.findViewById(R.id.imgPlay);
        }
    }
}
