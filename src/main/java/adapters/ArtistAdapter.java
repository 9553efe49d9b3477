/*
 * Binds each ArtistModel in items to a row of the album_item layout, which is shared with
 * AlbumAdapter, showing the artist name, a song count and the placeholder image. RecyclerView
 * creates and binds rows on demand. Taps go to a PositionedItemClickListener made from the holder,
 * the artist and the bind-time position. ArtistSongsFragment creates this adapter with its list
 * and itemListener, and on reload it swaps items and calls notifyDataSetChanged.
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
import com.callevex.music.ui.activity.PositionedItemClickListener;

import app.model.ArtistModel;
import callbacks.FragmentCallback;

import java.util.List;

/**
 * An adapter which creates and manages the views of a list of artists. Tapping an artist opens
 * its songs.
 */
public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * ArtistSongsFragment.loadArtists reassigns this before notifying. Rows read it by position,
     * so changing it without a notify leaves rows stale.
     */
    public List<ArtistModel> items;
    public FragmentCallback listener;

    public ArtistAdapter(Context context, List<ArtistModel> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses the album row layout, so the holder looks up the same view ids as AlbumAdapter's.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        return new ArtistAdapter.ArtistItemHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ArtistAdapter.ArtistItemHolder) {
            ArtistAdapter.ArtistItemHolder artistHolder = (ArtistAdapter.ArtistItemHolder) holder;
            ArtistModel artist = items.get(position);
            artistHolder.titleView.setText(artist.getArtistName());
            // A null song list counts as 0. Three songs show "3" through play_list_songs_count.
            int songNumbers = artist.getArtistSongsList() != null ? artist.getArtistSongsList().size() : 0;
            artistHolder.subtitleView.setText(context.getString(R.string.play_list_songs_count,
                    String.valueOf(songNumbers)));
            // Artists have no artwork, so the row always shows the placeholder.
            artistHolder.thumbnail.setVisibility(View.GONE);
            artistHolder.emptyThumbnail.setVisibility(View.VISIBLE);

            // The position is captured at bind time, so the list must be rebound after items
            // change.
            artistHolder.itemView.setOnClickListener(new PositionedItemClickListener(artistHolder, artist, position));
        }
    }

    public class ArtistItemHolder extends RecyclerView.ViewHolder {
        /**
         * Lets handlers given only the holder reach this adapter.
         */
        public final ArtistAdapter adapter = ArtistAdapter.this;
        public final TextView titleView, subtitleView;
        public final ImageView thumbnail, emptyThumbnail;

        public ArtistItemHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            subtitleView = view.findViewById(R.id.txtSubTitle);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            emptyThumbnail = view.findViewById(R.id.imgThumbnail_empty);
        }
    }
}
