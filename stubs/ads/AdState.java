// Stand-in for ExoPlayer's AdPlaybackState (its private constructor and bundle keys).
package ads;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class AdState implements Bundleable {
    public final Object adsId;
    public final AdGroup[] adGroups;
    public final long adResumePositionUs;
    public final long contentDurationUs;
    public final int removedAdGroupCount;

    public AdState(Object adsId, AdGroup[] adGroups, long adResumePositionUs, long contentDurationUs, int removedAdGroupCount) {
        this.adsId = adsId;
        this.adGroups = adGroups;
        this.adResumePositionUs = adResumePositionUs;
        this.contentDurationUs = contentDurationUs;
        this.removedAdGroupCount = removedAdGroupCount;
    }

    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Unlike ExoPlayer's AdPlaybackState, which also writes the ad groups under key 1, this
        // bundle leaves adGroups out, so they are not carried.
        bundle.putLong(keyForField(2), adResumePositionUs);
        bundle.putLong(keyForField(3), contentDurationUs);
        bundle.putInt(keyForField(4), removedAdGroupCount);
        return bundle;
    }

    public static final class AdGroup implements Bundleable {
        public static final Bundleable.Creator<AdGroup> CREATOR = bundle -> new AdGroup(bundle.getLong(keyForField(0)));

        public final long timeUs;

        public AdGroup(long timeUs) {
            this.timeUs = timeUs;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putLong(keyForField(0), timeUs);
            return bundle;
        }
    }
}
