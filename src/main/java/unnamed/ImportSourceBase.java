package unnamed;

/**
 * Base of the sources of an import.
 */
abstract class ImportSourceBase {
}
