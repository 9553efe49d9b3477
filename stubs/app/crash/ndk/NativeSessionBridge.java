// Stand-in for Crashlytics' native component interface (CrashlyticsNativeComponent).
package app.crash.ndk;

import ba.c0_2;

public interface NativeSessionBridge {
    void openSession(String id, String sessionName, long startTimestamp, c0_2 crashlyticsArtifactInfoStore);

    void closeSession(String id);

    NativeSession getSession(String id);

    boolean hasOpenSession(String id);
}
