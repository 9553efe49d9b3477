// Stand-in for an internal Google Mobile Ads SDK marker interface.
package handlers;

public interface EventHandler {
}
