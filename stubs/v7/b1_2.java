// Stand-in for a measurement client task: stores the consent bundle.
package v7;

import android.os.Bundle;

public final class b1_2 implements Runnable {
    public final r1_2 client;
    public final Bundle bundle;

    public b1_2(r1_2 client, Bundle bundle) {
        this.client = client;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        client.consent = bundle;
    }
}
