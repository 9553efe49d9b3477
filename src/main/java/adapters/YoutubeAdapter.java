/*
 * Shows search result items, each row with a thumbnail that Glide loads from the item's medium
 * thumbnail URL, a title and a channel title. Items whose get_id() returns -10 get view type -10,
 * which builds an empty loading row that onBindViewHolder skips. Every other row gets one click
 * listener on its share button and another on the whole row, both built from the holder and the
 * item.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.callevex.music.musicplayer.R;
import com.callevex.music.ui.activity.PlaylistActionClickListener;
import com.callevex.music.ui.activity.SongActionClickListener;

import app.youtube.model.YoutubeSearchModel;

import java.util.List;

public class YoutubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final RequestManager imageLoader;
    public final List<YoutubeSearchModel.Item> items;

    public YoutubeAdapter(Context context, List<YoutubeSearchModel.Item> items) {
        this.context = context;
        this.items = items;
        // One request manager is built from the context and reused for all rows.
        this.imageLoader = Glide.with(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The null check keeps a null list from reaching get. With a list present, the id of -10
        // alone selects the loading layout.
        return (items != null && items.get(position).get_id() == -10) ? -10 : 0;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type -10 builds the loading row; every other type builds a full result row.
        if (viewType == -10) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent ,
            false);
            return new LoadingViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.youtube_data_item, parent,
                    false);
            return new YoutubeViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof YoutubeViewHolder) {
            YoutubeViewHolder youtubeHolder = (YoutubeViewHolder) holder;
            YoutubeSearchModel.Item item = items.get(position);

            // Each getter in this chain runs without a null check, so every bound item needs a
            // snippet with thumbnails that include a medium URL.
            imageLoader.load(item.getSnippet().getThumbnails().getMedium().getUrl()).into(youtubeHolder.thumbnail);
            youtubeHolder.titleView.setText(item.getSnippet().getTitle());
            youtubeHolder.channelView.setText(item.getSnippet().getChannelTitle());

            // The share button and the row each get their own listener, and both listeners carry
            // the same holder and item.
            youtubeHolder.shareButton.setOnClickListener(new PlaylistActionClickListener(youtubeHolder,
                    item));
            youtubeHolder.itemView.setOnClickListener(new SongActionClickListener(youtubeHolder, item));
        }
    }

    /**
     * The loading row has no views to fill, so this holder only wraps the inflated view.
     */
    public class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    public class YoutubeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the holder access to the enclosing adapter.
         */
        public final YoutubeAdapter adapter = YoutubeAdapter.this;
        public final TextView titleView, channelView;
        public final ImageView thumbnail, shareButton;

        public YoutubeViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imgThumbnail);
            shareButton = view.findViewById(R.id.imgShare);
            titleView = view.findViewById(R.id.txtTitle);
            channelView = view.findViewById(R.id.txtSubTitle);
        }
    }
}
