// Stand-in for the Play services task Continuation.
package tasks;

public interface Continuation {
    Object then(Task task);
}
