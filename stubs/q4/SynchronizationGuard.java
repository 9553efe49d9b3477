// Stand-in for the datatransport SynchronizationGuard (the work queue of the uploader).
package q4;

public interface SynchronizationGuard {
    Object execute(Work work);

    interface Work {
        Object execute();
    }
}
