// Stand-in for a library completion callback (result or error).
package c8;

import z9.AdResult;

public interface AdCallback {
    void onError(Exception error);

    void onSuccess(AdResult result);
}
