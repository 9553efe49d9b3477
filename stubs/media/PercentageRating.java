// Stand-in for ExoPlayer's PercentageRating (type and bundle keys are private there).
package media;

import android.os.Bundle;

/**
 * Skips ExoPlayer's 0 to 100 percent check and lacks its value equals.
 */
public final class PercentageRating extends Rating {
    public static final int TYPE = 1;

    public final float percent;

    public PercentageRating() {
        percent = -1.0f;
    }

    public PercentageRating(float percent) {
        this.percent = percent;
    }

    @Override
    public boolean isRated() {
        return percent != -1.0f;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(keyForField(0), TYPE);
        bundle.putFloat(keyForField(1), percent);
        return bundle;
    }
}
