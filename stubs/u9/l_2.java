// Stand-in for the heartbeat component's lambda that creates its storage for a context.
package u9;

import android.content.Context;

import app.consent.ConsentStore;
import ra.b_2;

public final class l_2 implements b_2<ConsentStore> {
    public final Context context;

    public l_2(Context context) {
        this.context = context;
    }

    @Override
    public ConsentStore get() {
        return new ConsentStore(context);
    }
}
