// Stand-in for datatransport's EventStoreConfig.
package persistence;

/**
 * Only the load batch size is held, unlike datatransport's config with its storage limits.
 */
public class EventStoreConfig {
    public final int loadBatchSize;

    public EventStoreConfig(int loadBatchSize) {
        this.loadBatchSize = loadBatchSize;
    }

    public int getLoadBatchSize() {
        return loadBatchSize;
    }
}
