// Stand-in for z9.AdResult, an internal class of the Google Mobile Ads SDK (not served):
// the completion result that o4.NativeAdHandler hands to its callback.
package z9;

public class AdResult {
}
