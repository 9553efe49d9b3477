// Stand-in for ExoPlayer's Timeline.Period as its bundle creator is read.
package media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public final class TimelinePeriod implements Bundleable {
    public static final Bundleable.Creator<TimelinePeriod> CREATOR = TimelinePeriod::new;

    public final Bundle bundle;

    public TimelinePeriod(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
