// Stand-in for the Play services Task as a continuation reads it.
package tasks;

public interface Task {
    boolean isSuccessful();

    Exception getException();
}
