// Stand-in for c8.AdCallback, an internal class of the Google Mobile Ads SDK (not served):
// a completion callback (result or error).
package c8;

import z9.AdResult;

public interface AdCallback {
    void onError(Exception error);

    void onSuccess(AdResult result);
}
