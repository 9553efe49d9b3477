// Stand-in for ExoPlayer's ThumbRating.
package media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

/**
 * Unlike ExoPlayer, CREATOR skips the type check and keeps isThumbsUp even when unrated.
 */
public final class ThumbRating extends Rating {
    public static final int TYPE = 3;
    public static final Bundleable.Creator<ThumbRating> CREATOR = bundle -> new ThumbRating(bundle.getBoolean(keyForField(1), false), bundle.getBoolean(keyForField(2), false));

    public final boolean rated;
    public final boolean isThumbsUp;

    public ThumbRating(boolean rated, boolean isThumbsUp) {
        this.rated = rated;
        this.isThumbsUp = isThumbsUp;
    }

    @Override
    public boolean isRated() {
        return rated;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyForField(0), TYPE);
        bundle.putBoolean(keyForField(1), rated);
        bundle.putBoolean(keyForField(2), isThumbsUp);
        return bundle;
    }
}
