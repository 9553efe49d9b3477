/*
 * Glide request listener for one SongViewHolder: it shows the loaded thumbnail on success and the
 * placeholder on failure. Returning false from both callbacks leaves Glide to put the image or the
 * error into the target as usual.
 */
package adapters;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A class which manages the view states of a SongAdapter2.SongViewHolder.
 */
public class SongThumbnailListener implements RequestListener<Drawable> {
    /**
     * The holder this listener updates. SongAdapter2 creates a new listener on each bind that has
     * an album art URI.
     */
    public final SongAdapter2.SongViewHolder holder;


    public SongThumbnailListener(SongAdapter2.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        holder.setThumbnailVisible(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean
            isFirstResource) {
        holder.setThumbnailVisible(true);
        return false;
    }
}
