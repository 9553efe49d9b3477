// Stand-in for datatransport's Priority.
package event;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
