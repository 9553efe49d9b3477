// Stand-in for ExoPlayer's StarRating.
package media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

/**
 * Unlike ExoPlayer, this skips the star range and bundle type checks and lacks value equals.
 */
public final class StarRating extends Rating {
    public static final int TYPE = 2;
    public static final Bundleable.Creator<StarRating> CREATOR = bundle -> new StarRating(bundle.getInt(keyForField(1), 5), bundle.getFloat(keyForField(2), -1.0f));

    public final int maxStars;
    public final float starRating;

    public StarRating(int maxStars, float starRating) {
        this.maxStars = maxStars;
        this.starRating = starRating;
    }

    @Override
    public boolean isRated() {
        return starRating != -1.0f;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyForField(0), TYPE);
        bundle.putInt(keyForField(1), maxStars);
        bundle.putFloat(keyForField(2), starRating);
        return bundle;
    }
}
