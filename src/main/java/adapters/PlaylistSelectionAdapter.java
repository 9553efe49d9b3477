/*
 * Lists playlists by name for picking one, with a click listener on each row's click area that
 * carries the holder, the playlist and the position. Each row also has a strip view. The strip is
 * shown only when the list holds more than one playlist and that row's playlist ID equals "-20";
 * every other row hides it. The strip's visibility is set on every bind, so a recycled row never
 * keeps the previous playlist's strip.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.PositionedItemClickListener;

import app.model.PlaylistModel;

import java.util.List;

/**
 * An adapter which creates and manages the views of a list of items. Tapping an item will allow
 * that item to be selected.
 */
public class PlaylistSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PlaylistModel> playlists;
    public PlaylistSelectionAdapter.PlaylistSelectionListener listener;

    public PlaylistSelectionAdapter(Context context, List<PlaylistModel> playlists) {
        this.playlists = playlists;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.playlist_selection_item,
                parent , false);
        return new PlaylistSelectionAdapter.PlaylistSelectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistSelectionAdapter.PlaylistSelectionViewHolder) {
            PlaylistSelectionAdapter.PlaylistSelectionViewHolder playlistHolder =
                    (PlaylistSelectionAdapter.PlaylistSelectionViewHolder) holder;
            PlaylistModel playlist = playlists.get(position);
            playlistHolder.titleView.setText(playlist.getPlayListName());

            // The listener goes on the clickLayout sub-view rather than on the whole row view.
            playlistHolder.clickLayout.setOnClickListener(new PositionedItemClickListener(playlistHolder,
                    playlist, position));

            // 8 is the value of View.GONE and 0 is the value of View.VISIBLE, so the strip starts
            // hidden and is shown only when the check below passes.
            int viewVisible = 8;
            int itemCount = getItemCount();
            // getPlayListID is checked for null before equals, so a playlist without an ID keeps
            // the strip hidden. With a single playlist in the list the strip also stays hidden,
            // even when its ID matches.
            if ((itemCount > 1 && playlist.getPlayListID() != null && playlist.getPlayListID().equals("-20"))) {
                viewVisible = 0;
            }
            playlistHolder.stripView.setVisibility(viewVisible);
        }
    }

    public interface PlaylistSelectionListener {
    }

    public class PlaylistSelectionViewHolder extends RecyclerView.ViewHolder {
        public final PlaylistSelectionAdapter adapter = PlaylistSelectionAdapter.this;
        public final TextView titleView;
        public final View stripView;
        public final View clickLayout;

        public PlaylistSelectionViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            stripView = view.findViewById(R.id.stripView);
            clickLayout = view.findViewById(R.id.layClick);
        }
    }
}
