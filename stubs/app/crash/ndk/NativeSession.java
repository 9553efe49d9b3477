// Stand-in for Crashlytics' native session file provider.
package app.crash.ndk;

public interface NativeSession {
}
