// Stand-in for a library completion result.
package z9;

public class AdResult {
}
