// Stand-in for Firebase's heartbeat consumer marker interface.
package app.consent;

public interface ConsentConsumer {
}
