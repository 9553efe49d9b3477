/*
 * Binds each AlbumModel in songs to an album_item row showing its name, a song count taken from
 * its song list, and artwork that Glide loads when MusicRepository has an art URI for the album.
 * Each AlbumItemHolder is also the Glide RequestListener for its own load, so the load's outcome,
 * not the bind, decides whether the art view or the placeholder view shows. Row taps go to a
 * PositionedItemClickListener built from the holder, the album and the bind-time position. The
 * holder's adapter field links back to this adapter and its public listener.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.PositionedItemClickListener;

import app.model.AlbumModel;
import app.util.MusicRepository;
import callbacks.FragmentCallback;

import java.util.List;

/**
 * An adapter which creates and manages the views of a list of albums. Tapping an album opens its
 * songs.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for the count string, the art URI lookup and the Glide request manager.
     */
    public final Context context;
    /**
     * Held by reference and public, so a caller may swap it. Rows read it by position at bind
     * time, so call a notify method after any change.
     */
    public List<AlbumModel> songs;
    /**
     * Glide.with(context) ties requests to that context's lifecycle, and every row shares this one
     * manager.
     */
    public final RequestManager imageLoader;
    /**
     * Not read in this class. The owner sets it so click handlers can use it.
     */
    public FragmentCallback listener;

    public AlbumAdapter(Context context, List<AlbumModel> songs) {
        this.context = context;
        this.songs = songs;
        this.imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return songs != null ? songs.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        return new AlbumAdapter.AlbumItemHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates AlbumItemHolder, so this check passes for every row this
        // adapter creates.
        if (holder instanceof AlbumAdapter.AlbumItemHolder) {
            AlbumAdapter.AlbumItemHolder albumHolder = (AlbumAdapter.AlbumItemHolder) holder;
            AlbumModel album = songs.get(position);
            albumHolder.titleView.setText(album.getAlbumName());
            // An album with 12 songs puts "12" into play_list_songs_count. A null song list gives
            // "0".
            int songNumbers = album.getAlbumSongsList() != null ? album.getAlbumSongsList().size() : 0;
            albumHolder.subtitleView.setText(context.getString(R.string.play_list_songs_count,
                    String.valueOf(songNumbers)));

            // Without an album art URI the placeholder shows at once; otherwise the holder
            // switches between art and placeholder when the load ends.
            @Nullable Uri uri = MusicRepository.albumArtUri(context, album.getAlbumID());
            if (uri != null) {
                // The holder is the listener, so its callbacks switch visibility for this row
                // only. into also cancels any earlier request on the same ImageView.
                imageLoader.load(uri).listener(albumHolder).into(albumHolder.thumbnail);
            } else {
                // A pending load for the row's previous song must not land here.
                imageLoader.clear(albumHolder.thumbnail);
                albumHolder.setThumbnailVisible(false);
            }

            // A new listener is made on each bind, so its captured position matches the row's
            // current album.
            albumHolder.itemView.setOnClickListener(new PositionedItemClickListener(albumHolder, album, position));
        }
    }

    public class AlbumItemHolder extends RecyclerView.ViewHolder implements RequestListener<Drawable> {
        /**
         * Gives a click handler that holds only this holder a path to the outer adapter's fields.
         */
        public final AlbumAdapter adapter = AlbumAdapter.this;
        public final TextView titleView, subtitleView;
        public final ImageView thumbnail, emptyThumbnail;

        public AlbumItemHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            subtitleView = view.findViewById(R.id.txtSubTitle);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            emptyThumbnail = view.findViewById(R.id.imgThumbnail_empty);
        }

        /**
         * Exactly one of the real and placeholder thumbnails is visible at a time.
         */
        public final void setThumbnailVisible(boolean visible) {
            thumbnail.setVisibility(visible ? View.VISIBLE : View.GONE);
            emptyThumbnail.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            setThumbnailVisible(false);
            // Returning false lets Glide continue its normal failure handling on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            setThumbnailVisible(true);
            // Returning false lets Glide set the drawable on thumbnail itself.
            return false;
        }
    }
}
