// Stand-in for the measurement client: its executor (a) and the calls the adapter forwards.
package v7;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class r1_2 {
    public final Executor a;
    public final Map<String, Object> userProperties = new HashMap<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final List<String> adUnitExposures = new ArrayList<>();
    public String userId;
    public String appInstanceId;
    public String gmpAppId;
    public Bundle consent;
    public int maxUserProperties;

    public r1_2(Executor executor) {
        this.a = executor;
    }

    public long c() {
        return System.currentTimeMillis();
    }

    /**
     * h and i return everything stored and ignore origin, name and includeInternal, unlike the
     * real client, which filters by them.
     */
    public List<Bundle> h(String origin, String name) {
        return new ArrayList<>(conditionalProperties);
    }

    public Map<String, Object> i(String origin, String name, boolean includeInternal) {
        return new HashMap<>(userProperties);
    }

    public String g() {
        return appInstanceId;
    }

    public void j(String origin, String name, Bundle bundle) {
        conditionalProperties.add(bundle);
    }

    public int b(String name) {
        return maxUserProperties;
    }

    public String f() {
        return gmpAppId;
    }
}
