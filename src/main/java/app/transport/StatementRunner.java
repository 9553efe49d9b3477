/*
 * Runs a stored SQL statement on the database, then deletes each event with 16 or more attempts,
 * and returns null. As an encoder, it passes the same stored string to the registry's
 * NativeSessionBridge.
 */
package app.transport;

import android.database.sqlite.SQLiteDatabase;

import app.crash.ndk.NativeSessionBridge;
import component.Encoders.Encoder;
import component.Registry;

public final class StatementRunner implements EventStore.DatabaseCallback, Encoder {
    public final String sql;

    public StatementRunner(String statement, int i) {
        this.sql = statement;
    }

    @Override
    public void configure(Registry registry) {
        String str = this.sql;
        ((NativeSessionBridge) registry.get()).closeSession(str);
    }

    @Override
    public Object apply(Object obj) {
        String str = this.sql;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        sQLiteDatabase.compileStatement(str).execute();
        // This cleanup runs after the stored statement on every call, so events reaching 16
        // attempts are removed in the same pass.
        sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
}
