package unnamed;

/**
 * Lock that serializes the reads of date values from result sets.
 */
final class SqlLock {

    private SqlLock() {
    }
}
