// Stand-in for ExoPlayer's Timeline bundle reading (its list reader and keys are private), with the snapshot it builds.
package media;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.exoplayer2.Bundleable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class Timeline {
    private Timeline() {
    }

    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }

    // Reads the bundles a ListBinder carries; any other binder gives an empty list.
    public static <T extends Bundleable> ImmutableList<T> readList(Bundleable.Creator<T> creator, IBinder binder) {
        if (!(binder instanceof ListBinder)) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<T> builder = ImmutableList.builder();
        // The bundles come straight from the in-process list here, where ExoPlayer's list
        // retriever fetches them across the binder in transactions.
        for (Bundle bundle : ((ListBinder) binder).bundles) {
            builder.add(creator.fromBundle(bundle));
        }
        return builder.build();
    }

    // Carries a list of bundles inside a Bundle, as a binder.
    public static final class ListBinder extends Binder {
        public final List<Bundle> bundles;

        public ListBinder(List<Bundle> bundles) {
            this.bundles = bundles;
        }
    }

    public static final class Window implements Bundleable {
        public static final Bundleable.Creator<Window> CREATOR = Window::new;

        public final Bundle bundle;

        public Window(Bundle bundle) {
            this.bundle = bundle;
        }

        @Override
        public Bundle toBundle() {
            return new Bundle(bundle);
        }
    }

    public static final class Entry {
        public static final int INDEX = 0;

        private Entry() {
        }
    }

    public static final class Snapshot implements Bundleable {
        public final ImmutableList windows;
        public final ImmutableList periods;
        public final int[] shuffledWindowIndices;

        public Snapshot(ImmutableList windows, ImmutableList periods, int[] shuffledWindowIndices) {
            this.windows = windows;
            this.periods = periods;
            this.shuffledWindowIndices = shuffledWindowIndices;
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            // Only the shuffled window indices go into the bundle in this stub, while ExoPlayer's
            // Timeline also stores its windows and periods there as list binders.
            bundle.putIntArray(keyForField(2), shuffledWindowIndices);
            return bundle;
        }
    }
}
