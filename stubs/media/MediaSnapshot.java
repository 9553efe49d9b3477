// Stand-in for an ExoPlayer type whose Bundle constructor is not public.
package media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

public class MediaSnapshot implements Bundleable {
    public final Bundle bundle;

    public MediaSnapshot(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle(bundle);
    }
}
