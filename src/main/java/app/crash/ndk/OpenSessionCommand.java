/*
 * Holds the arguments of one open-session call until e receives a provider. e then takes the
 * NativeSessionBridge from that provider and calls openSession with the stored values.
 */
package app.crash.ndk;

import ba.c0_2;

import ra.a_2;
import ra.b_2;

public final class OpenSessionCommand implements a_2.a_3 {
    public final String sessionId;
    public final String sessionName;
    public final long startTime;
    public final c0_2 dataProvider;

    public OpenSessionCommand(String sessionId, String sessionName, long startTime, c0_2 dataProvider) {
        this.sessionId = sessionId;
        this.sessionName = sessionName;
        this.startTime = startTime;
        this.dataProvider = dataProvider;
    }

    @Override
    public final void e(b_2 provider) {
        NativeSessionBridge bridge = (NativeSessionBridge) provider.get();
        bridge.openSession(sessionId, sessionName, startTime, dataProvider);
    }
}
