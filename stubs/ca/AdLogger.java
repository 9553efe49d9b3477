// Stand-in for ca.AdLogger, an obfuscated internal of the Google Mobile Ads SDK (not served):
// its logger.
package ca;

public class AdLogger {
}
