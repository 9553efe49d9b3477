/*
 * Glide request listener for one SelectionViewHolder: a failed load shows the placeholder image,
 * and a ready image shows the real thumbnail. Both callbacks return false, which in Glide means
 * the listener has not consumed the event, so Glide still puts the result or the error into the
 * target itself.
 */
package adapters;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A class which manages the view states of a SelectionAdapter.SelectionViewHolder.
 */
public class SelectionThumbnailListener implements RequestListener<Drawable> {
    /**
     * The holder whose two thumbnail views are switched. SelectionAdapter creates a new listener
     * on each bind that has an album art URI.
     */
    public final SelectionAdapter.SelectionViewHolder holder;

    public SelectionThumbnailListener(SelectionAdapter.SelectionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
            isFirstResource) {
        holder.setThumbnailVisible(false);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
            dataSource, boolean isFirstResource) {
        holder.setThumbnailVisible(true);
        return false;
    }
}
