// Stand-in for an internal Google Mobile Ads SDK callback run when a job's session is ready.
package tasks;

import com.google.android.gms.internal.ads.jv0;

public final class SessionCallback implements Runnable {
    public final jv0 holder;

    public SessionCallback(jv0 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        synchronized (holder.s) {
            holder.y = 3;
        }
    }
}
