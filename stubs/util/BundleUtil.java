// Stand-in for ExoPlayer's bundle-list reader with a default for a missing list.
package util;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class BundleUtil {
    private BundleUtil() {
    }

    public static <T extends Bundleable> List<T> fromBundleList(Bundleable.Creator<T> creator, List<Bundle> bundles, List<T> defaultValue) {
        if (bundles == null) {
            return defaultValue;
        }
        ImmutableList.Builder<T> builder = ImmutableList.builder();
        for (Bundle bundle : bundles) {
            builder.add(creator.fromBundle(bundle));
        }
        return builder.build();
    }
}
