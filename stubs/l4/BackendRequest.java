// Stand-in for the datatransport BackendRequest.
package l4;

import java.util.List;

public class BackendRequest {
    public final List events;
    public final byte[] extras;
    public final Object extra;

    public BackendRequest(List events, byte[] extras, Object extra) {
        this.events = events;
        this.extras = extras;
        this.extra = extra;
    }
}
