/*
 * Lets callers use a native session component before it is available. The constructor hands
 * handleRegistration to the deferred handle, and that method stores the component the registration
 * yields in delegate. getSession and hasOpenSession read only delegate, so until it is set they
 * answer with the shared no-op session and false. openSession and closeSession do not touch
 * delegate. Instead they pass objects carrying their arguments to the deferred handle.
 */
package app.crash.ndk;

import android.util.Log;

import ba.c0_2;

import java.util.concurrent.atomic.AtomicReference;

import app.transport.StatementRunner;

import ra.a_2;
import ra.b_2;

import u9.w_2;

public final class NativeSessionController implements NativeSessionBridge {

    public final a_2<NativeSessionBridge> deferred;
    /**
     * AtomicReference makes the component stored by handleRegistration visible to threads that
     * read it later; it stays null until then.
     */
    public final AtomicReference<NativeSessionBridge> delegate = new AtomicReference<>(null);

    public static final NativeSession NO_OP_SESSION = new NoOpSession();

    public NativeSessionController(a_2<NativeSessionBridge> deferred) {
        this.deferred = deferred;
        ((w_2) deferred).a(this::handleRegistration);
    }

    // Keeps the native component once the deferred provider delivers it.
    private void handleRegistration(b_2 registration) {
        NativeSessionBridge bridge = (NativeSessionBridge) registration.get();
        delegate.set(bridge);
    }

    @Override
    public void openSession(String id, String sessionName, long startTimestamp, c0_2 crashlyticsArtifactInfoStore) {
        String message = "Deferring native open session: " + id;
        // Level 2 is Log.VERBOSE, so the message is only written when verbose logging is on for
        // this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        ((w_2) deferred).a(new OpenSessionCommand(
                id,
                sessionName,
                startTimestamp,
                crashlyticsArtifactInfoStore
        ));
    }

    @Override
    public void closeSession(String id) {
        ((w_2) deferred).a(new StatementRunner(
                id,
                1
        ));
    }

    @Override
    public NativeSession getSession(String id) {
        NativeSessionBridge bridge = delegate.get();
        return bridge == null ? NO_OP_SESSION : bridge.getSession(id);
    }

    @Override
    public boolean hasOpenSession(String id) {
        NativeSessionBridge bridge = delegate.get();
        return bridge != null && bridge.hasOpenSession(id);
    }

    public static final class NoOpSession implements NativeSession {
    }
}
