// Stand-in for ExoPlayer's Player.Commands with its private constructor from a FlagSet.
package media;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import java.util.ArrayList;

import util.FlagSet;

public interface PlaybackSeeker {
    /**
     * Unlike ExoPlayer's Player.Commands, this has no CREATOR, Builder or value equals.
     */
    final class Commands implements Bundleable {
        public static final Commands EMPTY = new Commands(new FlagSet(new android.util.SparseBooleanArray(), null), null);

        public final FlagSet flags;

        public Commands(FlagSet flags, Object unused) {
            this.flags = flags;
        }

        public boolean contains(int command) {
            return flags.flags.get(command);
        }

        @Override
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < flags.size(); i++) {
                list.add(flags.get(i));
            }
            bundle.putIntegerArrayList(Integer.toString(0, 36), list);
            return bundle;
        }
    }
}
