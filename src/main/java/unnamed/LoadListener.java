package unnamed;

/**
 * Same as CompletionCallback, under the name that the external delivery correction hands to a
 * document's load.
 */
interface LoadListener extends CompletionCallback {
}
