package unnamed;

/**
 * Which records a record list shows.
 */
interface RecordFilter {
}
