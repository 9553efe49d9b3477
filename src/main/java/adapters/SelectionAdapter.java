/*
 * Shows songs as selectable rows with album art, title, album name and a radio button that mirrors
 * each song's added-to-list flag. Binding asks MusicRepository for an album art URI. When there is
 * one, Glide loads it with a SelectionThumbnailListener that switches between the real thumbnail
 * and the placeholder; when there is none, the placeholder is shown at once. A divider strip
 * separates the rows and is hidden on the last one. Tapping a row passes the holder and the song
 * to a SongActionClickListener.
 */
package adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.SongActionClickListener;

import app.model.MusicModel;
import app.util.MusicRepository;

import java.util.List;

/**
 * An adapter which creates and manages the views of a list of items. Tapping an item will allow
 * that item to be selected.
 */
public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<MusicModel> songs;
    public final RequestManager imageLoader;

    public SelectionAdapter(Context context, List<MusicModel> songs) {
        this.context = context;
        this.songs = songs;
        // A single Glide request manager is built from the context at construction and reused for
        // every row.
        this.imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count reads its size directly.
        return songs.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_selection_item, parent, false);
        return new SelectionAdapter.SelectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectionAdapter.SelectionViewHolder) {
            SelectionAdapter.SelectionViewHolder selectionHolder = (SelectionAdapter.SelectionViewHolder) holder;
            MusicModel song = songs.get(position);

            @Nullable
            Uri uri = MusicRepository.albumArtUri(context, song.getAlbumID());
            if (uri != null) {
                SelectionThumbnailListener listener = new SelectionThumbnailListener(selectionHolder);
                // The listener only switches visibility; the image itself reaches thumbnail
                // through into().
                imageLoader.load(uri).listener(listener).into(selectionHolder.thumbnail);
            } else {
                // A pending load for the row's previous song must not land here.
                imageLoader.clear(selectionHolder.thumbnail);
                selectionHolder.setThumbnailVisible(false);
            }

            // The radio state is set from the model on every bind, so a recycled row never shows
            // the previous song's selection.
            selectionHolder.selectRadio.setChecked(song.isAddedToList());
            selectionHolder.titleView.setText(song.getMusicTitle());
            selectionHolder.subtitleView.setText(song.getAlbum());

            // With 4 songs, only position 3 hides the strip. INVISIBLE keeps the strip's space in
            // the layout, so the last row keeps the same height as the others.
            if (position == songs.size() - 1) {
                selectionHolder.stripView.setVisibility(View.INVISIBLE);
            } else {
                selectionHolder.stripView.setVisibility(View.VISIBLE);
            }

            selectionHolder.itemView.setOnClickListener(new SongActionClickListener(selectionHolder, song));
        }

    }

    public class SelectionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, subtitleView;
        public final ImageView thumbnail, emptyThumbnail;
        public final RadioButton selectRadio;
        public final View stripView;

        public static final int DEFAULT_FLAG = 0;

        public SelectionViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            emptyThumbnail = view.findViewById(R.id.imgThumbnail_empty);
            titleView = view.findViewById(R.id.txtHeadLine);
            subtitleView = view.findViewById(R.id.txtSubHeadLine);
            selectRadio = view.findViewById(R.id.radioSelect);
            stripView = view.findViewById(R.id.stripView);
        }

        /**
         * Exactly one of the two image views is shown at a time: the loaded art or the
         * placeholder.
         */
        public final void setThumbnailVisible(boolean visible) {
            thumbnail.setVisibility(visible ? View.VISIBLE : View.GONE);
            emptyThumbnail.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
