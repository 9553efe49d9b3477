// Stand-in for ExoPlayer's HeartRating (type and bundle keys are private there).
package media;

import android.os.Bundle;

/**
 * Lacks ExoPlayer's value equals and hashCode, so two equal hearts compare unequal here.
 */
public final class HeartRating extends Rating {
    public static final int TYPE = 0;

    public final boolean rated;
    public final boolean isHeart;

    public HeartRating() {
        rated = false;
        isHeart = false;
    }

    public HeartRating(boolean isHeart) {
        rated = true;
        this.isHeart = isHeart;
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
        bundle.putBoolean(keyForField(2), isHeart);
        return bundle;
    }
}
