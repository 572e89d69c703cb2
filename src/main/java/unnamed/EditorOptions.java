package unnamed;

/**
 * Options that a document editor hands to the editors of its parts.
 */
interface EditorOptions {
}
