// Stand-in for datatransport's Clock.
package time;

public interface Clock {
    long getTime();
}
