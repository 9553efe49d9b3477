// Stand-in for ExoPlayer's Rating (whose subclasses' bundle keys and types are private).
package media;

import com.google.android.exoplayer2.Bundleable;

public abstract class Rating implements Bundleable {
    public static final Bundleable.Creator<Rating> CREATOR = bundle -> {
        switch (bundle.getInt(Integer.toString(0, 36), -1)) {
            case 0:
                // Ignores the rated key, so an unrated heart rating comes back rated, unlike
                // ExoPlayer.
                return new HeartRating(bundle.getBoolean(HeartRating.keyForField(2), false));
            case 1:
                return new PercentageRating(bundle.getFloat(PercentageRating.keyForField(1), -1.0f));
            case 2:
                return StarRating.CREATOR.fromBundle(bundle);
            case 3:
                return ThumbRating.CREATOR.fromBundle(bundle);
            default:
                throw new IllegalArgumentException("Unknown rating type");
        }
    };

    public abstract boolean isRated();

    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }
}
