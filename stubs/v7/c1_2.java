// Stand-in for a measurement client task: clears a conditional user property.
package v7;

import android.os.Bundle;

public final class c1_2 implements Runnable {
    public final r1_2 client;
    public final String name;
    public final String origin;
    public final Bundle bundle;

    public c1_2(r1_2 client, String name, String origin, Bundle bundle) {
        this.client = client;
        this.name = name;
        this.origin = origin;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        client.userProperties.remove(name);
    }
}
