// Stand-in for datatransport's SchemaManager (the event database helper).
package persistence;

public class SchemaManager {
}
