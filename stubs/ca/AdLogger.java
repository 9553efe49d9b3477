// Stand-in for a library logger.
package ca;

public class AdLogger {
}
