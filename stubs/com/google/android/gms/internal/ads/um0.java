// Stand-in for an internal class of the Google Mobile Ads SDK (a component scope with its listener set and two sessions).
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class um0 {
    public final Listeners listeners = new Listeners();
    public final Session first = new Session();
    public final Session second = new Session();

    public Listeners f() {
        return listeners;
    }

    public Session g() {
        return first;
    }

    public Session h() {
        return second;
    }

    public static class Listeners {
        public final List<tk> items = new ArrayList<>();

        // Runs the action on every listener.
        public void K0(Action action) {
            for (tk item : new ArrayList<>(items)) {
                action.run(item);
            }
        }
    }

    public interface Action {
        void run(tk listener);
    }

    public static class Session {
        public int calls;

        public void zza() {
            calls++;
        }
    }
}
