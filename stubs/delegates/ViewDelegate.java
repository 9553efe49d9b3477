// Stand-in for an internal Google Mobile Ads SDK view delegate interface.
package delegates;

import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;

public interface ViewDelegate {
    void h(MotionEvent event);

    void e(View view);

    JSONObject c_5();

    JSONObject f();
}
