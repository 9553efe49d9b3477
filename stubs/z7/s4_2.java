// Stand-in for the measurement SDK's interface that the Analytics API adapter implements.
package z7;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface s4_2 {
    long a();

    List<Bundle> d(String key, String value);

    Map<String, Object> f(String key, String value, boolean flag);

    String h();

    void k(String key, String value, Bundle bundle);

    int n(String key);

    String zzi();

    void b(String key);

    void c(String key, String value, Bundle bundle);

    String e();

    String g();

    void i(String value);

    void j(Bundle bundle);
}
