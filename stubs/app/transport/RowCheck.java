// Stand-in for datatransport's "cursor has a row" callback.
package app.transport;

import android.database.Cursor;

public final class RowCheck implements EventStore.DatabaseCallback {
    public static final RowCheck HAS_ROW = new RowCheck();

    @Override
    public Object apply(Object obj) {
        return Boolean.valueOf(((Cursor) obj).moveToNext());
    }
}
