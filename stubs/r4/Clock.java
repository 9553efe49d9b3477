// Stand-in for the datatransport Clock.
package r4;

public interface Clock {
    long now();
}
